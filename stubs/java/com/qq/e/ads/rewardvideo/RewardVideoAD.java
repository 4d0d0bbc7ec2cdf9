// Stand-in for the GDT ad SDK, not the real one: loads and plays as standin.StandIn describes; a
// loaded ad expires 30 minutes later.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.os.SystemClock;

import com.qq.e.comm.util.AdError;

import standin.StandIn;

public class RewardVideoAD {
    private final Activity activity;
    private final StandIn.Ad<RewardVideoADListener> ad;
    private long expireTimestamp;

    public RewardVideoAD(Activity activity, String appId, String posId, RewardVideoADListener listener) {
        this.activity = activity;
        ad = new StandIn.Ad<>(posId, listener);
    }

    public void loadAD() {
        ad.load(listener -> {
            expireTimestamp = SystemClock.elapsedRealtime() + 30 * 60 * 1000;
            listener.onADLoad();
            // Fires right after onADLoad in this stub, unlike the GDT SDK, which reports the video
            // cached only once it has downloaded.
            listener.onVideoCached();
        }, (listener, error) -> listener.onError(new AdError(error)));
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public void showAD() {
        ad.play(activity, "GDT", listener -> {
            listener.onADShow();
            listener.onADExpose();
        }, listener -> {
            listener.onVideoComplete();
            listener.onReward();
            listener.onADClose();
        });
    }
}
