package ad.request;

/**
 * The body of a successful answer, handed to ApiRequest.parse.
 */
public final class ResponseBody {

    private final byte[] data;

    ResponseBody(byte[] data) {
        this.data = data;
    }

    /**
     * Returns the held array itself, so writes to it change the body.
     */
    public byte[] getData() {
        return data;
    }
}
