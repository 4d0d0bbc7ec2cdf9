package adx.sdk.common.net;

/**
 * A failed network load: the reason a request brought no usable response.
 */
public class LoadError extends Exception {

    public LoadError(String message) {
        // From OfferRequest, the message is that of the failed request's IOException.
        super(message);
    }
}
