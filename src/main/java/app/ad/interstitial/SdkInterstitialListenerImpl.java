/*
 * Adapter from the SDK's AdListener2 callbacks to the owning SdkInterstitialAd. Each event is
 * logged and then forwarded to the matching notify method for loaded, shown, clicked, closed and
 * failed, except the reset event, which is only logged. The owner is fixed at construction.
 */
package app.ad.interstitial;

import ad.base.interstitial.AdListener2;
import ad.data.AdError;
import ads.util.VivoLog;
import ads.util.OpenLog;

/**
 * sdk插屏广告的监听器
 */
final class SdkInterstitialListenerImpl implements AdListener2 {

    private SdkInterstitialAd owner;

    SdkInterstitialListenerImpl(SdkInterstitialAd owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdLoaded() {
        VivoLog.logInfo("VivoInterstitialWrap", "onADReceive");
        owner.notifyLoaded();
    }

    @Override
    public final void onAdReset() {
        // Only logged; the reset after a dismiss is not passed to AdEventListener.
        VivoLog.logInfo("VivoInterstitialWrap", "onADOpened");
    }

    @Override
    public final void onAdShown() {
        VivoLog.logInfo("VivoInterstitialWrap", "onAdExposure");
        owner.notifyShow();
    }

    @Override
    public final void onAdClicked() {
        VivoLog.logInfo("VivoInterstitialWrap", "onADClicked");
        owner.notifyClick();
    }

    @Override
    public final void onAdClosed() {
        VivoLog.logInfo("VivoInterstitialWrap", "onADClosed");
        owner.notifyClosed();
    }

    @Override
    public final void onAdFailed(app.model.AdError error) {
        // Only a non-null error is forwarded; the SDK error type is copied into ad.data.AdError,
        // keeping the message, code, material ids, ad id and request id.
        if (error != null) {
            OpenLog.logInfo("VivoInterstitialWrap", "no ad: " + error.getCode() + "  " + error.getMessage());
            AdError errorInfo = new AdError(error.getMessage(), error.getCode());
            errorInfo.setMaterialIds(error.getMaterialIds());
            errorInfo.setAdId(error.getAdId());
            errorInfo.setRequestId(error.getRequestId());
            owner.notifyFailed(errorInfo);
        }
    }
}
