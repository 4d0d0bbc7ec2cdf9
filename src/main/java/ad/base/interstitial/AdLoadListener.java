/*
 * Receives the result of loading an interstitial ad's materials. An error is merged with the ad's
 * details and passed to the owner's onFetchFailed. A success queues the ad, marks it LOADED,
 * records the load and notifies the listener.
 */
package ad.base.interstitial;

import ad.data.ApiUrls.AdEvent;
import ad.request.LoadCallback;
import app.model.AdError;
import app.model.AdInfo;

final class AdLoadListener implements LoadCallback {
    private InterstitialAdImp owner;
    private AdInfo adInfo;

    AdLoadListener(InterstitialAdImp owner, AdInfo ad) {
        this.owner = owner;
        this.adInfo = ad;
    }

    @Override
    public final void onError(AdError error) {
        this.owner.onFetchFailed(this.owner.mergeError(this.adInfo, error));
    }

    @Override
    public final void onSuccess(AdInfo info) {
        // The ad is queued before notifyLoaded, so a show() called from onAdLoaded finds it in
        // pendingAds.
        this.owner.pendingAds.add(info);
        this.owner.setAdEvent(info, AdEvent.LOADED);
        this.owner.recordAdLoaded(info);
        this.owner.notifyLoaded();
    }
}
