package app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import ad.base.interstitial.AdReporter;

/**
 * One ad as the ad server sends it. Its sub-objects are null when the JSON has none.
 */
public final class AdInfo implements Serializable {
    private String adId;
    private String requestId;
    private int subCode;
    private int adType;
    private int templateId;
    private int adStyle;
    private int linkType;
    private String linkUrl;
    private int actionType;
    private boolean closeable;
    private boolean skippable;
    private int countdown;
    private String markLogoUrl;
    private String markLogoTitle;
    private int markLogoPosition;
    private AdContent content;
    private AdClickInfo appInfo;
    private AdExtraInfo extraInfo;
    private UrlResultPrimary deepLinkResult;
    private UrlResultSecondary downloadResult;
    private VideoInfo videoMaterial;
    private long loadTime;
    /**
     * States are appended in order, and getSlotId reads the last one, so a later request's state
     * replaces the slot id.
     */
    private final List<TaskState> taskStates = new ArrayList<>();
    /**
     * Created once per ad and never replaced, so the show and click marks stay with this ad
     * object.
     */
    private final ReportState reportState = new ReportState();

    /**
     * closeable and skippable use optBoolean, so a missing key gives false.
     */
    public AdInfo(JSONObject data) {
        adId = AdReporter.getString("adId", data);
        requestId = AdReporter.getString("requestId", data);
        subCode = AdReporter.getInt("subCode", data);
        adType = AdReporter.getInt("adType", data);
        templateId = AdReporter.getInt("templateId", data);
        adStyle = AdReporter.getInt("adStyle", data);
        linkType = AdReporter.getInt("linkType", data);
        linkUrl = AdReporter.getString("linkUrl", data);
        actionType = AdReporter.getInt("actionType", data);
        closeable = data.optBoolean("closeable");
        skippable = data.optBoolean("skippable");
        countdown = AdReporter.getInt("countdown", data);
        markLogoUrl = AdReporter.getString("markLogoUrl", data);
        markLogoTitle = AdReporter.getString("markLogoTitle", data);
        markLogoPosition = AdReporter.getInt("markLogoPosition", data);
        // A sub-object is built only when its key holds a JSON object; otherwise its field stays
        // null and its getter returns null.
        JSONObject part = data.optJSONObject("content");
        content = part == null ? null : new AdContent(part);
        part = data.optJSONObject("appInfo");
        appInfo = part == null ? null : new AdClickInfo(part);
        part = data.optJSONObject("extraInfo");
        extraInfo = part == null ? null : new AdExtraInfo(part);
        // The JSON keys deepLink and download differ from the field names, and both results are
        // handed out as UrlResult.
        part = data.optJSONObject("deepLink");
        deepLinkResult = part == null ? null : new UrlResultPrimary(part);
        part = data.optJSONObject("download");
        downloadResult = part == null ? null : new UrlResultSecondary(part);
        part = data.optJSONObject("video");
        videoMaterial = part == null ? null : new VideoInfo(part);
    }

    public String getAdId() {
        return adId;
    }

    public String getRequestId() {
        return requestId;
    }

    /** 1 means the server filled the request. */
    public int getSubCode() {
        return subCode;
    }

    public int getAdType() {
        return adType;
    }

    /** 20 is the icon, title and description layout; the others show the full image. */
    public int getTemplateId() {
        return templateId;
    }

    /** Style 1: a web ad with its button. */
    public boolean isTemplateOne() {
        // Tests adStyle, not templateId, which is a separate value.
        return adStyle == 1;
    }

    /** Style 2: an app ad with its button. */
    public boolean isTemplateTwo() {
        return adStyle == 2;
    }

    /** 1 a web link (linkUrl), 2 an app (appInfo), 8 a deep link (primary or secondary result). */
    public int getLinkType() {
        return linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    /** 6 hides the action button. */
    public int getActionType() {
        return actionType;
    }

    public boolean isCloseable() {
        return closeable;
    }

    public boolean isSkippable() {
        return skippable;
    }

    /** Seconds the ad counts down while shown. */
    public int getCountdown() {
        return countdown;
    }

    public String getMarkLogoUrl() {
        return markLogoUrl;
    }

    public String getMarkLogoTitle() {
        return markLogoTitle;
    }

    /** 0 puts the mark logo before its title, 1 after it. */
    public int getMarkLogoPosition() {
        return markLogoPosition;
    }

    public AdContent getContent() {
        return content;
    }

    public AdClickInfo getAppInfo() {
        return appInfo;
    }

    public AdExtraInfo getExtraInfo() {
        return extraInfo;
    }

    /** The deep link of the ad (its primary URL); status 1 means it opens. */
    public UrlResult getDeepLinkResult() {
        return deepLinkResult;
    }

    /** The download or detail link of the ad (its secondary URL); status 1 means it opens. */
    public UrlResult getDownloadResult() {
        return downloadResult;
    }

    public VideoInfo getVideoMaterial() {
        return videoMaterial;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    /**
     * States are not deduplicated, so adding a state again makes it the last one.
     */
    public void addTaskState(TaskState state) {
        taskStates.add(state);
    }

    /** The position id of the request that brought the ad (the title of its last task state). */
    public String getSlotId() {
        // With no task state yet this gives null, so callers must handle a missing slot id.
        return taskStates.isEmpty() ? null : taskStates.get(taskStates.size() - 1).getTitle();
    }

    public ReportState getReportState() {
        return reportState;
    }

    /** Whether the ad's show and click have been reported. */
    public static final class ReportState implements Serializable {
        /**
         * Each mark only goes from false to true, and nothing here resets it.
         */
        private boolean shown;
        private boolean clicked;

        public boolean isShown() {
            return shown;
        }

        public void markShown() {
            shown = true;
        }

        public boolean isClicked() {
            return clicked;
        }

        public void markClicked() {
            clicked = true;
        }
    }
}
