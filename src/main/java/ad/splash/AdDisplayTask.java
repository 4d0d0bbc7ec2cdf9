/*
 * Runnable that, when run, builds an error from the splash view's current ad item and the stored
 * error, then reports it.
 */
package ad.splash;

import app.model.AdError;

final class AdDisplayTask implements Runnable {

    private SplashAdView2 splash;
    private AdError error;

    AdDisplayTask(SplashAdView2 splash, AdError error) {
        this.splash = splash;
        this.error = error;
    }

    @Override
    public final void run() {
        splash.reportError(splash.buildError(splash.adItem, error));
    }
}
