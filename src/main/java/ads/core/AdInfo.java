/*
 * Holds an ad request's position id, app id, config and refresh interval, exposed only through
 * getters and filled by copying fields from a Builder.
 */
package ads.core;

import ad.data.BackUrlInfo;

public class AdInfo {

    private String posId;
    private String appId;
    private BackUrlInfo config;
    private int defaultInterval;

    /**
     * Copies all four builder fields as they are; the only Builder constructor sets just posId, so
     * appId and config arrive null and defaultInterval 0 unless those fields were assigned.
     */
    public AdInfo(Builder builder) {
        this.posId = builder.posId;
        this.appId = builder.appId;
        this.config = builder.config;
        this.defaultInterval = builder.defaultInterval;
    }

    public BackUrlInfo getConfig() {
        return config;
    }

    public String getAppId() {
        return appId;
    }

    /** The refresh period in seconds that this request asks for (0: none). */
    public int getDefaultInterval() {
        return defaultInterval;
    }

    public String getPosId() {
        return posId;
    }

    public static class Builder {
        private String appId;
        private String posId;
        private BackUrlInfo config;
        private int defaultInterval;

        public Builder(String posId) {
            this.posId = posId;
        }
    }
}
