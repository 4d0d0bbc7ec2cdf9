/*
 * Builder takes a position id, and build() turns it into a RewardParams; nothing is added beyond
 * the base AdInfo fields.
 */
package sdk.vivo.ads.reward;

import ads.core.AdInfo;

/**
 * The parameters of a reward video ad.
 */
public class RewardParams extends AdInfo {
    public RewardParams(Builder builder) {
        super(builder);
    }

    public static class Builder extends AdInfo.Builder {

        public Builder(String posId) {
            super(posId);
        }

        public RewardParams build() {
            return new RewardParams(this);
        }
    }
}
