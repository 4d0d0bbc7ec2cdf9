// Stand-in for the outside media player's HTTP data source factory (see a0): the player itself opens the URL.
package com.vivo.a.a.a.k;

import android.content.Context;

public final class k implements f.a_2 {
    public k(Context context, String userAgent, i bandwidthMeter) {
    }
}
