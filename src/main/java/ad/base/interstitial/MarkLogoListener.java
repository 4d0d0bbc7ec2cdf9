/*
 * Logs the outcome of the interstitial mark logo download: a success message, or the error code
 * and message on failure. It does not affect how the ad is loaded or shown.
 */
package ad.base.interstitial;

import ad.request.ResultCallback;
import ads.util.VivoLog;
import app.model.AdError;

final class MarkLogoListener implements ResultCallback {

    MarkLogoListener() {}

    @Override
    public final void onSuccess() {
        VivoLog.logWarn("InterstitialAdImp", "interstitial ad download ad mark logo success");
    }

    @Override
    public final void onResult(AdError error) {
        VivoLog.logWarn("InterstitialAdImp", "interstitial ad download ad mark logo failed error code : " + error.getCode());
        VivoLog.logWarn("InterstitialAdImp", "interstitial ad download ad mark logo failed error msg : " + error.getMessage());
    }
}
