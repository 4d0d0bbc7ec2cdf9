/*
 * Shows a bar at the top of the activity's decor view with the installed app's name, and launches
 * that app by package name when the bar is tapped. show() builds a new TextView each time, adds it
 * to the decor view at top centre and posts dismiss() to run 3000 ms later. The tap and the timer
 * both end in dismiss(). dismiss() removes the view only while it still has a parent, so the
 * second of the two calls does nothing.
 */
package sdk.ads.wrap.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talvitix.commons.R;

/**
 * A bar at the top of the activity saying that an app was installed; a tap opens the app. It goes
 * away by itself after a few seconds.
 */
public final class InstallToast {
    private Activity activity;
    private TextView view;

    public InstallToast(Activity activity) {
        this.activity = activity;
    }

    public void show(final String packageName, String appName) {
        view = new TextView(activity);
        view.setText(activity.getString(R.string.install_toast, appName));
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xCC333333);
        // Converts 12 dp to pixels, so a screen density of 2.0 gives 24 px of padding on each
        // side.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
                // getLaunchIntentForPackage returns null when the package has no launchable
                // activity; in that case the tap only closes the bar.
                if (intent != null) {
                    activity.startActivity(intent);
                }
                dismiss();
            }
        });
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        // Posting to the view runs the timeout on the UI thread, the same thread as the click
        // handler.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 3000);
    }

    public void dismiss() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
