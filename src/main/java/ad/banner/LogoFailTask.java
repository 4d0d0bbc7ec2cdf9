/*
 * When run, reports a mark logo download that finished with a non-zero result as error 109, tagged
 * with the ad id, through the callback's onResult.
 */
package ad.banner;

import app.model.AdError;

final class LogoFailTask implements Runnable {
    private LogoTask task;

    LogoFailTask(LogoTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        AdError error = new AdError(109, "download ad mark logo error");
        error.setAdId(task.info.getAdId());
        task.callback.onResult(error);
    }
}
