/*
 * A Runnable that reports a no-ad result. When run, it builds an AdError from the stored code and
 * message and passes it to onADError, skipping a null listener.
 */
package ad.splash2;

import app.model.AdError;
import ad.splash.SplashListener;

final class NoAdNotifier implements Runnable {
    private SplashListener listener;
    private int code;
    private String message;

    NoAdNotifier(SplashListener listener, int code, String message) {
        this.listener = listener;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        if (listener != null) {
            AdError error = new AdError(code, message);
            listener.onADError(error);
        }
    }
}
