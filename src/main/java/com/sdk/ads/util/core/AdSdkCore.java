package com.sdk.ads.util.core;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import ads.util.DeviceInfo;
import ads.util.VivoLog;
import app.crash.CrashSpManager;

/**
 * The SDK core: prepare keeps the info of an uncaught exception in the crash store (so a crash
 * during init is kept too); init hands the info kept from the last run to the log, clears it and
 * reads the device info.
 */
public final class AdSdkCore {

    private static final String KEY = "exceptionInfo";

    public static void prepare() {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // A second call does not wrap the hook around itself.
        if (previous instanceof CrashHook) {
            return;
        }
        // The previous handler is kept so that the usual crash handling still runs after the trace
        // is stored.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHook(previous));
    }

    public static void init(Application application) {
        CrashSpManager crash = CrashSpManager.getInstance();
        String info = crash.getValue(KEY);
        // A stored value is logged once and then cleared, so the next start does not report it
        // again.
        if (!TextUtils.isEmpty(info)) {
            VivoLog.logError("CrashSpManager", "last crash: " + info);
            crash.clearExceptionInfo();
        }
        DeviceInfo.initDeviceInfo(application);
    }

    private static final class CrashHook implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler previous;

        CrashHook(Thread.UncaughtExceptionHandler previous) {
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable e) {
            // The trace is stored before the previous handler runs, because that handler may end
            // the process.
            CrashSpManager.getInstance().putValue(KEY, Log.getStackTraceString(e));
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        }
    }
}
