// Stand-in for the AdMob SDK, not the real one: the banner view holds its placeholder once filled
// (standin.StandIn).
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import standin.StandIn;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        StandIn.request(adUnitId, () -> {
            removeAllViews();
            addView(StandIn.view(getContext(), "Admob"));
            listener.onAdLoaded();
            listener.onAdImpression();
        }, () -> listener.onAdFailedToLoad(new LoadAdError(StandIn.error(adUnitId))));
    }
}
