package ad.splash;

import ad.data.ApiUrls;
import ad.request.LoadCallback;
import app.model.AdError;
import app.model.AdInfo;

/**
 * Load callback for a splash view; on success it marks the item loaded before binding the returned
 * info.
 */
final class AdLoadListener implements LoadCallback {

    private SplashAdView2 player;

    AdLoadListener(SplashAdView2 view) {
        this.player = view;
    }

    @Override
    public final void onError(AdError error) {
        // Failures are wrapped with the current ad item so the view can report them.
        player.onFetchFailed(player.mergeError(player.adItem, error));
    }

    @Override
    public final void onSuccess(AdInfo info) {
        SplashAdView2.renderAd(player);
        player.setAdEvent(player.adItem, ApiUrls.AdEvent.LOADED);
        player.recordAdLoaded(info, player.getReportParams());
    }
}
