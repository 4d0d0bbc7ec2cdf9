package adx.sdk.offer.core;

import android.net.Uri;
import android.text.TextUtils;

import adx.sdk.offer.net.OfferRequest;

import com.anythink.core.common.f$m;
import com.anythink.core.common.m.e;

/**
 * Reports offer events to the offer's tracking URL (10 loaded, 15 download start, 16 download end,
 * 17 installed).
 */
public final class AdEvents {

    public static void track(int type, f$m offer) {
        send(type, offer, offer.requestId);
    }

    /** Sends one event of the offer for the request off the main thread; a failed send is only logged. */
    public static void send(int type, f$m offer, String requestId) {

        // An offer without a tracking URL reports nothing.
        if (TextUtils.isEmpty(offer.trackUrl)) return;
        // appendQueryParameter encodes each value.
        Uri.Builder builder = Uri.parse(offer.trackUrl).buildUpon()
                .appendQueryParameter("type", String.valueOf(type))
                .appendQueryParameter("offer", offer.i())
                .appendQueryParameter("placement", offer.placementId)
                .appendQueryParameter("request", requestId);
        // bid is left out when the offer has no bid id.
        if (offer.bidId != null) builder.appendQueryParameter("bid", offer.bidId);
        final String url = builder.build().toString();
        // Sent on the network pool, so the caller never waits for the request.
        OfferRequest.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    OfferRequest.get(url);
                } catch (Exception ex) {
                    e.a("AdEvents", "track failed: " + ex.getMessage());
                }
            }
        });
    }
}
