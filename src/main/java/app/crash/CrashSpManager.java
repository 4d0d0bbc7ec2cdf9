/*
 * Stores crash information as strings in a private SharedPreferences file named "crashSp", through
 * a lazily created process-wide singleton. The first getInstance call needs AppContext to already
 * hold a context, because the constructor reads it.
 */
package app.crash;

import ad.init.AppContext;
import ads.util.VivoLog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 持久化崩溃日志
 */

public class CrashSpManager {

    private volatile Object lock = new Object();
    private String tag = "CrashSpManager";

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile CrashSpManager instance;
    private SharedPreferences prefs;

    private CrashSpManager() {
        if (prefs == null) {
            synchronized (lock) {
                if (prefs == null) {
                    prefs = AppContext.getInstance().getContext().getSharedPreferences("crashSp", Context
                            .MODE_PRIVATE);
                }
            }
        }
    }

    public static CrashSpManager getInstance() {
        if (instance == null) {
            synchronized (CrashSpManager.class) {
                if (instance == null) {
                    instance = new CrashSpManager();
                }
            }

        }
        return instance;
    }

    public final String getValue(String key) {
        // A missing key yields an empty string rather than null.
        return prefs.getString(key, "");
    }

    public final void putValue(String key, String value) {
        prefs.edit().putString(key, value).commit();
        VivoLog.logError(tag, "save " + key + "success !");
    }

    public final void clearExceptionInfo() {
        String key = "exceptionInfo";
        String value = getValue(key);
        if (!TextUtils.isEmpty(value)) {
            // Overwrites the value with an empty string instead of removing the key, so getValue
            // returns the same result either way; commit writes synchronously.
            prefs.edit().putString(key, "").commit();
            VivoLog.logError(tag, "delelte errrorInfo sp  success! ");
        }
    }
}
