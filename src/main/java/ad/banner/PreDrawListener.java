/*
 * Pre-draw observer on the root layout that only logs, noting when the root is shown; it always
 * returns true, so no draw pass is cancelled.
 */
package ad.banner;

import android.view.ViewTreeObserver;

import ads.util.VivoLog;

final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private BannerAdImp banner;

    PreDrawListener(BannerAdImp banner) {
        this.banner = banner;
    }

    @Override
    public final boolean onPreDraw() {
        VivoLog.logWarn("BannerAdImp", "onPreDraw");
        if (this.banner.rootLayout == null) {
            return true;
        }
        if (this.banner.rootLayout.isShown()) {
            VivoLog.logWarn("BannerAdImp", "banner root layout view is visible!!");
        }
        return true;
    }
}
