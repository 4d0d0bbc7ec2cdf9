// Stand-in for the meizu ad SDK, not the real one.
package com.meizu.ads.rewardvideo;

public interface RewardVideoAdListener {
    void onVideoShow();

    void onReward();

    void onVideoComplete();

    void onClose();

    void onClick();
}
