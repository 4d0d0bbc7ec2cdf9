/*
 * Downloads an ad's materials by submitting a MaterialsTask to ThreadPool and waiting at most
 * timeoutMs. The outcome is posted through TaskExecutor: MdSuccessTask for result 0, MdFailTask
 * for any other value, and MdErrorTask with error 105 when waiting throws. The posted tasks read
 * info and callback from this task, so those fields stay package-visible.
 */
package ad.banner;

import ad.request.LoadCallback;
import ad.request.MaterialsTask;
import ads.util.VivoLog;
import ads.util.TaskExecutor;
import ad.sdk.base.util.ThreadPool;
import app.model.AdError;
import app.model.AdInfo;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

final class MdDownloadTask implements Runnable {
    final AdInfo info;
    final LoadCallback callback;
    private BaseAd ad;
    private long timeoutMs;

    MdDownloadTask(BaseAd ad, AdInfo info, long timeoutMs, LoadCallback callback) {
        this.ad = ad;
        this.info = info;
        this.timeoutMs = timeoutMs;
        this.callback = callback;
    }

    @Override
    public final void run() {

        Future<Integer> future = ThreadPool.submit(new MaterialsTask(info));
        try {
            // Blocks until the download result arrives or timeoutMs passes. A timeout, an
            // interrupt or a failed download all reach the catch.
            int result = future.get(timeoutMs, TimeUnit.MILLISECONDS).intValue();
            VivoLog.logDebug("DOWN=", "result" + result);
            if (result == 0) {
                TaskExecutor.getInstance().post(new MdSuccessTask(this));
            } else {
                TaskExecutor.getInstance().post(new MdFailTask(this));
            }
        } catch (Exception e) {
            // The message carries the ad's getTimeout value, while the detail records the
            // timeoutMs this task actually waited. Both ids identify the ad and content that
            // failed.
            AdError error = new AdError(105, "load md timeout:" + ad.getTimeout());
            error.setDetail("load MD Timeout:" + timeoutMs);
            error.setAdId(info.getAdId());
            error.setContentId(info.getContent().getId());
            TaskExecutor.getInstance().post(new MdErrorTask(this, error));
        }
    }
}
