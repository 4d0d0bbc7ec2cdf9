package com.anythink.core.common.m;

import android.content.Context;

/**
 * Stand-in for the outside ad SDK's string-preferences helper (not the real SDK): reads and writes
 * one string of a SharedPreferences file.
 */
public class m {

    public static String g(Context context, String file, String key, String def) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, def);
    }

    public static void e(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
