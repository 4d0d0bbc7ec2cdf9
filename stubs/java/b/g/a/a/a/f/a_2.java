// Stand-in for an outside download SDK type that no registry serves: only what com.ss.android.downloadad uses.
package b.g.a.a.a.f;

import org.json.JSONObject;

public final class a_2 {
    /** Whether the settings name the given key. */
    public static boolean b(JSONObject settings, String key) {
        return settings != null && key != null && settings.has(key);
    }
}
