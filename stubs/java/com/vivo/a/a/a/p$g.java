// Stand-in for the outside media player's track selector (see a0): holds nothing.
package com.vivo.a.a.a;

public final class p$g {
    public p$g(p$e.a_2 trackSelectionFactory) {
    }
}
