package adx.sdk.offer.model;

import com.anythink.core.common.f$m;

/**
 * What the ad activity needs to show one offer: the offer, the id its events are registered under
 * and the request it came from.
 */
public class AdShowRequest {

    public f$m offer;

    /**
     * Key of the callbacks registered with VideoAdManager for this show.
     */
    public String eventId;

    public int adType;

    public int format;

    public int orientation;

    public String bidId;

    public String requestId;

    public String scenario;
}
