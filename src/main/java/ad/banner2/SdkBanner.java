/*
 * Serves a real banner through a BannerView built from the activity and params, whose callbacks
 * reach this wrapper via an SdkBannerListener.
 */
package ad.banner2;

import android.app.Activity;
import android.view.View;

import ad.banner.BannerView;
import app.ad.callback.AdEventListener;

public final class SdkBanner extends BannerWrapper {

    private BannerView adView;

    public SdkBanner(Activity activity, BannerParams params, AdEventListener listener) {
        super(params, listener);

        adView = new BannerView(activity, params, new SdkBannerListener(this));
    }

    @Override
    public final View getView() {
        return adView;
    }

    @Override
    public final void release() {
        // The listener is cleared first, then the view is destroyed; a null view is skipped.
        super.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
