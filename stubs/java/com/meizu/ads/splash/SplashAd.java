// Stand-in for the meizu ad SDK, not the real one: requests its ad when built, shows its
// placeholder in the container once filled, and completes and is removed PLAY_MS later
// (standin.StandIn).
package com.meizu.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import standin.StandIn;

public class SplashAd {
    public SplashAd(Activity activity, ViewGroup container, String blockId, SplashAdListener listener) {
        StandIn.request(blockId, () -> {
            View view = StandIn.view(activity, "meizu");
            container.addView(view);
            listener.onShown();
            StandIn.later(() -> {
                listener.onComplete();
                StandIn.remove(view);
                listener.onRemove();
            });
        }, () -> listener.onFail(StandIn.error(blockId)));
    }
}
