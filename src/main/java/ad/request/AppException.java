package ad.request;

/**
 * A failed request: the HTTP status, or -1 when there was no usable answer.
 */
public class AppException extends Exception {

    private final int code;

    /**
     * RequestSender passes the HTTP status here, or -1 for I/O and parse failures.
     */
    public AppException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
