// Stand-in for the TT (Pangle) ad SDK, not the real one: answers as standin.StandIn describes.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import java.util.Collections;
import java.util.List;

import standin.StandIn;

public class TTAdNative {
    private static final int NO_AD = 20001;
    private final Activity activity;

    TTAdNative(Activity activity) {
        this.activity = activity;
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onSplashAdLoad(TTSplashAd ad);

        void onTimeout();
    }

    /**
     * In this stub, every failed request reports the fixed NO_AD code. Pangle reports the code of
     * the actual error.
     */
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        StandIn.request(slot.codeId,
                () -> listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(activity, false))),
                () -> listener.onError(NO_AD, StandIn.error(slot.codeId)));
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        StandIn.request(slot.codeId,
                () -> listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(activity, true))),
                () -> listener.onError(NO_AD, StandIn.error(slot.codeId)));
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        StandIn.request(slot.codeId, () -> {
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            listener.onFullScreenVideoCached();
        }, () -> listener.onError(NO_AD, StandIn.error(slot.codeId)));
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        StandIn.request(slot.codeId, () -> {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
            listener.onRewardVideoCached();
        }, () -> listener.onError(NO_AD, StandIn.error(slot.codeId)));
    }

    /**
     * The timeout argument is ignored here, so onTimeout is never called. Pangle reports a timeout
     * when the splash ad does not load in time.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        StandIn.request(slot.codeId, () -> listener.onSplashAdLoad(new TTSplashAd(activity)),
                () -> listener.onError(NO_AD, StandIn.error(slot.codeId)));
    }
}
