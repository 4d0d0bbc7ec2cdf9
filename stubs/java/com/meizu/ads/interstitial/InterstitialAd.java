// Stand-in for the meizu ad SDK, not the real one: loads and plays as standin.StandIn describes.
package com.meizu.ads.interstitial;

import android.app.Activity;

import standin.StandIn;

public class InterstitialAd {
    private final Activity activity;
    private final StandIn.Ad<InterstitialAdListener> ad;

    public InterstitialAd(Activity activity, String blockId, InterstitialAdListener listener) {
        this.activity = activity;
        ad = new StandIn.Ad<>(blockId, listener);
    }

    public boolean isReady() {
        return ad.ready;
    }

    public void loadAd() {
        ad.load(InterstitialAdListener::onReady, InterstitialAdListener::onFail);
    }

    public void showAd() {
        ad.play(activity, "meizu", listener -> {
            listener.onShown();
            listener.onExpose();
        }, listener -> {
            listener.onComplete();
            listener.onRemove();
        });
    }
}
