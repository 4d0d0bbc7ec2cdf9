// Stand-in for the TopOn SDK (its obfuscated names), not the real one: the interstitial; f() loads,
// d() is ready, i() plays it as standin.StandIn describes.
package b.a.e.b;

import android.app.Activity;

import b.a.d.b.l;
import standin.StandIn;

public class a_2 {
    private final String unitId;
    private b_2 listener;
    private boolean ready;

    public a_2(Activity activity, String unitId) {
        this.unitId = unitId;
    }

    public void h(b_2 listener) {
        this.listener = listener;
    }

    public void f() {
        StandIn.request(unitId, () -> {
            ready = true;
            listener.g();
        }, () -> listener.e(new l(StandIn.error(unitId))));
    }

    public boolean d() {
        return ready;
    }

    public void i(Activity activity) {
        b.a.d.b.a_2 info = new b.a.d.b.a_2();
        StandIn.play(activity, "TopOn", view -> {
            listener.f(info);
            listener.a(info);
        }, () -> {
            ready = false;
            listener.b(info);
            listener.d(info);
        });
    }
}
