/*
 * Reads a url string and an integer status from a JSON object once, at construction, through
 * AdReporter helpers, and then exposes them read-only to subclasses and callers.
 */
package app.model;

import java.io.Serializable;

import org.json.JSONObject;

import ad.base.interstitial.AdReporter;

public class UrlResult implements Serializable {

    private String url;
    private int status;

    public UrlResult(JSONObject data) {
        url = AdReporter.getString("url", data);
        status = AdReporter.getInt("status", data);
    }

    public final String getUrl() {

        return url;
    }

    public final int getStatus() {

        return status;
    }
}
