// Stand-in for the meizu ad SDK, not the real one: loads and plays as standin.StandIn describes
// (its listener has no load callback, so a load only makes it ready, or not).
package com.meizu.ads.rewardvideo;

import android.app.Activity;

import standin.StandIn;

public class RewardVideoAd {
    private final Activity activity;
    private final StandIn.Ad<RewardVideoAdListener> ad;

    public RewardVideoAd(Activity activity, String blockId, RewardVideoAdListener listener) {
        this.activity = activity;
        ad = new StandIn.Ad<>(blockId, listener);
    }

    public boolean isReady() {
        return ad.ready;
    }

    public void loadAd() {
        ad.load(listener -> { }, (listener, error) -> { });
    }

    public void showAd() {
        ad.play(activity, "meizu", RewardVideoAdListener::onVideoShow, listener -> {
            listener.onVideoComplete();
            listener.onReward();
            listener.onClose();
        });
    }
}
