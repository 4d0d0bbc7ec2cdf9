/*
 * Callable that fetches the media configuration for one media ID and reports the result both to an
 * optional listener and as its return value. The request is built once in the constructor, with
 * mediaId as its only parameter and a ResponseParser, and each call sends it again.
 */
package ad.request;

import java.util.HashMap;
import java.util.concurrent.Callable;

import ad.data.AdResponse;
import ad.data.ApiUrls;
import com.adsdk.ad.parser.ResponseParser;

public final class MediaInfoTask implements Callable {

    private ResponseListener listener;
    private MediaConfigRequest request;

    public MediaInfoTask(String mediaId, ResponseListener listener) {
        this.listener = listener;
        HashMap<String, String> params = new HashMap<>();
        params.put("mediaId", mediaId);
        request = new MediaConfigRequest(ApiUrls.configUrl, params, new ResponseParser());
    }

    private AdResponse fetchMediaInfo() {
        try {
            AdResponse response = (AdResponse) new RequestSender(request).fetch();
            if (listener != null) {
                listener.onSuccess(response);
            }
            return response;
        } catch (AppException e) {
            if (listener != null) {
                listener.onFailure(e.getCode(), e.getErrorMessage());
            }
        }

        return null;
    }

    @Override
    public final Object call() {
        return fetchMediaInfo();
    }
}
