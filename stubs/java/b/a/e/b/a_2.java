// Stand-in for the TopOn SDK (its obfuscated names), not the real one: the interstitial; f() loads,
// d() is ready, i() plays it as standin.StandIn describes.
package b.a.e.b;

import android.app.Activity;

import b.a.d.b.l;
import standin.StandIn;

public class a_2 {
    private final StandIn.Ad<b_2> ad;

    public a_2(Activity activity, String unitId) {
        ad = new StandIn.Ad<>(unitId, null);
    }

    public void h(b_2 listener) {
        ad.listener = listener;
    }

    public void f() {
        ad.load(b_2::g, (listener, error) -> listener.e(new l(error)));
    }

    public boolean d() {
        return ad.ready;
    }

    public void i(Activity activity) {
        b.a.d.b.a_2 info = new b.a.d.b.a_2();
        ad.play(activity, "TopOn", listener -> {
            listener.f(info);
            listener.a(info);
        }, listener -> {
            listener.b(info);
            listener.d(info);
        });
    }
}
