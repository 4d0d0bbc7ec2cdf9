/*
 * Passes the package name from each PACKAGE_ADDED broadcast to AppInstallMonitor.markInstalled.
 */
package app.install;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives PACKAGE_ADDED and hands the installed package to the monitor.
 */
public final class PackageAddedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) && intent.getData() != null) {
            // The data URI has the form package:name, so its scheme-specific part is the bare
            // package name.
            AppInstallMonitor.getInstance().markInstalled(intent.getData().getSchemeSpecificPart());
        }
    }
}
