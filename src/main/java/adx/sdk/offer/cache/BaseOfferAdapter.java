/*
 * Base for ad adapters that hold a context, an offer request and the offer loaded for it. It
 * supplies two checks, each returning an AdError with code 30001 on failure or null on success:
 * checkRequest runs before loading and checkOffer runs before showing.
 */
package adx.sdk.offer.cache;

import android.content.Context;
import android.text.TextUtils;

import adx.sdk.offer.model.AdError;
import adx.sdk.offer.model.AdErrorFactory;

import com.anythink.core.common.f$m;
import com.anythink.core.common.f$n;

public abstract class BaseOfferAdapter {

    protected Context context;

    protected f$n request;

    protected f$m offer;

    public BaseOfferAdapter(Context context, f$n request) {
        this.context = context;
        this.request = request;
    }

    /**
     * 检查参数合法性
     * @return 检查错误信息
     */
    protected final AdError checkRequest() {

        // A null request fails, as does a null or empty value in either a or c.
        if(request == null || TextUtils.isEmpty(request.a) || TextUtils.isEmpty(request.c)) {
            return AdErrorFactory.create("30001", "bidid、placementid can not be null!");
        }

        return null;
    }

    /**
     * 检查Offer对象合法性
     * @return 检查错误信息
     */
    protected final AdError checkOffer() {

        if(context == null) {
            return AdErrorFactory.create("30001", "context = null!");
        }

        if(offer == null) {
            return AdErrorFactory.create("30001", "No fill, offer = null!");
        }

        return null;
    }
}
