package com.anythink.core.common.m;

import android.util.Log;

/**
 * Stand-in for the outside ad SDK's log helper (not the real SDK).
 */
public class e {

    public static void a(String tag, String msg) {
        Log.d(tag, msg);
    }
}
