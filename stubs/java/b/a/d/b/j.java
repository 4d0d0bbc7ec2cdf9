// Stand-in for the TopOn SDK (its obfuscated names), not the real one: init (b) and debug switch (g)
// do nothing; the TopOn stand-ins answer as standin.StandIn describes.
package b.a.d.b;

import android.content.Context;

public class j {
    public static void b(Context context, String appId, String appKey) {
    }

    public static void g(boolean debug) {
    }
}
