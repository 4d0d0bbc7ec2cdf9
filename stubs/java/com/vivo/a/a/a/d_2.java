// Stand-in for the outside media player's factory (see a0).
package com.vivo.a.a.a;

import android.content.Context;

public final class d_2 {
    public static a0 b(Context context, p$g trackSelector) {
        return new a0();
    }
}
