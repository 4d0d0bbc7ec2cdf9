/*
 * Tracks packages whose install should lead to a toast, through one process-wide instance. Record
 * changes and receiver registration are posted as tasks to one background HandlerThread, so the
 * records map is read and written in post order on that thread. ShowToastTask is posted to the
 * main looper because it builds UI. The task classes read and write the package-private fields
 * directly. Receiver registration, toasts and unregistering do nothing while activity is null.
 */
package app.install;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import sdk.ads.wrap.util.InstallToast;

import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class AppInstallMonitor {

    Activity activity;

    // 是否允许显示toast
    boolean allowed;

    // register receiver
    PackageAddedReceiver receiver;

    // 待安装应用的packagename和安装记录
    LinkedHashMap<String, InstallRecord> records = new LinkedHashMap<>();

    /**
     * Started in the constructor; its looper drives handler for the life of the shared instance.
     */
    private HandlerThread thread = new HandlerThread("installToast");

    // 负责处理除了toast显示动作以外的事件
    private Handler handler;

    // time the last toast was shown
    long lastShowTime;

    // default time interval for show toast. 5 minutes
    long interval = 300000L;

    // whether install monitoring is enabled
    private boolean enabled = true;

    // 是否已经注册了receiver
    AtomicInteger registeredCount = new AtomicInteger(0);

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks =
            new ActivityTracker(this);

    /**
     * The holder creates the instance, and with it the thread, on the first getInstance call, and
     * class initialization guarantees that happens only once.
     */
    private static final class SingletonHolder {
        static final AppInstallMonitor INSTANCE = new AppInstallMonitor();
    }

    private AppInstallMonitor() {
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static AppInstallMonitor getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Needs activity to be non-null; an unknown package returns an empty string, which makes
     * ShowToastTask skip the toast.
     */
    final String getAppName(String packageName) {
        PackageManager pm = activity.getApplicationContext().getPackageManager();
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
            if(applicationInfo != null){
                return pm.getApplicationLabel(applicationInfo).toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
			// ignored
        }
        return "";
    }

    /**
     * Negative values are ignored and keep the previous gap; 0 removes the wait between toasts.
     */
    public final void setInterval(long timeInterval) {
        if (timeInterval < 0) {
            return;
        }
        interval = timeInterval;
    }

    public final void register(Application application) {
        if (application == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

	public final void scheduleRegister() {
        // When disabled, no receiver or record is queued, but markInstalled still runs so records
        // that already exist can complete.
        if (!enabled) {
            return;
        }
        handler.post(new RegisterReceiverTask(this));
    }

	public final void addRecord(String packageName) {
        if (!enabled) {
            return;
        }
        handler.post(new AddRecordTask(this, packageName));
    }

	public final void markInstalled(String packageName) {
        handler.post(new MarkInstalledTask(this, packageName));
    }

	/**
	 * Used only on the main thread by ShowToastTask, which dismisses the old toast before
	 * replacing it.
	 */
	InstallToast toast;

	private Handler mainHandler = new Handler(Looper.getMainLooper());

	public final void showToast(String packageName) {
        if (activity == null) {
            return;
        }
        mainHandler.post(new ShowToastTask(this, packageName));
    }

	public final void unregisterReceiver() {
        if (activity == null) {
            return;
        }
        // The count guard stops unregisterReceiver from running without a matching registration,
        // so a repeated call is a no-op.
        if (registeredCount.get() <= 0) {
            return;
        }
        registeredCount.decrementAndGet();
        activity.getApplicationContext().unregisterReceiver(receiver);
    }

	public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
