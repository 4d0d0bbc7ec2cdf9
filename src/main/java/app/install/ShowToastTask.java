/*
 * Runs on the main thread to show the install toast for one package under its app label.
 */
package app.install;

import android.text.TextUtils;

import sdk.ads.wrap.util.InstallToast;

final class ShowToastTask implements Runnable {
    private AppInstallMonitor manager;
    private String packageName;

    ShowToastTask(AppInstallMonitor manager, String packageName) {
        this.manager = manager;
        this.packageName = packageName;
    }

    @Override
    public final void run() {
        // An empty label, for a package the system cannot find, skips the toast and leaves any
        // current toast showing.
        String appName = manager.getAppName(packageName);
        if (TextUtils.isEmpty(appName)) {
            return;
        }
        // Only one toast is kept: the previous one is dismissed before the field is replaced.
        if (manager.toast != null) {
            manager.toast.dismiss();
        }
        manager.toast = new InstallToast(manager.activity);
        manager.toast.show(packageName, appName);
    }
}
