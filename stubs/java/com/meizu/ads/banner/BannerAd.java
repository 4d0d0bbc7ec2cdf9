// Stand-in for the meizu ad SDK, not the real one: the banner requests its ad when built and, once
// filled, shows its placeholder in the container (standin.StandIn).
package com.meizu.ads.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.meizu.ads.AdSlot;

import standin.StandIn;

public class BannerAd {
    private View view;

    public BannerAd(Activity activity, ViewGroup container, AdSlot slot, BannerAdListener listener) {
        StandIn.request(slot.getBlockId(), () -> {
            view = StandIn.view(activity, "meizu");
            container.addView(view);
            listener.onShown();
            listener.onExpose();
        }, () -> listener.onFail(StandIn.error(slot.getBlockId())));
    }

    public void showAd() {
    }

    public void destroy() {
        StandIn.remove(view);
    }
}
