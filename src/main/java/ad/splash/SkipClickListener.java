/*
 * Closes the splash ad with the skip reason when the skip area is tapped, which also reports how
 * long it was shown.
 */
package ad.splash;

import android.view.View;

/**
 * click skip listener.
 */
final class SkipClickListener implements View.OnClickListener {

    private SplashAdView2 splash;

    SkipClickListener(SplashAdView2 splash) {
        this.splash = splash;
    }

    @Override
    public void onClick(View view) {
        splash.closeAd(BaseSplashAd.CloseReason.SKIP);
    }
}
