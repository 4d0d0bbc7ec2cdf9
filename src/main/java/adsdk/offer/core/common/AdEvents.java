package adsdk.offer.core.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.anythink.core.common.f$w;
import com.anythink.core.common.f$z;

/**
 * Reports the native and splash offers' events (8 show, 9 click) and opens a clicked offer's page.
 */
public final class AdEvents {

    public static void trackEvent(String requestId, f$w offer, int type, String extra) {
        // Sends with the given request id rather than the one bound to the offer.
        adx.sdk.offer.core.AdEvents.send(type, offer, requestId);
    }

    /** What a click on the offer leads to: its click URL. */
    public static String buildClickInfo(f$w offer, f$z setting) {
        return offer.clickUrl;
    }

    /** Opens the page a click resolved to. */
    public static void trackClickResult(Context context, String requestId, f$z setting, f$w offer, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed when the context is not an activity; starting an activity from such a context
        // without it throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
