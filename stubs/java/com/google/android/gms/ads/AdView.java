// Stand-in for the AdMob SDK, not the real one: the banner view holds its placeholder once filled
// (standin.StandIn).
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import standin.StandIn;

public class AdView extends FrameLayout {
    private final StandIn.Ad<AdListener> ad = new StandIn.Ad<>(null, null);

    public AdView(Context context) {
        super(context);
    }

    /**
     * The size is ignored in this stub. AdMob lays out the banner at the size that was set.
     */
    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String adUnitId) {
        ad.id = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        ad.listener = listener;
    }

    public void loadAd(AdRequest request) {
        ad.load(listener -> {
            removeAllViews();
            addView(StandIn.view(getContext(), "Admob"));
            listener.onAdLoaded();
            listener.onAdImpression();
        }, (listener, error) -> listener.onAdFailedToLoad(new LoadAdError(error)));
    }

    public void destroy() {
        removeAllViews();
    }
}
