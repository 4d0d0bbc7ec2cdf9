package ad.request;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import ad.data.AdResponse;
import ads.core.db.AdRequest2;
import com.adsdk.ad.parser.ResponseParser;

/**
 * The media config request: a GET of the URL with the parameters in its query; the JSON answer is
 * read by the parser into an AdResponse.
 */
public final class MediaConfigRequest extends ApiRequest<AdResponse> {

    private ResponseParser parser;

    public MediaConfigRequest(String url, HashMap<String, String> params, ResponseParser parser) {
        // buildUrl puts the parameters into the query string.
        super(0, AdRequest2.buildUrl(url, params)); // type 0: a GET of the URL
        this.parser = parser;
    }

    @Override
    public AdResponse parse(ResponseBody source) throws AppException {
        try {
            // The body is decoded as UTF-8. A parser result that is not an AdResponse throws
            // ClassCastException, not AppException.
            return (AdResponse) parser.run(new JSONObject(new String(source.getData(), StandardCharsets.UTF_8)));
        } catch (JSONException e) {
            // Malformed JSON gives code -1.
            throw new AppException(-1, "bad media config: " + e.getMessage());
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }
}
