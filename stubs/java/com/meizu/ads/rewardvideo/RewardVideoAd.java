// Stand-in for the meizu ad SDK, not the real one: loads and plays as standin.StandIn describes
// (its listener has no load callback, so a load only makes it ready, or not).
package com.meizu.ads.rewardvideo;

import android.app.Activity;

import standin.StandIn;

public class RewardVideoAd {
    private final Activity activity;
    private final String blockId;
    private final RewardVideoAdListener listener;
    private boolean ready;

    public RewardVideoAd(Activity activity, String blockId, RewardVideoAdListener listener) {
        this.activity = activity;
        this.blockId = blockId;
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        StandIn.request(blockId, () -> ready = true, () -> ready = false);
    }

    public void showAd() {
        StandIn.play(activity, "meizu", view -> listener.onVideoShow(), () -> {
            ready = false;
            listener.onVideoComplete();
            listener.onReward();
            listener.onClose();
        });
    }
}
