package app.model;

import java.io.Serializable;

import org.json.JSONObject;

import ad.base.interstitial.AdReporter;

/**
 * Extra settings of an ad: its kind, the timer mode and seconds, the close delay and the click mode.
 */
public final class AdExtraInfo implements Serializable {
    private int adKind;
    private int timerMode;
    private int timerSeconds;
    private int closeDelay;
    private int mode;

    /**
     * Each setting is read by its JSON key through AdReporter and kept as sent, with no range
     * check.
     */
    public AdExtraInfo(JSONObject data) {
        adKind = AdReporter.getInt("adKind", data);
        timerMode = AdReporter.getInt("timerMode", data);
        timerSeconds = AdReporter.getInt("timerSeconds", data);
        closeDelay = AdReporter.getInt("closeDelay", data);
        mode = AdReporter.getInt("mode", data);
    }

    public int getAdKind() {
        return adKind;
    }

    public int getTimerMode() {
        return timerMode;
    }

    public int getTimerSeconds() {
        return timerSeconds;
    }

    public int getCloseDelay() {
        return closeDelay;
    }

    /** 2: a click on an app ad whose target cannot be opened is reported and led on by the ad itself. */
    public int getMode() {
        return mode;
    }
}
