package ad.sdk.base.control;

/**
 * The ads' timer switch, set from the first fetched ad's extra info: whether the timer is on, and
 * its delay in ms.
 */
public final class AdTimer {
    private static final AdTimer instance = new AdTimer();
    private boolean enabled;
    private boolean running;
    private int delay;

    public static AdTimer getInstance() {
        return instance;
    }

    /**
     * Takes effect at the next start; a running timer keeps running if it is disabled.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Runs the timer when it is enabled. */
    public void start() {
        // Enabling must come before start, or the timer stays stopped.
        running = enabled;
    }

    public void stop() {
        running = false;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }
}
