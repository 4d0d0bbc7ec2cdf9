package com.anythink.core.common.b;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the outside ad SDK's main-thread runner (not the real SDK): runs a task on the main
 * thread, at once when called there.
 */
public class g {

    private static final g instance = new g();

    public static g d() {
        return instance;
    }

    public final void i(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
