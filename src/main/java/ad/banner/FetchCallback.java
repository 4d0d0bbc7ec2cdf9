/*
 * Listens to the ad request started by FetchTask. onLoaded only logs, because FetchTask reads the
 * list from the request's Future instead. onFailure wraps the code and message in an AdError and
 * posts a FetchFailTask through TaskExecutor.
 */
package ad.banner;

import ad.request.MaterialsListener;
import ads.util.VivoLog;
import ads.util.OpenLog;
import ads.util.TaskExecutor;
import app.model.AdError;
import app.model.AdInfo;

import java.util.List;

/**
 * AD数据请求回调对象
 */
final class FetchCallback implements MaterialsListener {
    final FetchTask task;

    FetchCallback(FetchTask task) {
        this.task = task;
    }

    @Override
    public final void onLoaded(List<AdInfo> ads) {
        VivoLog.logInfo("BaseAd", "fetch AD success:" + ads.toString());
    }

    @Override
    public final void onFailure(int code, String message) {
        OpenLog.logInfo("BaseAd", "fetch AD Fail:" + code + " " + message);
        AdError error = new AdError(code, message);
        // The slot id comes from the fetch task, so the error names the slot that was requested.
        error.setSlotId(task.slotId);
        TaskExecutor.getInstance().post(new FetchFailTask(this, error));
    }

}
