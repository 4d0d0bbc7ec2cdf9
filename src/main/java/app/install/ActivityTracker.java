/*
 * Lifecycle callbacks that write the monitor's activity and allowed fields directly: activity
 * follows the latest created or resumed activity, and allowed is true only between a resume and
 * the next pause.
 */
package app.install;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps the monitor's current activity; toasts are allowed while an activity is resumed.
 */
final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private AppInstallMonitor manager;

    ActivityTracker(AppInstallMonitor manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        manager.activity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        manager.activity = activity;
        manager.allowed = true;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Cleared on any pause, whichever activity it is; when A pauses and B then resumes, B's
        // resume sets it back to true.
        manager.allowed = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only if the destroyed activity is still the current one, so a late destroy of an
        // older activity leaves a newer one in place.
        if (manager.activity == activity) {
            manager.activity = null;
        }
    }
}
