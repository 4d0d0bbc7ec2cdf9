/*
 * When run, delivers the error built by FetchCallback.onFailure to the ad that started the fetch,
 * through onFetchFailed.
 */
package ad.banner;

import app.model.AdError;

final class FetchFailTask implements Runnable {
    private FetchCallback callback;
    private AdError error;

    FetchFailTask(FetchCallback callback, AdError error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public final void run() {
        this.callback.task.ad.onFetchFailed(this.error);
    }
}
