/*
 * Listener that receives a parsed AdResponse, or an error code and message on failure.
 */
package ad.request;

import ad.data.AdResponse;

public interface ResponseListener {
    void onSuccess(AdResponse response);
    void onFailure(int errCode, String errMsg);
}
