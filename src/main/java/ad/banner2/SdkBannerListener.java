/*
 * Turns BannerView callbacks into the owning SdkBanner's notify methods, logging each event before
 * forwarding it.
 */
package ad.banner2;

import ad.banner.BannerListener;
import ad.data.AdError;
import ads.util.VivoLog;

final class SdkBannerListener implements BannerListener {

    private SdkBanner owner;

    SdkBannerListener(SdkBanner owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdLoaded() {
        VivoLog.logInfo("VivoBannerAdWrap", "onADReceive");
        owner.notifyLoaded();
    }

    @Override
    public final void onAdShown() {
        VivoLog.logInfo("VivoBannerAdWrap", "onAdExposure");
        owner.notifyShow();
    }

    @Override
    public final void onAdClicked() {
        VivoLog.logInfo("VivoBannerAdWrap", "onADClicked");
        owner.notifyClick();
    }

    @Override
    public final void onAdClosed() {
        VivoLog.logInfo("VivoBannerAdWrap", "onADClosed");
        owner.notifyClosed();
    }

    /**
     * The app.model error is copied field by field into an ad.data AdError, keeping the message,
     * code, material ids, ad id and request id, because notifyFailed is given the ad.data type
     * here, as in EmptyBanner.
     */
    @Override
    public final void onAdFailed(app.model.AdError error) {
        VivoLog.logInfo("VivoBannerAdWrap", "onNoAD:" + error.toString());
        AdError errorInfo = new AdError(error.getMessage(), error.getCode());
        errorInfo.setMaterialIds(error.getMaterialIds());
        errorInfo.setAdId(error.getAdId());
        errorInfo.setRequestId(error.getRequestId());
        owner.notifyFailed(errorInfo);
    }
}
