/*
 * Builds video details from a JSON object in its constructor. It keeps the id, video address,
 * title, description and cover image address, and exposes them through read-only getters. Values
 * are pulled with the same AdReporter key-then-object helpers UrlResult uses.
 */
package app.model;

import java.io.Serializable;

import org.json.JSONObject;

import ad.base.interstitial.AdReporter;

/**
 * 视频信息
 */
public final class VideoInfo implements Serializable {

    /**
     * 视频id
     */
    private String videoId;

    /**
     * 视频地址
     */
    private String videoUrl;

    /**
     * 视频标题
     */
    private String title;

    /**
     * 视频描述
     */
    private String desc;

    /**
     * 封面图
     */
    private String previewImgUrl;

    /**
     * Each stored field is assigned exactly once here and never changed afterwards. For every
     * value, the key string is passed first and the JSON object second.
     */
    public VideoInfo(JSONObject data) {
        videoId = AdReporter.getString("videoId", data);
        videoUrl = AdReporter.getString("videoUrl", data);
        AdReporter.getInt("duration", data);
        AdReporter.getInt("size", data);
        AdReporter.getString("type", data);
        AdReporter.getInt("width", data);
        AdReporter.getInt("height", data);
        title = AdReporter.getString("title", data);
        desc = AdReporter.getString("desc", data);
        previewImgUrl = AdReporter.getString("previewImgUrl", data);
    }

    public final String getVideoId() {
        return videoId;
    }

    public final String getVideoUrl() {
        return videoUrl;
    }

    public final String getTitle() {
        return title;
    }

    public final String getDesc() {
        return desc;
    }

    public final String getPreviewImgUrl() {
        return previewImgUrl;
    }
}
