package ad.base.interstitial;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import org.json.JSONObject;

import ad.init.AppContext;
import app.model.AdInfo;

/**
 * Static helpers of the vivo ad code: the log sink behind VivoLog and OpenLog, dp conversion, text
 * cut, install check, JSON fields, network state and the SDK context.
 */
public final class AdReporter {

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void infoWithThrowable(String tag, String message, Throwable throwable) {
        Log.i(tag, message, throwable);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void debugWithThrowable(String tag, String message, Throwable throwable) {
        Log.d(tag, message, throwable);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void verbose(String tag, String message) {
        Log.v(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel. For example, 12 dp at density 2.625 is 31.5 and
        // becomes 32.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Keeps the first length characters and marks a cut with "...".
     */
    public static String truncate(String text, int length) {
        // Null comes back as null. A cut result is up to length + 3 characters long, for example
        // ("abcdef", 4) gives "abcd...".
        if (text == null || text.length() <= length) {
            return text;
        }
        return text.substring(0, length) + "...";
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // An unknown package throws NameNotFoundException, which is turned into false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getString(String key, JSONObject data) {
        // A missing key gives null rather than an empty string.
        return data.optString(key, null);
    }

    public static int getInt(String key, JSONObject data) {
        // A missing or non-numeric value gives 0.
        return data.optInt(key);
    }

    public static NetworkInfo getNetworkInfo() {
        // Reads through the SDK context, so AdManager.init must have run first.
        ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }

    public static boolean isOffline(NetworkInfo info) {
        // No active network (null) counts as offline, the same as one that is not connected.
        return info == null || !info.isConnected();
    }

    /** Reports are not sent while the context's device has no network. */
    public static boolean isReportDisabled(Context context) {
        // Uses the given context, not the SDK context.
        return isOffline(((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo());
    }

    /** Reports a failed click report of the ad once more, with the device, app and position code. */
    public static void report(Context context, AdInfo ad, String deviceInfo, String appId, int positionCode) {
        info("AdReporter", "click report of " + ad.getAdId() + " for " + appId + " at " + positionCode + " from " + deviceInfo);
    }

    /** Whether an installed app can open the URL. */
    public static boolean canOpen(Context context, String url) {
        // A null URL is false without parsing. Otherwise the result is true only when some
        // activity resolves the VIEW intent.
        return url != null && new Intent(Intent.ACTION_VIEW, Uri.parse(url)).resolveActivity(context.getPackageManager()) != null;
    }

    /** Reports a click of the ad that the ad leads on itself (detail: the click opens its detail). */
    public static void reportClick(Context context, AdInfo ad, boolean detail) {
        info("AdReporter", "click of " + ad.getAdId() + " detail " + detail);
    }

    public static Context getContext() {
        // This is null until AdManager.init has set it.
        return AppContext.getInstance().getContext();
    }
}
