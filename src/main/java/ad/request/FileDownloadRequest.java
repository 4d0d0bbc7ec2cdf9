package ad.request;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import com.adsdk.ad.core.ImageCache;

/**
 * The download of one file (an ad material or mark logo) into the ImageCache, under its URL.
 */
public final class FileDownloadRequest extends ApiRequest<Void> {

    public FileDownloadRequest(String url) {
        super(0, url); // type 0: a GET of the URL
    }

    @Override
    public Void parse(ResponseBody source) throws AppException {
        try {
            // The bytes are stored under the request URL, so a lookup by that same URL finds them.
            ImageCache.getInstance().put(getUrl(), source.getData());
        } catch (IOException e) {
            // A failed cache write is turned into an AppException with code -1.
            throw new AppException(-1, e.toString());
        }
        return null;
    }

    @Override
    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }
}
