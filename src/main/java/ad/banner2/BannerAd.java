/*
 * Picks the backend for a banner once, when it is built. It returns an EmptyBanner carrying a
 * coded error when the shared AdResponse is missing, when its count equals
 * TaskBase.Defaults.limit, or when the position's item is absent or has that priority. Otherwise
 * it builds an SdkBanner. Later getView and destroy calls go to that single wrapper.
 */
package ad.banner2;

import android.app.Activity;
import android.view.View;

import app.ad.callback.AdEventListener;
import ad.init.AdManager;
import ad.data.AdResponse;
import app.task.TaskBase;

public class BannerAd {

    private BannerWrapper banner;    //广告的包装对象

    public BannerAd(Activity activity, BannerParams params, AdEventListener listener) {
        // All three arguments are required, and a null one throws before any wrapper is chosen.
        if (activity == null || listener == null || params == null) {
            throw new NullPointerException("param not null");
        }
        AdResponse response = AdManager.getInstance().getResponse();
        if(response == null) {
            banner = new EmptyBanner(params, listener, "appid or position id is null", 1);
            return;
        }
        // The checks run in order: a missing response gives code 1, then a count equal to the
        // limit gives code 2 before any position lookup, then a missing item gives code 1 and a
        // priority equal to the limit gives code 3.
        if(response.count == TaskBase.Defaults.limit) {
            banner = new EmptyBanner(params, listener, "init not finish or app is frozen", 2);
            return;
        }
        AdResponse.AdItem item = response.items.get(params.getPosId());
        if(item == null || item.priority == TaskBase.Defaults.limit) {
            if (item == null) {
                banner = new EmptyBanner(params, listener, "appid or position id is null", 1);
            } else {
                banner = new EmptyBanner(params, listener, "this pos is frozen or not available", 3);
            }
            return;
        }

        banner = new SdkBanner(activity, params, listener);
    }

    public void destroy() {
        if (banner != null) {
            banner.release();
        }
    }

    public View getView(){
        if(banner != null){
            return banner.getView();
        }
        return null;
    }
}
