package app.splash;

import android.content.Context;
import android.text.TextUtils;

import adsdk.offer.core.ad.manager.AdCacheService;
import adsdk.offer.core.error.AdError;
import adsdk.offer.core.error.AdErrorFactory;

import com.anythink.core.common.f$w;
import com.anythink.core.common.f$z;

/**
 * Shared state and checks of the offer ads that show one cached offer of a placement.
 */
public abstract class BaseAd {

    protected Context context;

    protected String placementId;

    protected String offerId;

    protected f$z setting;

    /** The offer, looked up by checkError. */
    protected f$w offer;

    /** Extra values of the ad, handed to the cache check. */
    protected Object extra;

    public BaseAd(Context context, String placementId, String offerId, f$z setting, boolean isAdvance) {
        this.context = context;
        this.placementId = placementId;
        this.offerId = offerId;
        this.setting = setting;
    }

    /**
     * 检查参数: the ids, then the offer (looked up in the cache and kept), then the setting.
     * @return 检查错误信息
     */
    protected final AdError checkError() {
        // The ids are checked first, so an empty id never reaches the cache lookup.
        if (TextUtils.isEmpty(offerId) || TextUtils.isEmpty(placementId)) {
            return AdErrorFactory.create("30001", "offerid、placementid can not be null!");
        }
        // offer is overwritten on every check, so a failed lookup leaves it null and makes
        // isConfigValid false.
        offer = AdCacheService.getInstance(context).getOffer(placementId, offerId);
        if (offer == null) {
            return AdErrorFactory.create("30001", "No fill, offer = null!");
        }
        // The setting is checked last, so the offer may already be stored when this returns an
        // error.
        if (setting == null) {
            return AdErrorFactory.create("30002", "No fill, setting = null!");
        }
        return null;
    }

    /**
     * Reads the offer kept by the last lookup without going to the cache again.
     */
    protected final boolean isConfigValid() {
        return offer != null && setting != null;
    }

    public abstract void loadAd();
}
