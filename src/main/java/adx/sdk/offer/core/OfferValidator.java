package adx.sdk.offer.core;

import com.anythink.core.common.f$m;

/**
 * Tells whether an offer can be shown.
 */
public final class OfferValidator {

    /** An offer can be shown once its resources are cached. */
    public static boolean isValid(f$m offer, int format) {
        // An offer with no icon or image URL counts as valid.
        return OfferLoader.isCached(offer);
    }
}
