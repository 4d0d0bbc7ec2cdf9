package adx.sdk.offer.cache.data;

import com.anythink.core.common.f$w;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the offer out of the ad server's answer for one placement.
 */
public final class OfferParser {

    /**
     * 解析Offer
     * @param placementId 广告位id
     * @param root 服务器返回的数据
     * @return Offer对象, null when the answer holds no offer
     */
    public static f$w parse(String placementId, JSONObject root) throws JSONException {

        JSONObject json = root.optJSONObject("offer");
        // An answer without an offer object means no offer: null, not an error.
        if (json == null) return null;

        f$w offer = new f$w();
        // The id is required: getString throws JSONException when it is missing.
        offer.id = json.getString("id");
        offer.placementId = placementId;
        // Optional fields become an empty string when absent.
        offer.title = json.optString("title");
        offer.description = json.optString("desc");
        offer.imageUrl = json.optString("image");
        offer.iconUrl = json.optString("icon");
        offer.advertiser = json.optString("advertiser");
        offer.callToAction = json.optString("cta");
        offer.clickUrl = json.optString("click");
        offer.trackUrl = json.optString("track");
        return offer;
    }
}
