// Stand-in for an outside download SDK type that no registry serves: only what com.ss.android.downloadad uses.
package b.g.a.b.a.j;

import org.json.JSONObject;

public final class a_2 {
    /** Reads the ad's settings out of its log-extra JSON (here: the JSON itself). */
    public static JSONObject g(JSONObject logExtra) {
        return logExtra;
    }
}
