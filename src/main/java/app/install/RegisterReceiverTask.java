/*
 * Registers a receiver for package-added broadcasts on the application context, running on the
 * background handler.
 */
package app.install;

import android.content.Intent;
import android.content.IntentFilter;

final class RegisterReceiverTask implements Runnable {
    private AppInstallMonitor manager;

    RegisterReceiverTask(AppInstallMonitor manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        if (manager.activity == null) {
            return;
        }
        // The count works as a flag: it is 0 or 1 here, so a new task returns while a receiver is
        // registered, and because every register task runs on one handler thread the check and
        // increment cannot interleave.
        int count = manager.registeredCount.get();
        if (count != 0) {
            return;
        }
        manager.registeredCount.incrementAndGet();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // Package-added broadcasts carry a package: data URI, so without this scheme the filter
        // would match none of them.
        intentFilter.addDataScheme("package");
        manager.receiver = new PackageAddedReceiver();
        manager.activity.getApplicationContext()
                   .registerReceiver(manager.receiver, intentFilter);
    }
}
