/*
 * Logs the outcome of the ad mark logo download under the VideoAd tag, at error level for both
 * success and failure, with code and message on separate lines.
 */
package app.theme;

import ad.request.ResultCallback;
import ads.util.VivoLog;
import app.model.AdError;

final class AdDownloadLogger implements ResultCallback {

    @Override
    public final void onSuccess() {
        VivoLog.logError("VideoAd", "video ad download ad mark logo success");
    }

    @Override
    public final void onResult(AdError error) {
        VivoLog.logError("VideoAd", "video ad download ad mark logo failed error code : " + error.getCode());
        VivoLog.logError("VideoAd", "video ad download ad mark logo failed error msg : " + error.getMessage());
    }
}
