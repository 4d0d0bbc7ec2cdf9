// Stand-in for the TT (Pangle) ad SDK, not the real one: plays as standin.StandIn describes.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.StandIn;

public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public int getFullVideoAdType() {
        return 0;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Playback in this stub never calls onAdVideoBarClick or onSkippedVideo. Pangle reports those
     * as they happen.
     */
    public void showFullScreenVideoAd(Activity activity) {
        StandIn.play(activity, "TT", view -> listener.onAdShow(), () -> {
            listener.onVideoComplete();
            listener.onAdClose();
        });
    }
}
