package ads.sdk.core.util;

import android.view.View;

/**
 * View ids made at run time.
 */
public final class IdUtils {
    /** An id unused by any other generated or resource id. */
    public static int generateId() {
        // Requires API level 17; the ids never clash with aapt-generated resource ids.
        return View.generateViewId();
    }
}
