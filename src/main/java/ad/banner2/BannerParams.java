/*
 * Holds banner request settings: the inherited AdInfo fields plus an integer style, which the
 * nested Builder sets and build() copies into the params.
 */
package ad.banner2;

import ads.core.AdInfo;

public class BannerParams extends AdInfo {

    private int style;

    public BannerParams(Builder builder) {
        super(builder);
        this.style = builder.style;
    }

    public int getStyle() {
        return style;
    }

    public static class Builder extends AdInfo.Builder{

        /**
         * Stays 0 unless setStyle is called before build().
         */
        private int style;

        public Builder(String posId) {
            super(posId);
        }

        public BannerParams build() {
            return new BannerParams(this);
        }

        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }
    }
}
