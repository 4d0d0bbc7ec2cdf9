// Stand-in for the outside media player's track selection (see a0): holds nothing.
package com.vivo.a.a.a;

public final class p$e {
    public static final class a_2 {
        public a_2(com.vivo.a.a.a.k.i bandwidthMeter) {
        }
    }
}
