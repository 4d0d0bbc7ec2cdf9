/*
 * When run, tells the ad that the fetch produced no usable ads, as error 108 tagged with the slot
 * id.
 */
package ad.banner;

import app.model.AdError;

final class NoAdTask implements Runnable {
    private FetchTask task;

    NoAdTask(FetchTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.ad.onFetchFailed(new AdError(108, "no ad", task.slotId));
    }
}
