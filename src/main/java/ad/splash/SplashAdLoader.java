/*
 * Entry point for a splash ad. The public constructor builds a SplashAdView2, which validates,
 * lays out and fetches inside its own constructor, and keeps no reference to it. The no-argument
 * constructor makes a mark logo download callback that only logs the outcome.
 */
package ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import app.model.AdError;
import ad.request.ResultCallback;
import ad.splash2.SplashAd2;
import ads.util.VivoLog;

public final class SplashAdLoader implements ResultCallback {

    public SplashAdLoader(Activity activity, ViewGroup container, SplashAd2 params,
                          SplashListener listener) {
        new SplashAdView2(activity, container, params, listener);
    }

    @Override
    public void onSuccess() {
        VivoLog.logWarn("SplashAd", "splash ad download ad mark logo success");
    }

    @Override
    public void onResult(AdError error) {
        // The error code and the message are logged as two separate warnings.
        VivoLog.logWarn("SplashAd", "splash ad download ad mark logo failed " + "error code : " + error.getCode());
        VivoLog.logWarn("SplashAd", "splash ad download ad mark logo failed " + "error msg : " + error.getMessage());
    }

    /**
     * Used only as the ad mark logo callback.
     */
    SplashAdLoader() {
    }

}
