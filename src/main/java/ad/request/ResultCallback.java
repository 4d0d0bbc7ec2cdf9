package ad.request;

import app.model.AdError;

/**
 * Notified on success, or with the error of a failure.
 */
public interface ResultCallback {
    void onSuccess();
    void onResult(AdError error);
}
