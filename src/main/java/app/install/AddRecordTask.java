/*
 * Runs on the monitor's background handler to start tracking a package whose install is awaited.
 */
package app.install;

import android.text.TextUtils;

final class AddRecordTask implements Runnable {
    private AppInstallMonitor manager;
    private String packageName;

    AddRecordTask(AppInstallMonitor manager, String packageName) {
        this.manager = manager;
        this.packageName = packageName;
    }

    @Override
    public final void run() {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        // An existing record is left as it is, so repeated adds for one package keep the first
        // timestamp, which MarkInstalledTask later checks against its ten-minute window.
        if (manager.records.get(packageName) == null) {
            InstallRecord record = new InstallRecord();
            record.setTime(System.currentTimeMillis());
            record.setInstalled(false);

            manager.records.put(packageName, record);
        }
    }
}
