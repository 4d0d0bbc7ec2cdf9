/*
 * Callbacks a splash ad uses to report showing, clicks, errors and dismissal.
 */
package ad.splash;

import app.model.AdError;

public interface SplashListener {

    void onADPresent();

    void onADClicked();

    void onADError(AdError error);

    void onADDismissed();
}
