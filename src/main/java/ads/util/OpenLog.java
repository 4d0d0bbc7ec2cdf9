/*
 * Forwards info, warn and debug messages to AdReporter with the tag prefixed by "adsdk-open-", but
 * only after setEnabled(true); enabled starts false, so until then each call returns without
 * logging.
 */
package ads.util;

import ad.base.interstitial.AdReporter;

public final class OpenLog {

    private static boolean enabled = false;

    public static void logInfo(String tag, String message) {
        if (!enabled) {
            return;
        }
        AdReporter.info("adsdk-open-" + tag, message);
    }

    public static void logWarn(String tag, String message) {
        if (!enabled) {
            return;
        }
        AdReporter.warn("adsdk-open-" + tag, message);
    }

    public static void setEnabled(boolean enabled) {
        OpenLog.enabled = enabled;
    }

    public static void logDebug(String tag, String message) {
        if (!enabled) {
            return;
        }
        AdReporter.debug("adsdk-open-" + tag, message);
    }

}
