/*
 * Stops a splash ad's pending countdown when its container leaves the window, so the countdown
 * task does not run after detach; attaching needs no action.
 */
package ad.splash;

import android.view.View;

import ads.util.VivoLog;

/**
 * the listener on detach.
 */
final class AttachListener implements View.OnAttachStateChangeListener {

    private BaseSplashAd splash;

    AttachListener(BaseSplashAd splash) {
        this.splash = splash;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        // nothing to do.
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        splash.container.removeCallbacks(splash.countdownTask);
        VivoLog.logError("BaseSplashAd", "detach before skip, remove runnable");
    }
}
