/*
 * Receiver for diagnostic reports, each tagged with an ad type code and a placement name, covering
 * logs, errors, reward events and states.
 */
package com.talvitix.commons.advert;

public interface ReportCallback {
    void log(int type, String placement, String error);
    void logInfo(int type, String placement);
    void logError(int type, String placement);
    void logEvent(int type, String placement, String rewardType, int amount);
    void logStatus(int type, String placement);
    void logState(int type, String placement);
}
