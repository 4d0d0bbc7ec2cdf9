/*
 * Runs on the background handler when an install is reported. It flags that package's record as
 * installed. If toasts are allowed and the interval has passed, it also removes installed records,
 * toasts the first one that is recent enough, and unregisters the receiver when none remain.
 */
package app.install;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;

final class MarkInstalledTask implements Runnable {
    private AppInstallMonitor manager;

    private String packageName;

    MarkInstalledTask(AppInstallMonitor manager, String packageName) {
        this.manager = manager;
        this.packageName = packageName;
    }

    @Override
    public final void run() {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        // Packages never passed to addRecord are ignored.
        InstallRecord record = manager.records.get(packageName);
        if (record == null) {
            return;
        }
        record.setInstalled(true);

        boolean timeAvail = (System.currentTimeMillis() - manager.lastShowTime > manager.interval);
        if (manager.allowed && timeAvail) {
            // The scan follows insertion order, so the oldest records come first, and installed
            // records are removed as they are visited; an installed but stale record is dropped
            // and the loop moves on.
            Iterator<Map.Entry<String, InstallRecord>> iterator = manager.records.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, InstallRecord> entry = iterator.next();
                InstallRecord recordTmp = entry.getValue();
                if (!recordTmp.isInstalled()) {
                    continue;
                }
                String key = entry.getKey();
                if (!TextUtils.isEmpty(key)) {
                    iterator.remove();
                }

                // Ten minutes. For example, a record created at time t and reached at t + 9 min
                // gets a toast, while one reached at t + 11 min is only removed.
                final int expireTime = 10 * 60 * 1000;
                if (System.currentTimeMillis() - recordTmp.getTime() <= expireTime) {
                    // lastShowTime is set on this thread before the toast is posted to the main
                    // thread, and the break leaves later installed records in the map for a later
                    // call.
                    manager.lastShowTime = System.currentTimeMillis();
                    manager.showToast(key);
                    break;
                }
            }
            // 如果records为空, 则取消注册
            if (manager.records.size() == 0) {
                // Reached only when a toast was eligible, so with no eligible toast the receiver
                // stays registered even if the map is empty.
                manager.unregisterReceiver();
            }
        }
    }
}
