package app.model;

/**
 * The internal error of the vivo ad code: a code and message, with the ids of what failed.
 */
public class AdError {
    private int code;
    private String message;
    private String requestId;
    private String adId;
    private String slotId;
    private String contentId;
    private String detail;

    /**
     * Only code and message are set here, and the ids and detail stay null until their setters
     * run.
     */
    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * requestId identifies the failed request (its request id, or the position id where it has none).
     */
    public AdError(int code, String message, String requestId) {
        this(code, message);
        this.requestId = requestId;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    /**
     * Returns the value given to setContentId.
     */
    public String getMaterialIds() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    @Override
    public String toString() {
        // slotId and detail are read only here, and a field that was never set prints as 'null'
        // inside its quotes.
        return "AdError{code=" + code + ", message='" + message + "', requestId='" + requestId + "', adId='" + adId
                + "', slotId='" + slotId + "', contentId='" + contentId + "', detail='" + detail + "'}";
    }
}
