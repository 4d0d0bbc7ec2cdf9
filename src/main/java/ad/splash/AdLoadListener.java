/*
 * Load callback for a splash view: failures are merged with the current ad item and passed to
 * onFetchFailed, while success renders, marks the ad loaded and records it.
 */
package ad.splash;

import ad.data.ApiUrls;
import ad.request.LoadCallback;
import app.model.AdError;
import app.model.AdInfo;

final class AdLoadListener implements LoadCallback {

    private SplashAdView2 splash;

    AdLoadListener(SplashAdView2 splash) {
        this.splash = splash;
    }

    @Override
    public final void onError(AdError error) {
        splash.onFetchFailed(splash.mergeError(splash.adItem, error));
    }

    @Override
    public final void onSuccess(AdInfo info) {
        // Rendering happens before the LOADED event and the load record.
        SplashAdView2.renderAd(splash);
        splash.setAdEvent(splash.adItem, ApiUrls.AdEvent.LOADED);
        splash.recordAdLoaded(info, splash.getReportParams());
    }
}
