/*
 * Host-facing container that builds a BannerAdImp, adds its view and registers a pre-draw listener
 * for the exposure and size checks in ViewPreDrawListener. It computes the same 17:108 size as the
 * ad, so that listener can compare the parent container against it. It forwards window focus to
 * the ad, and the loop holds off fetching while focus is lost.
 */
package ad.banner;

import android.app.Activity;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import ads.core.AdInfo;
import ads.util.VivoLog;
import ads.util.DeviceInfo;

public final class BannerView extends RelativeLayout {
    AbstractBannerAd adView;
    float aspectRatio;
    int bannerHeight;
    int bannerWidth;
    int adKind = 0;
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewPreDrawListener(this);

    public BannerView(Activity activity, AdInfo adParams, BannerListener listener) {
        super(activity, null, -1);
        this.bannerWidth = Math.min(DeviceInfo.getScreenMinSide(), DeviceInfo.getScreenMaxSide());
        this.bannerHeight = (int) (this.bannerWidth * 17 / 108f);
        // Height over width, e.g. 170/1080 ≈ 0.157, the ratio the container is checked against.
        this.aspectRatio = ((float) this.bannerHeight) / this.bannerWidth;
        this.adView = new BannerAdImp(activity, adParams, listener);
        addView(this.adView.getView());
        getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);
    }


    /**
     * Release empties this view too, since the ad's root was added here and release clears the
     * root's parent.
     */
    public final void destroy() {
        getViewTreeObserver().removeOnPreDrawListener(this.preDrawListener);
        this.adView.release();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        this.adView.setWindowFocus(hasWindowFocus);
        VivoLog.logWarn("BannerView", "onWindowFocusChanged:" + hasWindowFocus);
    }
}
