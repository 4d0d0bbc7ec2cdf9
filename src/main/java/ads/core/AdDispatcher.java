/*
 * Holds one event listener and forwards ad lifecycle events to it through final notify methods
 * that subclasses call. Each method copies the listener field into a local once and skips the call
 * when it is null, so with no listener every event is silently dropped.
 */
package ads.core;

import app.ad.callback.AdEventListener;
import ad.data.AdError;

public abstract class AdDispatcher {

    protected AdEventListener listener;

    public AdDispatcher(AdEventListener listener) {
        this.listener = listener;
    }

    public final void notifyLoaded() {
        AdEventListener callback = listener;
        if (callback != null) {
            callback.onAdReceive();
        }
    }

    /**
     * A null error is replaced with a generic one with code -1, so onAdFailed never receives null.
     */
    public final void notifyFailed(AdError error) {
        if (error == null) {
            error = new AdError("unknown reason", -1);
        }
        AdEventListener callback = listener;
        if (callback != null) {
            callback.onAdFailed(error);
        }
    }

    public final void notifyClick() {
        AdEventListener callback = listener;
        if (callback != null) {
            callback.onAdClick();
        }
    }

    public final void notifyShow() {
        AdEventListener callback = listener;
        if (callback != null) {
            callback.onAdShow();
        }
    }

    public final void notifyClosed() {
        AdEventListener callback = listener;
        if (callback != null) {
            callback.onAdClosed();
        }
    }

}
