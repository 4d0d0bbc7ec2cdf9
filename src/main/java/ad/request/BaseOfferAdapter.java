package ad.request;

/**
 * The body of a successful answer, handed to ApiRequest.parse.
 */
public final class BaseOfferAdapter {

    private final byte[] data;

    BaseOfferAdapter(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
