package com.talvitix.commons.advert;

/**
 * Logging and event hooks that a placement forwards to the host app.
 */
public interface ReportCallback {
    void log(int level, String tag, String message);
    void logInfo(int event, String parameter);
    void logError(int event, String parameter);
    void logEvent(int event, String eventName, String paramName, int paramValue);
    void logStatus(int event, String parameter);
    void logState(int event, String parameter);
}
