/*
 * When run, passes the timeout or exception error built by MdDownloadTask to the load callback's
 * onError.
 */
package ad.banner;

import app.model.AdError;

final class MdErrorTask implements Runnable {
    private MdDownloadTask task;
    private AdError error;

    MdErrorTask(MdDownloadTask task, AdError error) {
        this.task = task;
        this.error = error;
    }

    @Override
    public final void run() {
        this.task.callback.onError(this.error);
    }
}
