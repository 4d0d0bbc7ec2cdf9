/*
 * SDK-backed interstitial: the constructor creates an InterstitialAdImp with a listener bound to
 * this object, so SDK events come back through the inherited notify methods. doLoad, doShow and
 * doDestroy are passed to that SDK object.
 */
package app.ad.interstitial;

import ad.base.interstitial.InterstitialAdImp;
import android.app.Activity;
import app.ad.callback.AdEventListener;

/**
 * sdk的插屏广告
 */

public final class SdkInterstitialAd extends InterstitialAdBase {
    private InterstitialAdImp sdkAd;

    public SdkInterstitialAd(Activity context, InterstitialParams param, AdEventListener listener) {
        super(param, listener);
        sdkAd = new InterstitialAdImp(context, param, new SdkInterstitialListenerImpl(this));
    }


    @Override
    public final void doDestroy() {
        if (sdkAd != null) {
            sdkAd.destroy();
        }
    }

    @Override
    public final void doLoad() {
        if (sdkAd != null) {
            sdkAd.load();
        }
    }

    @Override
    public final void doShow() {
        if (sdkAd != null) {
            sdkAd.show();
        }
    }
}
