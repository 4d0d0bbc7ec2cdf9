/*
 * Immutable pair of an error code and message, built through AdErrorFactory or a subclass since
 * the constructor is protected; toString joins them as "code: message".
 */
package adx.sdk.offer.model;

/**
 * An offer ad error: its code and message.
 */
public class AdError {

    private final String code;

    private final String message;

    protected AdError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public final String getCode() {
        return code;
    }

    public final String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
