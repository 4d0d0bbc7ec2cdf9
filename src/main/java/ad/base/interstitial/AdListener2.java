/*
 * Callbacks through which an ad view tells its host about load, failure, close, show, click and
 * reset events.
 */
package ad.base.interstitial;

import app.model.AdError;

public interface AdListener2 {
    void onAdLoaded();

    void onAdFailed(AdError error);

    void onAdClosed();

    void onAdShown();

    void onAdClicked();

    void onAdReset();
}
