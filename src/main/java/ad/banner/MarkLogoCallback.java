/*
 * Receives the outcome of downloading an ad's mark logo; success and failure are only logged, so
 * neither changes the banner.
 */
package ad.banner;

import app.model.AdError;
import ad.request.ResultCallback;
import ads.util.VivoLog;

final class MarkLogoCallback implements ResultCallback {
    @Override
    public final void onSuccess() {
        VivoLog.logWarn("BannerAdImp", "banner ad download ad mark logo success");
    }

    @Override
    public final void onResult(AdError errInfo) {
        VivoLog.logWarn("BannerAdImp", "banner ad download ad mark logo failed error code : " + errInfo.getCode());
        VivoLog.logWarn("BannerAdImp", "banner ad download ad mark logo failed error msg : " + errInfo.getMessage());
    }
}
