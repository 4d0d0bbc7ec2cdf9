/*
 * When run, hands the ad whose materials loaded with result 0 to the load callback's onSuccess.
 */
package ad.banner;

final class MdSuccessTask implements Runnable {
    private MdDownloadTask task;

    MdSuccessTask(MdDownloadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.callback.onSuccess(this.task.info);
    }
}
