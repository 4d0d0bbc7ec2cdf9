package ads.util;

import android.view.View;

/**
 * Layout helpers of the ad views.
 */
public final class AdLayoutUtils {

    /** A view id unused so far in this process. */
    public static int generateViewId() {
        return View.generateViewId();
    }
}
