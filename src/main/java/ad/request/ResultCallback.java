package ad.request;

import app.model.AdError;

/**
 * Notified at start and with the result error.
 */
public interface ResultCallback {
    void onStart();
    void onResult(AdError error);
}
