package app.model;

import java.io.Serializable;

import org.json.JSONObject;

import ad.base.interstitial.AdReporter;

/**
 * The app and click settings of an ad: the app's package, where a click leads, and the
 * click types of the button and of the image (1 = the click opens the detail).
 */
public final class AdClickInfo implements Serializable {
    private String packageName;
    private String targetUrl;
    private int clickType;
    private int buttonClickType;
    private int imageClickType;

    /**
     * Each setting is read by its JSON key through AdReporter, and the values are kept as sent,
     * with no range check.
     */
    public AdClickInfo(JSONObject data) {
        packageName = AdReporter.getString("packageName", data);
        targetUrl = AdReporter.getString("targetUrl", data);
        clickType = AdReporter.getInt("clickType", data);
        buttonClickType = AdReporter.getInt("buttonClickType", data);
        imageClickType = AdReporter.getInt("imageClickType", data);
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public int getClickType() {
        return clickType;
    }

    public int getButtonClickType() {
        return buttonClickType;
    }

    /**
     * Only 1 has a meaning stated here, that the image opens the detail.
     */
    public int getImageClickType() {
        return imageClickType;
    }
}
