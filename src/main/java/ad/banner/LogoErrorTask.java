/*
 * When run, passes the timeout or exception error built by LogoTask to the logo callback's
 * onResult.
 */
package ad.banner;

import app.model.AdError;

final class LogoErrorTask implements Runnable {
    private LogoTask task;
    private AdError error;

    LogoErrorTask(LogoTask task, AdError error) {
        this.task = task;
        this.error = error;
    }

    @Override
    public final void run() {
        this.task.callback.onResult(this.error);
    }
}
