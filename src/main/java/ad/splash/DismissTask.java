/*
 * Tells the ad's listener it was dismissed; closeAd posts it once, after marking the ad closed.
 */
package ad.splash;

/**
 * Task for call dismiss.
 *
 */
final class DismissTask implements Runnable {

    private BaseSplashAd splash;

    DismissTask(BaseSplashAd splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        splash.listener.onADDismissed();
    }
}
