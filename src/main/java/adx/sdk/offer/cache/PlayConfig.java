/*
 * Holds two integer play settings, primary and secondary, built with the nested Builder; any value
 * not set stays 0. VideoAdAdapter hands it to OfferStore under the request's f field.
 */
package adx.sdk.offer.cache;

public final class PlayConfig {

    private int primary;

    private int secondary;

    public final int getPrimary() {
        return primary;
    }

    public final int getSecondary() {
        return secondary;
    }

    public static final class Builder {

        private int primary;

        private int secondary;

        public final Builder setPrimary(int primary) {
            this.primary = primary;
            return this;
        }

        public final PlayConfig build() {

            // build copies the builder's current values, so later setter calls do not change
            // configs already built.
            PlayConfig config = new PlayConfig();
            config.primary = primary;
            config.secondary = secondary;
            return config;
        }

        public final Builder setSecondary(int secondary) {
            this.secondary = secondary;
            return this;
        }
    }
}
