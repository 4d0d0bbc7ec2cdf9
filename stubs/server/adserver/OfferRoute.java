package adserver;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Stand-in offer routes of the ad server (not the real service): /offer answers the offer of the
 * asked placement from the "offers" section of data.json, its paths made full URLs of this server
 * (404 for an unknown placement); /offer/track takes the offers' event reports (see received()).
 */
public final class OfferRoute {

    public static AdServer register(AdServer server) {
        return server.route("/offer", (s, query, body) -> {
            JSONObject offer = s.data.getJSONObject("offers").optJSONObject(AdServer.param(query, "placement"));
            if (offer == null) return null;
            offer = new JSONObject(offer.toString());
            for (Iterator<String> keys = offer.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (offer.getString(key).startsWith("/")) offer.put(key, s.url(offer.getString(key)));
            }
            return new JSONObject().put("offer", offer).toString();
        }).route("/offer/track", (s, query, body) -> "{}");
    }
}
