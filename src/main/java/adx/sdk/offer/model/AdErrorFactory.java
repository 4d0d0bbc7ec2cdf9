package adx.sdk.offer.model;

/**
 * Makes offer ad errors.
 */
public final class AdErrorFactory {

    public static AdError create(String code, String message) {
        // Same package, so it can call the protected constructor.
        return new AdError(code, message);
    }
}
