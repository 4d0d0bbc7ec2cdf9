// Stand-in for the TopOn SDK (its obfuscated names), not the real one: the banner view; m() loads
// it, filled with its placeholder (standin.StandIn), and k() destroys it.
package b.a.a.b;

import android.app.Activity;
import android.widget.FrameLayout;

import b.a.d.b.l;
import standin.StandIn;

public class b_2 extends FrameLayout {
    private String unitId;
    private a_2 listener;

    public b_2(Activity activity) {
        super(activity);
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setBannerAdListener(a_2 listener) {
        this.listener = listener;
    }

    public void m() {
        StandIn.request(unitId, () -> {
            addView(StandIn.view(getContext(), "TopOn"));
            listener.f();
            listener.b(new b.a.d.b.a_2());
        }, () -> listener.g(new l(StandIn.error(unitId))));
    }

    public void k() {
        removeAllViews();
    }
}
