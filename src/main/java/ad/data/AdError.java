/*
 * Carries an error message and code from the ad layer. Request, ad and material identifiers can be
 * attached afterwards through setters, and toString prints all five values.
 */
package ad.data;

/**
 * ad抛出的exception的封装
 */
public class AdError {
    /**
     * These three identifiers start as null and stay null until their setters run; toString then
     * prints them as the text null.
     */
    private String requestId;
    private String adId;
    private String materialIds;

    private String errorMsg;
    private int errorCode;

    public AdError(String msg, int code) {
        this.errorMsg = msg;
        this.errorCode = code;
    }

    public int getErrorCode(){
        return errorCode;
    }

    public String getErrorMsg(){
        return errorMsg;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setMaterialIds(String materialIds) {
        this.materialIds = materialIds;
    }

    @Override
    public String toString() {
        // The printed labels differ from the field names, so anything that parses these log lines
        // must match the labels shown here.
        return "VivoAdError{" + "mErrorMsg='" + errorMsg + '\''
                + ", mErrorCode=" + errorCode + ", mRequestId='" + requestId + '\''
                + ", mAdId='" + adId + '\'' + ", mMaterialsIDs='" + materialIds + '\'' + '}';
    }
}
