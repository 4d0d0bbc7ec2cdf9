package ad.splash;

import app.model.AdError;

/**
 * Deferred task that reports a display error for the view's current ad item.
 */
final class AdDisplayTask implements Runnable {

    private SplashAdView2 player;
    private AdError error;

    AdDisplayTask(SplashAdView2 view, AdError error) {
        this.player = view;
        this.error = error;
    }

    @Override
    public final void run() {
        player.reportError(player.buildError(player.adItem, error));
    }
}
