/*
 * Host callbacks for banner load, show, click, close and failure events.
 */
package ad.banner;

import app.model.AdError;

public interface BannerListener {
    void onAdClicked();

    void onAdClosed();

    void onAdFailed(AdError errInfo);

    void onAdLoaded();

    void onAdShown();
}
