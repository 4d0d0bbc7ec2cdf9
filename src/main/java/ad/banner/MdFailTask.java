/*
 * When run, reports a materials download with a non-zero result as error 105, tagged with the ad
 * and content ids, through the load callback's onError.
 */
package ad.banner;

import app.model.AdError;

final class MdFailTask implements Runnable {
    private MdDownloadTask task;

    MdFailTask(MdDownloadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        AdError error = new AdError(105, "download md error");
        error.setAdId(task.info.getAdId());
        error.setContentId(task.info.getContent().getId());
        task.callback.onError(error);
    }
}
