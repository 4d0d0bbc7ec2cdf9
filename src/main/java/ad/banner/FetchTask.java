/*
 * Fetches ads for a slot by submitting an AdRequest to ThreadPool and waiting up to timeoutMs for
 * the list. Each returned ad gets a TaskState titled with the slot id, and then only ads that pass
 * a chain of checks are kept. A non-null list posts ShowAdTask with the kept ads, or NoAdTask if
 * none passed. Any exception while waiting or filtering posts ErrorReportTask with error 107. All
 * results go through TaskExecutor rather than calling the ad directly.
 */
package ad.banner;

import android.text.TextUtils;

import ad.sdk.base.request.AdRequest;
import ads.util.VivoLog;
import ads.util.TaskExecutor;
import ad.sdk.base.util.ThreadPool;
import app.model.AdError;
import app.model.AdInfo;
import app.model.TaskState;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

final class FetchTask implements Runnable {
    /**
     * Read by FetchCallback and the posted tasks to tag errors with the requested slot.
     */
    final String slotId;
    final BaseAd ad;
    private int adType;
    /**
     * Maximum wait for the request's result, in milliseconds.
     */
    private long timeoutMs;

    FetchTask(BaseAd ad, int adType, String slotId, long timeoutMs) {
        this.ad = ad;
        this.adType = adType;
        this.slotId = slotId;
        this.timeoutMs = timeoutMs;
    }

    @Override
    public final void run() {
        // 请求获取AdInfo对象数据
        AdRequest request = new AdRequest(this.ad.slotId, this.ad.appId, this.adType, new FetchCallback(this));
        Future<List<AdInfo>> future = ThreadPool.submit(request);
        try {
            // Blocks this thread until the list arrives. Passing timeoutMs throws
            // TimeoutException, which the catch below turns into error 107.
            List<AdInfo> list = future.get(this.timeoutMs, TimeUnit.MILLISECONDS);

            if (list != null && list.size() != 0) {
                for (AdInfo info : list) {
                    TaskState state = new TaskState();
                    state.setTitle(slotId);
                    info.addTaskState(state);
                }
            }

            if (list != null) {
                List<AdInfo> finalAds = new ArrayList<>();
                for (AdInfo adInfo : list) {
                    // Checks run in order, and an ad is dropped at the first one it fails. The sub
                    // code must be 1 and the ad type must equal the ad's getAdType. Link type 2
                    // needs app info, and link type 1 needs a non-empty link URL. Link type 8
                    // needs a deeplink result, a download result or app info. Every kept ad also
                    // needs content or video material. For example, a link type 8 ad with only app
                    // info and content is kept.
                    if (adInfo.getSubCode() != 1) {
                        VivoLog.logDebug("BaseAd", "subcode not 1,is " + adInfo.getSubCode());
                    } else if (adInfo.getAdType() != this.ad.getAdType()) {
                        VivoLog.logDebug("BaseAd", "adType not equal");
                    } else if (adInfo.getLinkType() == 2 && adInfo.getAppInfo() == null) {
                        VivoLog.logDebug("BaseAd", "adType is 2 but appinfo is null");
                    } else if (adInfo.getLinkType() == 1 && TextUtils.isEmpty(adInfo.getLinkUrl())) {
                        VivoLog.logDebug("BaseAd", "adType is 1 but linkUrl is null");
                    } else if (adInfo.getLinkType() != 8
                            || (adInfo.getDeepLinkResult() != null || adInfo.getDownloadResult() != null
                            || adInfo.getAppInfo() != null)) {
                        // link type 8 needs at least one deeplink or app info
                        if (adInfo.getContent() == null && adInfo.getVideoMaterial() == null) {
                            VivoLog.logDebug("BaseAd", "AdMaterial is null");
                        } else {
                            finalAds.add(adInfo);
                        }
                    } else {
                        VivoLog.logDebug("BaseAd", "adType is 8 but deeplink is null");
                    }
                }

                // A non-empty response whose ads all fail the checks is reported as "no ad" (108),
                // not as an error.
                if (finalAds.size() == 0) {
                    TaskExecutor.getInstance().post(new NoAdTask(this));
                } else {
                    TaskExecutor.getInstance().post(new ShowAdTask(this, finalAds));
                }

            }
        } catch (Exception e) {
            VivoLog.logDebugWithThrowable("BaseAd", "fetch AD result error", e);
            // Every exception, not only a timeout, is reported as 107, and the message carries the
            // ad's getTimeout value rather than timeoutMs.
            AdError error = new AdError(107, "load ad info timeout:" + ad.getTimeout(), slotId);
            TaskExecutor.getInstance().post(new ErrorReportTask(this, error));
        }
    }
}
