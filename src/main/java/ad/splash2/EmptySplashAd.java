package ad.splash2;

import ad.splash.SplashListener;
import ads.util.VivoLog;
import ads.util.TaskExecutor;

/**
 * Starts already finished (state 2) so the loader can dismiss right away; the error is delivered
 * asynchronously.
 */
public final class EmptySplashAd extends AbstractSplashAd {
    public EmptySplashAd(SplashAd2 splashAd, SplashListener listener, String message, int code) {
        super(splashAd);

        VivoLog.logInfo("EmptySplashAd","vivoPosID:" + splashAd.getPosId());

        state = 2;
        NoAdNotifier notifier = new NoAdNotifier(listener, code, message);
        // Posted to the main thread, as every other splash callback comes, so that onADError
        // never fires inside the constructor call.
        TaskExecutor.getInstance().post(notifier);
    }
}
