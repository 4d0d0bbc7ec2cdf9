/*
 * When run, hands a fetch error to the fetch task's ad through onFetchFailed. FetchTask posts it
 * when waiting for the ad list throws.
 */
package ad.banner;

import app.model.AdError;

final class ErrorReportTask implements Runnable {
    private FetchTask task;
    private AdError error;

    ErrorReportTask(FetchTask task, AdError error) {
        this.task =task;
        this.error = error;
    }

    @Override
    public final void run() {
        this.task.ad.onFetchFailed(this.error);
    }
}
