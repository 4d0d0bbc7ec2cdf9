/*
 * Single-method callback handed an Activity to act on.
 */
package app.theme;

import android.app.Activity;

public interface ActivityHook {
    void onActivity(Activity activity);
}
