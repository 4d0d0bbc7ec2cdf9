/*
 * Holds ad settings as an implementation of b_2. Its getters a() to d() return the ad id, the sort
 * order and the enabled and clickable flags, and a(int) rewrites the sort order. Instances come
 * either from the empty constructor or from AdSettingsBuilder, which hands its values to a private
 * constructor.
 */
package com.ss.android.downloadad.handler.model;

import org.json.JSONObject;

public class AdSettings implements b.g.a.a.a.c.b_2 {
    private int adId;
    private int sortOrder;
    private boolean enabled;
    private boolean clickable;
    private Object extraData;
    private Object payload;

    @Override
    public int a() {
        return adId;
    }

    @Override
    public int b() {
        return sortOrder;
    }

    @Override
    public boolean c() {
        return enabled;
    }

    @Override
    public boolean d() {
        return clickable;
    }

    /**
     * Leaves every field at its Java default: ints 0, flags false and objects null.
     */
    public AdSettings(){}

    /**
     * The only method that changes an instance after creation. It overwrites the sortOrder that
     * b() returns: a(5) followed by b() gives 5.
     */
    @Override
    public void a(int order) {
        sortOrder = order;
    }
    
    /**
     * Copies the builder's values once, so later builder calls do not reach this instance.
     * extraData and payload are references, so they share the builder's objects rather than
     * copies.
     */
    private AdSettings(AdSettingsBuilder builder) {
        adId = builder.adId;
        sortOrder = builder.sortOrder;
        enabled = builder.enabled;
        clickable = builder.clickable;
        extraData = builder.extraData;
        payload = builder.payload;
    }

    /**
     * Each setter stores its value and returns the same builder, so calls can be chained in any
     * order. build() may run at any point, and values never set stay 0, false or null.
     */
    public static final class AdSettingsBuilder {
        private int adId;
        private int sortOrder;
        private boolean enabled;
        private boolean clickable;
        private Object extraData;
        private boolean logged;
        private int priority;
        private JSONObject extra;
        private Object payload;

        public AdSettingsBuilder setAdId(int adId) {
            this.adId = adId;
            return this;
        }

        public AdSettingsBuilder setExtraData(Object extraData) {
            this.extraData = extraData;
            return this;
        }

        public AdSettingsBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * Each call makes a separate AdSettings from the builder's current values, so one builder
         * can produce several instances.
         */
        public AdSettings build() {
            return new AdSettings(this);
        }

        public AdSettingsBuilder setSortOrder(int sortOrder) {
            this.sortOrder = sortOrder;
            return this;
        }

        public AdSettingsBuilder setClickable(boolean clickable) {
            this.clickable = clickable;
            return this;
        }

        public AdSettingsBuilder setLogged(boolean logged) {
            this.logged = logged;
            return this;
        }

        @Deprecated
        public AdSettingsBuilder ignoreLegacyFlag(boolean ignored) {
            return this;
        }
    }
}
