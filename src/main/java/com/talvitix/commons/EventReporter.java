package com.talvitix.commons;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports named events of the ad and privacy code. Each event is written, with its values and the
 * analytics channel it is meant for, through CommonHelper.printLog.
 */
public class EventReporter {

    /**
     * With null params only the event name is written, and the values follow HashMap order, which
     * is not fixed.
     */
    public static void reportEvent(Context context, String eventName, HashMap<String, String> params, String channel) {
        StringBuilder values = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                values.append(' ').append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        // Each value is appended as " key=value", so channel c, event e and {a=1} give "c event e
        // a=1".
        CommonHelper.printLog(5, "EventReporter", channel + " event " + eventName + values);
    }

    public static void report(Context context, String eventId, String value, String channel) {
        CommonHelper.printLog(5, "EventReporter", channel + " event " + eventId + " value=" + value);
    }
}
