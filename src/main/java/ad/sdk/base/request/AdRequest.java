/*
 * Fetches the ads of one placement. The constructor builds the query URL from the slot, an
 * optional app id and the ad type. call sends it through RequestSender, which hands a 200 body to
 * parse. parse turns the JSON "ads" array into AdInfo objects. call both notifies the listener and
 * returns the outcome on the calling thread.
 */
package ad.sdk.base.request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import ad.data.ApiUrls;
import ad.request.ApiRequest;
import ad.request.AppException;
import ad.request.ResponseBody;
import ad.request.MaterialsListener;
import ad.request.RequestSender;
import ads.core.db.AdRequest2;
import app.model.AdInfo;

/**
 * The ad request of a position: a GET of ApiUrls.reqAdUrl with the position, app and ad type; the
 * answer {"ads": [...]} gives the ads. The listener hears the ads or the failure, and call returns
 * the ads (null on failure).
 */
public final class AdRequest extends ApiRequest<List<AdInfo>> implements Callable<List<AdInfo>> {
    /**
     * Called on whatever thread runs call.
     */
    private MaterialsListener listener;

    public AdRequest(String slotId, String appId, int adType, MaterialsListener listener) {
        super(0, AdRequest2.buildUrl(ApiUrls.reqAdUrl, params(slotId, appId, adType))); // type 0: a GET of the URL
        this.listener = listener;
    }

    private static Map<String, String> params(String slotId, String appId, int adType) {
        // Insertion order means iteration yields posId, appId, adType in that order.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("posId", slotId);
        // A null app id is left out; ("12", null, 3) gives posId=12 and adType=3.
        if (appId != null) {
            params.put("appId", appId);
        }
        params.put("adType", String.valueOf(adType));
        return params;
    }

    @Override
    public List<AdInfo> call() {
        try {
            @SuppressWarnings("unchecked")
            List<AdInfo> ads = (List<AdInfo>) new RequestSender(this).fetch();
            // The listener hears of the ads before they are returned. A runtime exception from
            // onLoaded is not caught here.
            listener.onLoaded(ads);
            return ads;
        } catch (AppException e) {
            // The code is the HTTP status, or -1 for I/O and JSON failures.
            listener.onFailure(e.getCode(), e.getErrorMessage());
            return null;
        }
    }

    @Override
    public List<AdInfo> parse(ResponseBody source) throws AppException {
        try {
            // A body that is not JSON, or has no "ads" array, becomes AppException -1. An empty
            // array yields an empty list, not null.
            JSONArray items = new JSONObject(new String(source.getData(), StandardCharsets.UTF_8)).getJSONArray("ads");
            List<AdInfo> ads = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                // Any element that is not an object aborts the whole parse, so no partial list is
                // returned.
                ads.add(new AdInfo(items.getJSONObject(i)));
            }
            return ads;
        } catch (JSONException e) {
            throw new AppException(-1, "bad ad answer: " + e.getMessage());
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }
}
