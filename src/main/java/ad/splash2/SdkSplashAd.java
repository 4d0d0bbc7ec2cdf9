/*
 * A splash ad backed by ad.splash.SplashAdLoader. That loader gets a listener wrapper, so each
 * callback updates this object's state before reaching the caller.
 */
package ad.splash2;

import android.app.Activity;
import android.view.ViewGroup;
import ad.splash.SplashListener;

public class SdkSplashAd extends AbstractSplashAd {

    static final String TAG = "SdkSplashAd";

    public SdkSplashAd(Activity activity, ViewGroup adContainer, SplashAd2 splashAd, SplashListener listener) {
        super(splashAd);

        SplashAdListenerWrapper listenerWrapper = new SplashAdListenerWrapper(this, listener);
        new ad.splash.SplashAdLoader(activity, adContainer, splashAd, listenerWrapper);
    }
}
