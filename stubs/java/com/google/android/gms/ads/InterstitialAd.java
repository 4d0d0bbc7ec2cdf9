// Stand-in for the AdMob SDK, not the real one: loads as standin.StandIn describes; built on a
// plain Context it has no activity to cover, so showing opens and (PLAY_MS later) closes it unseen.
package com.google.android.gms.ads;

import android.content.Context;

import standin.StandIn;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        StandIn.request(adUnitId, () -> {
            loaded = true;
            listener.onAdLoaded();
        }, () -> listener.onAdFailedToLoad(new LoadAdError(StandIn.error(adUnitId))));
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        StandIn.post(() -> {
            loaded = false;
            listener.onAdOpened();
            listener.onAdImpression();
            StandIn.later(listener::onAdClosed);
        });
    }
}
