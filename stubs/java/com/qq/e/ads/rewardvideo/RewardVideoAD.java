// Stand-in for the GDT ad SDK, not the real one: loads and plays as standin.StandIn describes; a
// loaded ad expires 30 minutes later.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.os.SystemClock;

import com.qq.e.comm.util.AdError;

import standin.StandIn;

public class RewardVideoAD {
    private final Activity activity;
    private final String posId;
    private final RewardVideoADListener listener;
    private long expireTimestamp;

    public RewardVideoAD(Activity activity, String appId, String posId, RewardVideoADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        StandIn.request(posId, () -> {
            expireTimestamp = SystemClock.elapsedRealtime() + 30 * 60 * 1000;
            listener.onADLoad();
            listener.onVideoCached();
        }, () -> listener.onError(new AdError(StandIn.error(posId))));
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public void showAD() {
        StandIn.play(activity, "GDT", view -> {
            listener.onADShow();
            listener.onADExpose();
        }, () -> {
            listener.onVideoComplete();
            listener.onReward();
            listener.onADClose();
        });
    }
}
