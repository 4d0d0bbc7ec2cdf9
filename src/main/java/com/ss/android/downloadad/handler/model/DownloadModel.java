/*
 * Holds download-model details as an implementation of c: title, package name, version, developer,
 * permissions, three URLs, a sort order, two flags and extra data. Each letter-named getter from
 * a() to n() returns exactly one field. The constructor is private and no method changes a field
 * afterwards, so a model is fixed once DownloadModelBuilder.build() returns it. The builder starts
 * enabled as true and paused as false, and every other value starts at null or 0.
 */
package com.ss.android.downloadad.handler.model;

import org.json.JSONObject;

public class DownloadModel implements b.g.a.a.a.c.c {

    private String title;
    private String packageName;
    private String versionName;
    private String developer;
    private String permissions;
    private String privacyUrl;
    private String extraUrl;
    private String iconUrl;
    private transient Object extra;
    private int sortOrder;
    private boolean enabled;
    private boolean paused;
    private String logExtra;
    private JSONObject jsonExtra;

    /**
     * The getter letters do not follow field order. a() is logExtra, b() is title, c() is
     * packageName, and so on through n(), which is jsonExtra.
     */
    @Override
    public String a() {
        return logExtra;
    }

    @Override
    public String b() {
        return title;
    }

    @Override
    public String c() {
        return packageName;
    }

    @Override
    public String d() {
        return versionName;
    }

    @Override
    public String e() {
        return developer;
    }

    @Override
    public String f() {
        return permissions;
    }

    @Override
    public String g() {
        return privacyUrl;
    }

    @Override
    public String h() {
        return extraUrl;
    }

    @Override
    public String i() {
        return iconUrl;
    }

    @Override
    public Object j() {
        return extra;
    }

    @Override
    public int k() {
        return sortOrder;
    }

    /**
     * Since the builder starts with enabled true and paused false, a model built without
     * setEnabled or setPaused reports l() true and m() false.
     */
    @Override
    public boolean l() {
        return enabled;
    }

    @Override
    public boolean m() {
        return paused;
    }

    @Override
    public JSONObject n() {
        return jsonExtra;
    }

    /**
     * Copies every builder field once. References such as extra and jsonExtra are shared with the
     * builder, not duplicated.
     */
    private DownloadModel(DownloadModelBuilder builder) {
        title = builder.title;
        packageName = builder.packageName;
        versionName = builder.versionName;
        developer = builder.developer;
        permissions = builder.permissions;
        privacyUrl = builder.privacyUrl;
        extraUrl = builder.extraUrl;
        iconUrl = builder.iconUrl;
        extra = builder.extra;
        sortOrder = builder.sortOrder;
        enabled = builder.enabled;
        paused = builder.paused;
        logExtra = builder.logExtra;
        jsonExtra = builder.jsonExtra;
    }

    /**
     * Each setter overwrites one field and returns this builder for chaining, and call order does
     * not matter. build() can be called repeatedly to get separate models with the same values.
     */
    public static final class DownloadModelBuilder {
        private String title;
        private String packageName;
        private String versionName;
        private String developer;
        private String permissions;
        private String privacyUrl;
        private String extraUrl;
        private String iconUrl;
        private Object extra;
        private int sortOrder;
        private String logExtra;
        private JSONObject jsonExtra;
        private boolean enabled = true;
        private boolean paused = false;

        public DownloadModelBuilder setSortOrder(int sortOrder) {
            this.sortOrder = sortOrder;
            return this;
        }

        /**
         * The title set here is what b() returns on the built model.
         */
        public DownloadModelBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public DownloadModelBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public DownloadModel build() {
            return new DownloadModel(this);
        }

        /**
         * The packageName set here is what c() returns.
         */
        public DownloadModelBuilder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        @Deprecated
        public DownloadModelBuilder ignoreLegacyEnabled(boolean ignored) {
            return this;
        }

        public DownloadModelBuilder setDeveloper(String developer) {
            this.developer = developer;
            return this;
        }

        /**
         * The value set here is what m() returns; it is false when never called.
         */
        public DownloadModelBuilder setPaused(boolean paused) {
            this.paused = paused;
            return this;
        }

        public DownloadModelBuilder setPermissions(String permissions) {
            this.permissions = permissions;
            return this;
        }

        public DownloadModelBuilder setPrivacyUrl(String privacyUrl) {
            this.privacyUrl = privacyUrl;
            return this;
        }

        public DownloadModelBuilder setExtraUrl(String extraUrl) {
            this.extraUrl = extraUrl;
            return this;
        }

        public DownloadModelBuilder setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        /**
         * The logExtra set here is what a() returns.
         */
        public DownloadModelBuilder setLogExtra(String logExtra) {
            this.logExtra = logExtra;
            return this;
        }

        @Deprecated
        public DownloadModelBuilder ignoreLegacyString(String ignored) {
            return this;
        }
    }
}
