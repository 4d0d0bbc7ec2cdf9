// Stand-in for the meizu ad SDK, not the real one: loads and plays as standin.StandIn describes.
package com.meizu.ads.interstitial;

import android.app.Activity;

import standin.StandIn;

public class InterstitialAd {
    private final Activity activity;
    private final String blockId;
    private final InterstitialAdListener listener;
    private boolean ready;

    public InterstitialAd(Activity activity, String blockId, InterstitialAdListener listener) {
        this.activity = activity;
        this.blockId = blockId;
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        StandIn.request(blockId, () -> {
            ready = true;
            listener.onReady();
        }, () -> listener.onFail(StandIn.error(blockId)));
    }

    public void showAd() {
        StandIn.play(activity, "meizu", view -> {
            listener.onShown();
            listener.onExpose();
        }, () -> {
            ready = false;
            listener.onComplete();
            listener.onRemove();
        });
    }
}
