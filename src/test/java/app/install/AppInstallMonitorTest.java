/*
 * Tests AppInstallMonitor's install toasts: records added per package, a PACKAGE_ADDED broadcast
 * that marks a record installed, a ten-minute age limit, and a minimum interval between toasts
 * kept in lastShowTime. The monitor is a singleton, so forget clears its records, resets
 * lastShowTime and unregisters its receiver after each test. Toasts are read as TextViews attached
 * directly under the activity's decor view, and idle drains both the main looper and the monitor's
 * "installToast" looper thread.
 */
package app.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppInstallMonitorTest {
    private final AppInstallMonitor monitor = AppInstallMonitor.getInstance();

    @After
    public void forget() {
        monitor.records.clear();
        monitor.lastShowTime = 0;
        monitor.unregisterReceiver();
    }

    @Test
    public void aToastWaitsForTheIntervalAndARecordOlderThanTenMinutesShowsNone() {
        monitor.register(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        record("com.example.old");
        idle();
        // Backdating the record by 11 minutes puts it past ten minutes, so its install shows no
        // toast and removes the record.
        monitor.records.get("com.example.old").setTime(System.currentTimeMillis() - 11 * 60 * 1000);
        assertEquals(0, install(activity, "com.example.old", "Old Game").size());
        assertFalse(monitor.records.containsKey("com.example.old"));

        // With lastShowTime set to now the interval has not passed, so this install only marks its
        // record installed.
        monitor.lastShowTime = System.currentTimeMillis();
        record("com.example.first");
        assertEquals(0, install(activity, "com.example.first", "First Game").size());
        assertTrue(monitor.records.get("com.example.first").isInstalled());

        // once the interval has passed, the next install shows the first fresh installed record
        monitor.lastShowTime -= monitor.interval + 1;
        record("com.example.second");
        List<String> toasts = install(activity, "com.example.second", "Second Game");
        assertEquals(1, toasts.size());
        assertTrue(toasts.get(0).contains("First Game"));
    }

    private void record(String packageName) {
        monitor.addRecord(packageName);
        monitor.scheduleRegister();
    }

    /** Installs the package with its label and broadcasts PACKAGE_ADDED; gives the toasts shown. */
    public static List<String> install(Activity activity, String packageName, String label) {
        Application app = RuntimeEnvironment.getApplication();
        // Idling first lets the registration scheduled by record run before the broadcast is sent,
        // so the receiver is in place to get it.
        idle();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        // The shadow package manager now knows the package with its label, the text the toast
        // shows.
        shadowOf(app.getPackageManager()).installPackage(info);
        // ACTION_PACKAGE_ADDED carries the package in a "package:" data URI.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
        idle();

        List<String> toasts = new ArrayList<>();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Only direct children of the decor view are read, so a toast counts only if it is added
        // straight to the decor view.
        for (int i = 0; i < decor.getChildCount(); i++) {
            View child = decor.getChildAt(i);
            if (child instanceof TextView) {
                toasts.add(((TextView) child).getText().toString());
            }
        }
        return toasts;
    }

    /** Runs the main looper, then the monitor's thread, then the main looper again. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        // Only loopers whose thread is named "installToast" are drained; the main looper is
        // drained again afterwards for work that thread posts back to it.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper.getThread().getName().equals("installToast")) {
                shadowOf(looper).idle();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
