/*
 * Downloads an ad's mark logo by submitting a MarkLogoTask to ThreadPool and waiting at most 800
 * ms. The outcome is posted through TaskExecutor: LogoSuccessTask for result 0, LogoFailTask for
 * any other result, and LogoErrorTask with error 109 when waiting throws. All three use this
 * task's callback, which is why info and callback are package-visible.
 */
package ad.banner;

import ad.request.MarkLogoTask;
import ad.request.ResultCallback;
import ads.util.VivoLog;
import ads.util.TaskExecutor;
import ad.sdk.base.util.ThreadPool;
import app.model.AdError;
import app.model.AdInfo;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

final class LogoTask implements Runnable {
    final AdInfo info;
    final ResultCallback callback;

    LogoTask(AdInfo info, ResultCallback callback) {
        this.info = info;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Future<Integer> future = ThreadPool.submit(new MarkLogoTask(info.getMarkLogoUrl()));
        try {
            // The 800 ms limit is fixed, and the same number is written into the timeout message
            // below.
            Integer result = future.get(800, TimeUnit.MILLISECONDS);
            VivoLog.logWarn("BaseAd", "fetchADMarkLogo result = " + result);
            // Comparing the Integer with 0 unboxes it, so a null result throws and ends in the
            // catch as error 109.
            if (result == 0) {
                TaskExecutor.getInstance().post(new LogoSuccessTask(this));
            } else {
                TaskExecutor.getInstance().post(new LogoFailTask(this));
            }
        } catch (Exception e) {
            AdError error = new AdError(109, "load ad mark logo timeout:" + 800);
            error.setAdId(info.getAdId());
            TaskExecutor.getInstance().post(new LogoErrorTask(this, error));
        }
    }
}
