package adsdk.offer.core.error;

/**
 * An error of the native and splash offer ads: its code and message.
 */
public class AdError extends adx.sdk.offer.model.AdError {

    /**
     * Package-private, so only this package creates instances, as AdErrorFactory does.
     */
    AdError(String code, String message) {
        super(code, message);
    }
}
