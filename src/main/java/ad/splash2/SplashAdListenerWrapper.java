/*
 * Sits between ad.splash.SplashAdLoader and the caller's SplashListener. It writes the owning
 * SdkSplashAd's state field directly, so isFinished tracks the ad's progress.
 */
package ad.splash2;

import app.model.AdError;
import ad.splash.SplashListener;
import ads.util.OpenLog;

/**
 * Forwards callbacks and updates owner state: an error or the dismiss finishes (2) and presentation
 * sets 1. A click leaves the state unchanged.
 */
final class SplashAdListenerWrapper implements SplashListener {
    private SdkSplashAd owner;
    private SplashListener listener;

    SplashAdListenerWrapper(SdkSplashAd owner, SplashListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onADError(AdError error) {
        // State is set before the null check. A null error still marks the ad finished, but
        // nothing is logged and the listener is not called.
        owner.state = 2;
        if (error != null) {
            OpenLog.logDebug(SdkSplashAd.TAG, "no ad: " + error.getCode() + "  " + error.getMessage());
            if (listener != null) {
                listener.onADError(error);
            }
        }
    }

    @Override
    public final void onADClicked() {
        if (listener != null) {
            listener.onADClicked();
        }
    }

    @Override
    public final void onADDismissed() {
        owner.state = 2;
        if (listener != null) {
            listener.onADDismissed();
        }
    }

    @Override
    public final void onADPresent() {
        // State 1 is not finished, so SplashAdLoader.dismiss keeps the layout on screen while the
        // ad shows.
        owner.state = 1;
        if (listener != null) {
            listener.onADPresent();
        }
    }
}
