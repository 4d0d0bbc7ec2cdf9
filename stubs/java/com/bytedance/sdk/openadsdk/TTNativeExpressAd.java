// Stand-in for the TT (Pangle) ad SDK, not the real one: a banner renders its placeholder view and
// is shown; an interstitial (popup) is shown over the activity when asked and closes itself.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

import standin.StandIn;

public class TTNativeExpressAd {
    private final Activity activity;
    private final boolean popup;
    private ExpressAdInteractionListener listener;
    private View view;

    TTNativeExpressAd(Activity activity, boolean popup) {
        this.activity = activity;
        this.popup = popup;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * This stub drops the dislike callback, the download listener and the slide interval. Pangle
     * uses each of them.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setSlideIntervalTime(int ms) {
    }

    /**
     * This stub always returns 2. Pangle returns the interaction type of the loaded ad.
     */
    public int getInteractionType() {
        return 2;
    }

    public void render() {
        StandIn.post(() -> {
            view = StandIn.view(activity, "TT");
            // This stub reports a rendered size of 0 by 0. Pangle reports the rendered width and
            // height.
            listener.onRenderSuccess(view, 0, 0);
            if (!popup) {
                listener.onAdShow(view, 0);
            }
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        StandIn.play(activity, "TT", shown -> listener.onAdShow(shown, 0),
                () -> ((AdInteractionListener) listener).onAdDismiss());
    }

    public void destroy() {
        StandIn.remove(view);
    }
}
