package ad.base.interstitial;

import ad.request.ResultCallback;
import ad.sdk.base.util.AdLog;
import app.model.AdError;

/**
 * Only logs the logo result; a logo failure does not affect loading or showing the ad.
 */
final class MarkLogoListener implements ResultCallback {

    MarkLogoListener() {}

    @Override
    public final void onSuccess() {
        AdLog.logWarn("InterstitialAdImp", "interstitial ad download ad mark logo success");
    }

    @Override
    public final void onResult(AdError error) {
        AdLog.logWarn("InterstitialAdImp", "interstitial ad download ad mark logo failed error code : " + error.getCode());
        AdLog.logWarn("InterstitialAdImp", "interstitial ad download ad mark logo failed error msg : " + error.getMessage());
    }
}
