/*
 * Gates the SDK's internal logging: each method returns at once while enabled is false, and
 * otherwise prefixes the tag and forwards the message, with any throwable, to the AdReporter
 * method of the same level. Because enabled starts false and this class has no setter, messages
 * are dropped unless the flag is changed elsewhere.
 */
package ads.util;

import ad.base.interstitial.AdReporter;

public final class VivoLog {

    /**
     * Prepended to every tag, so "DeviceInfo" is logged as "adsdk-vivo-DeviceInfo".
     */
    private static String tagPrefix = "adsdk-vivo-";
    private static boolean enabled = false;

    public static void logInfo(String tag, String message) {
        if (!enabled) {
            return;
        }
        AdReporter.info(tagPrefix + tag, message);
    }

    public static void logInfoWithThrowable(String tag, String message, Throwable throwable) {
        if (!enabled) {
            return;
        }
        AdReporter.infoWithThrowable(tagPrefix + tag, message, throwable);
    }

    public static void logDebug(String tag, String message) {
        if (!enabled) {
            return;
        }
        AdReporter.debug(tagPrefix + tag, message);
    }

    public static void logDebugWithThrowable(String tag, String message, Throwable throwable) {
        if (!enabled) {
            return;
        }
        AdReporter.debugWithThrowable(tagPrefix + tag, message, throwable);
    }

    public static void logWarn(String tag, String message) {
        if (!enabled) {
            return;
        }
        AdReporter.warn(tagPrefix + tag, message);
    }

    public static void logVerbose(String tag, String message) {
        if (!enabled) {
            return;
        }
        AdReporter.verbose(tagPrefix + tag, message);
    }

    public static void logError(String tag, String message) {
        if (!enabled) {
            return;
        }
        AdReporter.error(tagPrefix + tag, message);
    }
}
