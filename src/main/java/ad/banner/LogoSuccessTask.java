/*
 * When run, tells the logo callback that the mark logo download returned 0.
 */
package ad.banner;

final class LogoSuccessTask implements Runnable {
    private LogoTask task;

    LogoSuccessTask(LogoTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.callback.onSuccess();
    }
}
