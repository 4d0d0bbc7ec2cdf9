/*
 * Callback given either the loaded AdInfo on success or an AdError.
 */
package ad.request;

import app.model.AdError;
import app.model.AdInfo;

public interface LoadCallback {
    void onSuccess(AdInfo info);
    void onError(AdError error);
}
