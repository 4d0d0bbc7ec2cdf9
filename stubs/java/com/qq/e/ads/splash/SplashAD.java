// Stand-in for the GDT ad SDK, not the real one: fetches and shows its placeholder in the container
// (standin.StandIn) and is dismissed PLAY_MS later.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import standin.StandIn;

public class SplashAD {
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String appId, String posId, SplashADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        StandIn.request(posId, () -> {
            View view = StandIn.view(activity, "GDT");
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000);
            container.addView(view);
            listener.onADPresent();
            listener.onADExposure();
            StandIn.later(() -> {
                StandIn.remove(view);
                listener.onADDismissed();
            });
        }, () -> listener.onNoAD(new AdError(StandIn.error(posId))));
    }
}
