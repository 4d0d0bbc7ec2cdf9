/*
 * Placeholder interstitial whose every load fails: it builds an AdError from the given reason and
 * code once, at construction, and passes that same error to notifyFailed each time doLoad runs,
 * while show and destroy do nothing.
 */
package app.ad.interstitial;

import ad.data.AdError;
import ads.util.VivoLog;
import app.ad.callback.AdEventListener;

/**
 * 空广告，什么也不做，加载时直接回调失败
 */

public final class EmptyInterstitialAd extends InterstitialAdBase {
    private AdError error;

    public EmptyInterstitialAd(InterstitialParams param, AdEventListener listener, String reason, int code) {
        super(param, listener);
        VivoLog.logInfo("EmptyInterstitialAd", "vivoPosID:" + param.getPosId());
        error = new AdError(reason, code);
    }

    @Override
    public final void doLoad() {
        notifyFailed(error);
    }

    @Override
    public final void doShow() {

    }

    @Override
    public final void doDestroy() {

    }
}
