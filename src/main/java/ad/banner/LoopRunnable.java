/*
 * One tick of the banner refresh loop. A closed banner ends the loop. Otherwise the tick resets
 * per-cycle state and retries in 5 seconds while the screen is off, the root is not shown or the
 * window lacks focus. When the banner can be seen, it fetches a new ad at the normal interval, and
 * the load and failure paths post the next tick.
 */
package ad.banner;

import android.content.Context;
import android.os.PowerManager;
import android.view.View;

import ads.util.VivoLog;

final class LoopRunnable implements Runnable {
    private BannerAdImp banner;

    LoopRunnable(BannerAdImp banner) {
        this.banner = banner;
    }

    @Override
    public final void run() {
        VivoLog.logInfo("BannerAdImp", "banner loop mIsClosed : " + this.banner.mIsClosed + " mWindowFocus: " + this.banner.windowFocus);
        if (this.banner.mIsClosed) {
            VivoLog.logInfo("BannerAdImp", "ad is closed, stop looper!");
            return;
        }
        // Runs before the visibility check, so failure reporting and the exposure check are
        // re-armed on every tick, hidden ones included.
        this.banner.onStart();
        Context context = this.banner.context;
        View view = this.banner.rootLayout;
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // the banner only counts as visible while the screen is on and the view is shown
        boolean isVisible;
        if (powerManager != null) {
            VivoLog.logInfo("CommonHelper", "The Screen is open:" + powerManager.isScreenOn());
            isVisible = powerManager.isScreenOn() && view != null && view.isShown();
        } else {
            isVisible = view != null && view.isShown();
        }
        if (!isVisible || !this.banner.windowFocus) {
            this.banner.loopInterval = 5;
            this.banner.postLoop();
            return;
        }
        this.banner.loopInterval = this.banner.defaultInterval;
        this.banner.fetchAd(3);
    }
}
