/*
 * Starts the banner when its root view is attached to a window and closes it when detached.
 */
package ad.banner;

import android.view.View;

import ads.util.VivoLog;
import ads.util.TaskExecutor;

final class AttachStateListener implements View.OnAttachStateChangeListener {
    private BannerAdImp banner;

    AttachStateListener(BannerAdImp banner) {
        this.banner = banner;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        VivoLog.logInfo("BannerAdImp", "onViewAttachedToWindow");
        // Fetches at once, then replaces every pending message on the handler with a single loop
        // tick 5000 ms later.
        this.banner.fetchAd(3);
        TaskExecutor.getInstance().getHandler().removeCallbacksAndMessages(null);
        TaskExecutor.getInstance().getHandler().postDelayed(this.banner.loopRunnable, 5000);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        VivoLog.logInfo("BannerAdImp", "onViewDetachedFromWindow");
        // Detaching ends the banner: closeAd calls release, which stops the loop.
        this.banner.closeAd(this.banner.adItem);
    }
}
