package ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import ad.banner.BaseAd;
import app.model.AdError;
import app.model.AdInfo;
import ad.splash2.SplashAd2;
import ad.data.ApiUrls.AdEvent;
import ads.util.TaskExecutor;

/**
 * Base splash ad.
 */
public abstract class BaseSplashAd extends BaseAd {

    public static final class CloseReason {
        public static final int SKIP = 1;

        public static final int TIMEOUT = 2;

        public static final int CLICK = 3;

        protected CloseReason() {
        }
    }

    /**
     * parent container.
     */
    protected ViewGroup container;

    /**
     * Ad set listener.
     */
    protected SplashListener listener;

    /**
     * Ad has shown.
     */
    private boolean shown = false;

    /**
     * Ad has closed.
     */
    private boolean closed = false;

    /**
     * Ad error reported.
     */
    private boolean errorReported = false;

    private boolean clickReported = false;

    /**
     * Current Ad info.
     */
    protected AdInfo adItem;

    /**
     * Ad timeout, kept between 3000 and 5000.
     */
    private int timeout;

    private long showTime;

    public BaseSplashAd(Activity context, ViewGroup container, SplashAd2 splashParams,
            SplashListener listener) {
        // The timeout is read from the builder and clamped to 3000..5000 ms, so 2000 becomes 3000
        // and 8000 becomes 5000.
        super(context, splashParams);
        this.container = container;
        this.listener = listener;

        timeout = splashParams.getTimeout();
        if (timeout < 3000) {
            // The value 'timeout' is less than 3000, use default 3000.
            timeout = 3000;
        }
        if (timeout > 5000) {
            // The value 'timeout' is  more than 5000, use default 5000.
            timeout = 5000;
        }
        // With no container there is nothing to detach from, so no countdown cleanup is
        // registered.
        if (container != null) {
            container.addOnAttachStateChangeListener(new AttachListener(this));
        }
    }

    @Override
    protected final String getSourceType() {
        return "3";
    }

    @Override
    protected final long getLoadTimeout() {
        return 1500L;
    }

    /**
     * Remaining countdown seconds.
     */
    int countdown = -1;

    /**
     * One shared task instance, so removeCallbacks on detach can cancel the pending tick.
     */
    Runnable countdownTask = new CountdownTask(this);

    /**
     * Timeout minus 1500.
     *
     */
    @Override
    protected final long getTimeout() {
        // Leaves 1500 ms of the clamped timeout for other work; a 5000 ms timeout gives 3500, a
        // 3000 ms timeout gives 1500.
        return timeout - 1500L;
    }

    /**
     * update countdown text.
     * @param seconds seconds
     */
    protected abstract void updateCountdown(int seconds);

    /**
     * Handle click action, and call listener.
     *
     */
    protected final void handleClick(AdInfo item, int downX, int downY, int upX, int upY,
            boolean gotoDetail) {
        // Clicks before the ad is shown are not dispatched or reported, but closeAd still runs and
        // does nothing because shown is false.
        if (listener != null && shown) {
            afterClick(item, gotoDetail);
            //report click ad data
            recordClick(adItem, gotoDetail, downX, downY, upX, upY);

            // The touch event is reported on the first click only; later clicks still dispatch and
            // reach the listener.
            if (!clickReported) {
                reportEvent(item, AdEvent.CLICK, downX, downY, upX, upY, -999, -999, -999, -999);
                clickReported = true;
            }
            listener.onADClicked();
        }
        // Any shown click ends the splash with reason CLICK.
        closeAd(CloseReason.CLICK);
    }

    /**
     * Report onADError if error not reported.
     *
     */
    protected final void reportError(AdError error) {
        // Only the first error reaches the listener; later ones are dropped even if they differ.
        if (listener != null && !errorReported) {
            errorReported = true;
            error.setRequestId(requestId);
            listener.onADError(error);
        }
    }

    /**
     * Start count down.
     *
     */
    protected final void startCountdown() {
        // The first tick comes one second after the starting value is drawn; the task counts down
        // from here.
        countdown = adItem.getCountdown();
        updateCountdown(countdown);
        // Requires container to be non-null; the posted task runs on the container's thread.
        container.postDelayed(countdownTask, 1000);
    }

    /**
     * Call when ad shows, report and call listener.
     *
     */
    protected final void onShown(AdInfo adItem) {
        // Guarded so a repeated call neither reports SHOW twice nor calls onADPresent twice.
        if (listener != null && !shown) {
            shown = true;
            showTime = System.currentTimeMillis();
            recordShow(adItem, -999, -999, -999, -999);
            setAdEvent(adItem, AdEvent.SHOW);
            listener.onADPresent();
        }
    }

    /**
     * Call when ad closes on screen.
     * When calling multiple times, the listener can be called only once.
     *
     */
    protected final void closeAd(int reason) {
        // Closing before the ad is shown is ignored, and closed keeps the dismiss callback to a
        // single delivery.
        if (listener != null && !closed && shown) {
            if (reason == CloseReason.SKIP) {
                // Only a skip reports how long the ad was visible, in milliseconds since onShown.
                reportSkip(adItem, System.currentTimeMillis() - showTime);
            }
            closed = true;
            // onADDismissed is posted to the executor rather than called inline.
            TaskExecutor.getInstance().post(new DismissTask(this));
        }
    }
}
