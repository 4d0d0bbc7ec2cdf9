// Stand-in for the AdMob SDK, not the real one: loads as standin.StandIn describes; built on a
// plain Context it has no activity to cover, so showing opens and (PLAY_MS later) closes it unseen.
package com.google.android.gms.ads;

import android.content.Context;

import standin.StandIn;

public class InterstitialAd {
    private final StandIn.Ad<AdListener> ad = new StandIn.Ad<>(null, null);

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        ad.id = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        ad.listener = listener;
    }

    public void loadAd(AdRequest request) {
        ad.load(AdListener::onAdLoaded, (listener, error) -> listener.onAdFailedToLoad(new LoadAdError(error)));
    }

    public boolean isLoaded() {
        return ad.ready;
    }

    public void show() {
        StandIn.post(() -> {
            ad.ready = false;
            ad.listener.onAdOpened();
            ad.listener.onAdImpression();
            StandIn.later(ad.listener::onAdClosed);
        });
    }
}
