package app.model;

import java.io.Serializable;

import org.json.JSONObject;

import ad.base.interstitial.AdReporter;

/**
 * Extra settings of an ad: its kind, the timer mode and seconds, and the close delay.
 */
public final class AdExtraInfo implements Serializable {
    private int adKind;
    private int timerMode;
    private int timerSeconds;
    private int closeDelay;

    public AdExtraInfo(JSONObject data) {
        adKind = AdReporter.getInt("adKind", data);
        timerMode = AdReporter.getInt("timerMode", data);
        timerSeconds = AdReporter.getInt("timerSeconds", data);
        closeDelay = AdReporter.getInt("closeDelay", data);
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
}
