package app.install;

import static org.junit.Assert.assertEquals;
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
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppInstallMonitor monitor = AppInstallMonitor.getInstance();

    @Test
    public void installOfARecordedPackageShowsTheToastOncePerInterval() {
        monitor.register(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        List<String> toasts = install(activity, "com.example.first", "First Game");
        assertEquals(1, toasts.size());
        assertTrue(toasts.get(0).contains("First Game"));

        // a second install right after is inside the interval: marked installed, no new toast
        toasts = install(activity, "com.example.second", "Second Game");
        assertTrue(monitor.records.get("com.example.second").isInstalled());
        assertEquals(1, toasts.size());
        assertTrue(toasts.get(0).contains("First Game"));
    }

    private List<String> install(Activity activity, String packageName, String label) {
        monitor.addRecord(packageName);
        monitor.scheduleRegister();
        idle();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
        idle();

        List<String> toasts = new ArrayList<>();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            View child = decor.getChildAt(i);
            if (child instanceof TextView) {
                toasts.add(((TextView) child).getText().toString());
            }
        }
        return toasts;
    }

    /** Runs the main looper, then the monitor's thread, then the main looper again. */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper.getThread().getName().equals("installToast")) {
                shadowOf(looper).idle();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
