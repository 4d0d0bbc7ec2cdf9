package adsdk.offer.core.error;

/**
 * Makes the native and splash offer ads' errors.
 */
public final class AdErrorFactory {

    public static AdError create(String code, String message) {
        // The public way to build one, since the AdError constructor is package-private.
        return new AdError(code, message);
    }
}
