/*
 * Interstitial parameters created through the nested builder; the fields and accessors such as
 * getPosId come from AdInfo and its Builder.
 */
package app.ad.interstitial;

import ads.core.AdInfo;

/**
 * 插屏广告的参数
 */
public class InterstitialParams extends AdInfo {
    public InterstitialParams(InterstitialParamsBuilder builder) {
        super(builder);
    }

    public static class InterstitialParamsBuilder extends Builder {

        public InterstitialParamsBuilder(String posId) {
            super(posId);
        }

        public InterstitialParams build() {
            return new InterstitialParams(this);
        }
    }
}
