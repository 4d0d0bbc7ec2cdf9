package app.ad.interstitial;

import ad.base.interstitial.AdListener2;
import ad.base.model.AdErrorInfo;
import ad.data.AdError;
import ads.util.AdLog;
import ads.util.OpenLog;

/**
 * sdk插屏广告的监听器
 */
final class SdkInterstitialListenerImpl implements AdListener2 {

    /**
     * Held strongly, keeping the ad object alive as long as the SDK keeps this listener.
     */
    private SdkInterstitialAd owner;

    SdkInterstitialListenerImpl(SdkInterstitialAd owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdLoaded() {
        AdLog.logInfo("VivoInterstitialWrap", "onADReceive");
        owner.notifyLoaded();
    }

    @Override
    public final void onAdOpened() {
        // Only logged; the opened event is not passed to AdEventListener.
        AdLog.logInfo("VivoInterstitialWrap", "onADOpened");
    }

    @Override
    public final void onAdShown() {
        AdLog.logInfo("VivoInterstitialWrap", "onAdExposure");
        // Exposure is reported to the app as a show event.
        owner.notifyShow();
    }

    @Override
    public final void onAdClicked() {
        AdLog.logInfo("VivoInterstitialWrap", "onADClicked");
        owner.notifyClick();
    }

    @Override
    public final void onAdClosed() {
        AdLog.logInfo("VivoInterstitialWrap", "onADClosed");
        owner.notifyClosed();
    }

    @Override
    public final void onAdFailed(AdErrorInfo e) {
        // A null error is dropped, so the app then receives no failure callback for it.
        if (e != null) {
            OpenLog.logInfo("VivoInterstitialWrap", "no ad: " + e.getCode() + "  " + e.getMessage());
            AdError eInfo = new AdError(e.getMessage(), e.getCode());
            // Copies the SDK error details so the app sees the material, ad and request ids.
            eInfo.setMaterialIds(e.getMaterialIds());
            eInfo.setAdId(e.getAdId());
            eInfo.setRequestId(e.getRequestId());
            owner.notifyFailed(eInfo);
        }
    }
}
