// Stand-in for the GDT ad SDK, not the real one: the banner view holds its placeholder once filled
// (standin.StandIn).
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import standin.StandIn;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        StandIn.request(posId, () -> {
            addView(StandIn.view(getContext(), "GDT"));
            listener.onADReceive();
            listener.onADExposure();
        }, () -> listener.onNoAD(new AdError(StandIn.error(posId))));
    }

    public void destroy() {
        removeAllViews();
    }
}
