// Stand-in for the TopOn SDK (its obfuscated names), not the real one: the splash; building it
// loads and shows its placeholder in the container (standin.StandIn), dismissed PLAY_MS later.
package b.a.g.b;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import b.a.d.b.l;
import standin.StandIn;

public class a_2 {
    public a_2(Activity activity, ViewGroup container, String unitId, b_2 listener) {
        b.a.d.b.a_2 info = new b.a.d.b.a_2();
        StandIn.request(unitId, () -> {
            View view = StandIn.view(activity, "TopOn");
            listener.onAdLoaded();
            container.addView(view);
            listener.c(info);
            StandIn.later(() -> {
                StandIn.remove(view);
                listener.d(info);
            });
        }, () -> listener.b(new l(StandIn.error(unitId))));
    }
}
