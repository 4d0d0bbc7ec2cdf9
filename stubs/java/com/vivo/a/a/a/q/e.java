// Stand-in for the outside media player's video view (see a0): a plain view that draws no picture.
package com.vivo.a.a.a.q;

import android.content.Context;
import android.view.View;

import com.vivo.a.a.a.a0;

public final class e extends View {
    public e(Context context) {
        super(context);
    }

    /** Hides the player's own controller. */
    public void b() {
    }

    /** Keeps the picture's aspect ratio. */
    public void g() {
    }

    /** Attaches the player whose picture the view shows. */
    public void c(a0 player) {
    }
}
