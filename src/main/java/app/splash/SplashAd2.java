/*
 * Looks up an offer by placement and offer id, checks it and the setting, then caches it and
 * reports the outcome to the listener. showIn builds a SplashAdView from the loaded offer,
 * setting, token and listener, and adds it to the container inside a runnable passed to d().i().
 * loadAd must succeed before showIn, because loadedOffer stays null until a lookup finds an offer.
 */
package app.splash;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import adsdk.offer.core.common.CacheCallbacks;
import adsdk.offer.core.error.AdError;
import adsdk.offer.core.error.AdErrorFactory;
import adsdk.offer.core.listener.AdEventListener;
import adsdk.offer.core.ad.manager.AdCacheService;

import com.anythink.basead.ui.SplashAdView;
import com.anythink.core.common.f$w;
import com.anythink.core.common.f$z;

public final class SplashAd2 extends BaseAd {

    AdEventListener adListener;
    f$w loadedOffer;
    /**
     * Not used by the loading code; it is only handed to SplashAdView in showIn.
     */
    String adToken;


    public SplashAd2(Context context, String placementId, String offerId, f$z setting, String adToken) {
        // The last base-class argument is always false for this class.
        super(context, placementId, offerId, setting, false);
        this.adToken = adToken;
    }

    @Override
    public final void loadAd() {
        try {
            // TextUtils.isEmpty is true for both null and "". Missing ids and a missing offer
            // share code 30001, while a null setting gives 30002.
            if(TextUtils.isEmpty(offerId) || TextUtils.isEmpty(placementId)) {
                if (adListener != null) {
                    adListener.onAdLoadFailed(AdErrorFactory.create("30001","offerid、placementid can not be null!"));
                }
                return;
            }
            // Each call overwrites loadedOffer, so a failed lookup leaves it null even if an
            // earlier load succeeded.
            loadedOffer = AdCacheService.getInstance(context).getOffer(placementId, offerId);
            if(loadedOffer == null) {
                if (adListener != null) {
                    adListener.onAdLoadFailed(AdErrorFactory.create("30001", "No fill, offer = null!"));
                }
                return;
            }
            if(setting == null) {
                if (adListener != null) {
                    adListener.onAdLoadFailed(AdErrorFactory.create("30002", "No fill, setting = null!"));
                }
                return;
            }
            AdCacheService.getInstance(context).cacheOffer(placementId, loadedOffer, setting, new CacheCallbacks.CacheListener() {
                @Override public void onSuccess() {
                    if (adListener != null) adListener.onAdCacheLoaded();
                }
                @Override public void onFailure(AdError error) {
                    if (adListener != null) adListener.onAdLoadFailed(error);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (adListener != null) {
                adListener.onAdLoadFailed(AdErrorFactory.create("-9999", e.getMessage()));
            }
        }
    }

    public final void showIn(final ViewGroup container) {
        com.anythink.core.common.b.g.d().i(new Runnable() {
            @Override public void run() {
                // The fields are read when the runnable runs, not when showIn is called, so
                // calling clearListener in between gives the view a null listener.
                container.addView(new SplashAdView(container.getContext(), placementId, adToken, loadedOffer, setting, adListener));
            }
        });

    }



    public final void setAdListener(AdEventListener listener) {
        this.adListener = listener;
    }

    // ==================== 资源释放 ====================

    /** 只清除监听器 */
    public final void clearListener() {
        // Only the listener is cleared: loadedOffer is kept, and a SplashAdView already built
        // keeps the listener it was given.
        this.adListener = null;
    }


}
