/*
 * Builds an ad's material from its JSON object. The id, title and description are read through
 * AdReporter, then each entry of the optional imageUrls array is added, in order, as a string.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ad.base.interstitial.AdReporter;

/**
 * The material of an ad: its id, title, description and image URLs (the first one is shown).
 */
public final class AdContent implements Serializable {
    private String id;
    private String title;
    private String desc;
    /**
     * Starts empty and is never replaced, so getImageUrls never returns null; an ad whose JSON has
     * no imageUrls array keeps it empty.
     */
    private List<String> imageUrls = new ArrayList<>();

    public AdContent(JSONObject data) {
        id = AdReporter.getString("id", data);
        title = AdReporter.getString("title", data);
        desc = AdReporter.getString("desc", data);
        JSONArray urls = data.optJSONArray("imageUrls");
        for (int i = 0; urls != null && i < urls.length(); i++) {
            imageUrls.add(urls.optString(i));
        }
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Hands out the held list itself, so a caller that changes it changes this ad's material.
     */
    public List<String> getImageUrls() {
        return imageUrls;
    }
}
