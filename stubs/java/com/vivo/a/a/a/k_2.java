// Stand-in for the outside media player's event listener type (see a0).
package com.vivo.a.a.a;

public final class k_2 {
    /** Player events. */
    public interface a_2 {
        /** The state changed: a0.STATE_READY or a0.STATE_ENDED. */
        void a(boolean playWhenReady, int state);

        /** The source could not be played. */
        void a(Exception error);
    }
}
