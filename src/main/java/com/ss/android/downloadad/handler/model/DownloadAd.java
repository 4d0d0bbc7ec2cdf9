/*
 * Holds one download ad's settings as an implementation of d. Each letter-named getter returns one
 * field, except C(), which computes its result from two other getters. The only constructor is
 * private, so instances come from DownloadAdBuilder: callers chain setters, then build() copies
 * every builder field into a new DownloadAd in one pass. After building, setFilePath, setLabel and
 * setModelId can still change three fields in place, and every holder of that instance sees the
 * change.
 */
package com.ss.android.downloadad.handler.model;

import b.g.a.a.a.c.d;
import b.g.a.a.a.e.f;
import b.g.a.b.a.d.i0;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DownloadAd implements d {

    /**
     * The private constructor fills each field below once from the builder field of the same name,
     * except desc and logExtra, whose builder sources are named differently.
     */
    private long adId;
    private long modelId;
    private boolean interceptable;
    private int priority;
    private String source;
    private String filePath;
    private String downloadUrl;
    private b.g.a.a.a.e.b_2 config;
    private List<String> trackUrls;
    private JSONObject extraJson;
    private String label;
    private List<String> clickUrls;
    private String type;
    private String summary;
    private String desc;
    private Map<String, String> headers;
    private boolean allowMobileDownload;
    private boolean allowDataDownload;
    private boolean isReadable;
    private JSONObject logExtra;
    private String appName;
    private String title;
    private boolean installable;
    private int mode;
    private String extraStr;
    private f dialogData;
    private boolean visible;
    private i0 dialogModel;
    private String extraLog;
    private long timestamp;
    private int maxRetry;

    @Override
    public boolean A() {
        return visible;
    }

    @Override
    public i0 B() {
        return dialogModel;
    }

    /**
     * The value is derived rather than stored. The logExtra JSON from p() goes to j.a_2.g, and
     * that result, together with desc from i(), goes to f.a_2.b. Nothing is cached, so the work
     * repeats on every call.
     */
    @Override
    public boolean C() {
        return b.g.a.a.a.f.a_2.b(b.g.a.b.a.j.a_2.g(p()), i());
    }

    @Override
    public int D() {
        return priority;
    }

    /**
     * maxRetry starts at 2 in the builder, so a plain build() gives an ad whose E() returns 2.
     */
    @Override
    public int E() {
        return maxRetry;
    }

    @Override
    public f F() {
        return dialogData;
    }

    @Override
    public String a() {
        return label;
    }

    @Override
    public List<String> b() {
        return clickUrls;
    }

    @Override
    public String c() {
        return type;
    }

    @Override
    public long d() {
        return adId;
    }

    @Override
    public String e() {
        return extraLog;
    }

    @Override
    public long f() {
        return timestamp;
    }

    @Override
    public long g() {
        return modelId;
    }

    @Override
    public String h() {
        return summary;
    }

    /**
     * desc is filled from the builder's logExtraString, not from summary; h() returns summary.
     */
    @Override
    public String i() {
        return desc;
    }

    @Override
    public Map<String, String> j() {
        return headers;
    }

    /**
     * allowMobileDownload and allowDataDownload both start true in the builder. Of the two, only
     * the value behind l() has a builder setter, setAllowDataDownload.
     */
    @Override
    public boolean k() {
        return allowMobileDownload;
    }

    @Override
    public boolean l() {
        return allowDataDownload;
    }

    /**
     * isReadable starts false in the builder.
     */
    @Override
    public boolean m() {
        return isReadable;
    }

    @Override
    public String n() {
        return appName;
    }

    @Override
    public String o() {
        return title;
    }

    /**
     * logExtra is filled from the builder's logExtraJson, and C() reads it through this getter.
     */
    @Override
    public JSONObject p() {
        return logExtra;
    }

    @Override
    public boolean q() {
        return installable;
    }

    @Override
    public int r() {
        return mode;
    }

    @Override
    public String s() {
        return extraStr;
    }

    /**
     * interceptable starts true in the builder, so t() stays true unless setInterceptable(false)
     * is called before build().
     */
    @Override
    public boolean t() {
        return interceptable;
    }

    @Override
    public String u() {
        return source;
    }

    @Override
    public String v() {
        return filePath;
    }

    @Override
    public String w() {
        return downloadUrl;
    }

    @Override
    public b.g.a.a.a.e.b_2 x() {
        return config;
    }

    @Override
    public List<String> y() {
        return trackUrls;
    }

    @Override
    public JSONObject z() {
        return extraJson;
    }



    /**
     * Copies the builder values in a single pass. Strings, lists, maps and JSON objects are
     * assigned by reference, so changing such an object after build() also changes what these
     * getters return.
     */
    private DownloadAd(DownloadAdBuilder builder) {
        adId = builder.adId;
        modelId = builder.modelId;
        interceptable = builder.interceptable;
        priority = builder.priority;
        source = builder.source;
        filePath = builder.filePath;
        downloadUrl = builder.downloadUrl;
        config = builder.config;
        trackUrls = builder.trackUrls;
        extraJson = builder.extraJson;
        label = builder.label;
        clickUrls = builder.clickUrls;
        type = builder.type;
        summary = builder.summary;
        desc = builder.logExtraString;
        headers = builder.headers;
        allowMobileDownload = builder.allowMobileDownload;
        allowDataDownload = builder.allowDataDownload;
        isReadable = builder.isReadable;
        logExtra = builder.logExtraJson;
        appName = builder.appName;
        title = builder.title;
        installable = builder.installable;
        mode = builder.mode;
        extraStr = builder.extraStr;
        dialogData = builder.dialogData;
        visible = builder.visible;
        dialogModel = builder.dialogModel;
        extraLog = builder.extraLog;
        timestamp = builder.timestamp;
        maxRetry = builder.maxRetry;
    }

    /**
     * Changes the built instance in place and returns it for chaining. The builder is untouched,
     * so a later build() from the same builder still uses the builder's path.
     */
    public DownloadAd setFilePath(String path) {
        filePath = path;
        return this;
    }

    /**
     * Unlike setFilePath and setLabel, this returns void and cannot be chained.
     */
    public void setModelId(long modelId) {
        this.modelId = modelId;
    }

    public DownloadAd setLabel(String label) {
        this.label = label;
        return this;
    }

    /**
     * The field initializers below are the defaults for every built ad: maxRetry 2, and
     * interceptable, allowMobileDownload and allowDataDownload true. Everything else starts at 0,
     * false or null. Setters may run in any order, and each call overwrites the previous value of
     * its field.
     */
    public static final class DownloadAdBuilder {
        private String logExtraString;
        private boolean visible;
        private i0 dialogModel;
        private String extraLog;
        private long timestamp;
        private int maxRetry = 2;
        private long adId;
        private long modelId;
        private boolean interceptable = true;
        private int priority;
        private String source;
        private String filePath;
        private String downloadUrl;
        private b.g.a.a.a.e.b_2 config;
        private List<String> trackUrls;
        private JSONObject extraJson;
        private String label;
        private String summary;
        private String type;
        private Map<String, String> headers;
        private boolean allowMobileDownload = true;
        private boolean allowDataDownload = true;
        private boolean isReadable = false;
        private JSONObject logExtraJson;
        private boolean unusedFlag = true;
        private String appName;
        private String title;
        private boolean installable;
        private int mode;
        private String extraStr;
        private f dialogData;
        private List<String> clickUrls;

        public DownloadAdBuilder setType(String type) {
            this.type = type;
            return this;
        }

        public DownloadAdBuilder setExtraStr(String extra) {
            extraStr = extra;
            return this;
        }

        public DownloadAdBuilder setPriority(int prio) {
            priority = prio;
            return this;
        }

        public DownloadAdBuilder setAdId(long id) {
            adId = id;
            return this;
        }

        public DownloadAdBuilder setConfig(b.g.a.a.a.e.b_2 conf) {
            config = conf;
            return this;
        }

        public DownloadAdBuilder setSource(String src) {
            source = src;
            return this;
        }

        public DownloadAdBuilder setExtraJson(JSONObject extra) {
            extraJson = extra;
            return this;
        }

        public DownloadAdBuilder setInterceptable(boolean interceptable) {
            this.interceptable = interceptable;
            return this;
        }

        /**
         * Can be called repeatedly. Each call makes a new DownloadAd from the current values, and
         * those ads share any reference-typed values.
         */
        public DownloadAd build() {
            return new DownloadAd(this);
        }

        public DownloadAdBuilder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public DownloadAdBuilder setModelId(long id) {
            modelId = id;
            return this;
        }

        public DownloadAdBuilder setFilePath(String path) {
            filePath = path;
            return this;
        }

        public DownloadAdBuilder setAllowDataDownload(boolean allowDataDownload) {
            this.allowDataDownload = allowDataDownload;
            return this;
        }

        public DownloadAdBuilder setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            return this;
        }

        public DownloadAdBuilder setInstallable(boolean installable) {
            this.installable = installable;
            return this;
        }

        public DownloadAdBuilder setLabel(String label) {
            this.label = label;
            return this;
        }

        public DownloadAdBuilder setVisible(boolean vis) {
            visible = vis;
            return this;
        }

        public DownloadAdBuilder setSummary(String summary) {
            this.summary = summary;
            return this;
        }
    }
}
