// Stand-in for the TT (Pangle) ad SDK, not the real one: its placeholder view is shown once the
// listener is set, and its countdown is over PLAY_MS later (standin.StandIn).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

import standin.StandIn;

public class TTSplashAd {
    private final View view;

    TTSplashAd(Activity activity) {
        view = StandIn.view(activity, "TT");
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdTimeOver();

        void onAdShow(View view, int type);

        void onAdSkip();
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        StandIn.post(() -> {
            listener.onAdShow(view, 0);
            StandIn.later(listener::onAdTimeOver);
        });
    }
}
