package ad.banner;

import app.model.AdError;
import ad.request.ResultCallback;
import ads.sdk.core.util.AdLog;

/**
 * Mark logo download results are only logged and change nothing.
 */
final class MarkLogoCallback implements ResultCallback {
    @Override
    public final void onSuccess() {
        AdLog.logWarn("BannerAdImp", "banner ad download ad mark logo success");
    }

    @Override
    public final void onFailed(AdError errInfo) {
        AdLog.logWarn("BannerAdImp", "banner ad download ad mark logo failed error code : " + errInfo.getErrorCode());
        AdLog.logWarn("BannerAdImp", "banner ad download ad mark logo failed error msg : " + errInfo.getErrorMsg());
    }
}
