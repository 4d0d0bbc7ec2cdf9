/*
 * Stores the ad code's settings in a private SharedPreferences file, obtained from AppContext's
 * context on every call. That context must be set, by AdManager.init, before any use; while it is
 * null each method throws NullPointerException.
 */
package ad.init;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The vivo ad code's settings, kept in the "vivo_ad_config" preferences of the SDK context.
 */
public final class SpConfig {

    private static final SpConfig instance = new SpConfig();

    public static SpConfig getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return AppContext.getInstance().getContext().getSharedPreferences("vivo_ad_config", Context.MODE_PRIVATE);
    }

    public void putInt(String key, int value) {
        // apply writes to disk in the background, but a getInt right after already sees the value.
        prefs().edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    /** The banner refresh period in seconds. */
    public int getDefaultInterval() {
        // Gives 30 until a value is stored under "default_interval".
        return getInt("default_interval", 30);
    }
}
