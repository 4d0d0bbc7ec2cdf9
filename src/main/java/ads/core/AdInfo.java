package ads.core;

import ad.data.BackUrlInfo;

public class AdInfo {

    private String posId;
    private String appId;
    private BackUrlInfo config;

    /**
     * Copies all three values once; no setters exist, so an instance keeps them for life.
     */
    public AdInfo(Builder builder) {
        this.posId = builder.posId;
        this.appId = builder.appId;
        this.config = builder.config;
    }

    public BackUrlInfo getConfig() {
        return config;
    }

    public String getAppId() {
        return appId;
    }

    public String getPosId() {
        return posId;
    }

    public static class Builder {
        private String appId;
        private String posId;
        private BackUrlInfo config;

        /**
         * Only the position id can be set here; app id and config stay null unless assigned inside
         * this class.
         */
        public Builder(String posId) {
            this.posId = posId;
        }
    }
}
