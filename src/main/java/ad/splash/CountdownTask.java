/*
 * Lowers a splash ad's countdown by one each second and shows it, then reposts itself while the
 * count is above zero; otherwise it closes the ad with the timeout reason.
 */
package ad.splash;

/**
 * Updates the countdown every second.
 */
final class CountdownTask implements Runnable {

    private BaseSplashAd splash;

    CountdownTask(BaseSplashAd splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        splash.countdown--;
        splash.updateCountdown(splash.countdown);
        // For example, starting at 3 the runs show 2, 1 and then 0, and the last run closes the
        // ad.
        if (splash.countdown > 0) {
            // Do countdown next second.
            splash.container.postDelayed(this, 1000);
        } else {
            splash.closeAd(BaseSplashAd.CloseReason.TIMEOUT);
        }
    }
}
