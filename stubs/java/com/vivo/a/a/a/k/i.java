// Stand-in for the outside media player's bandwidth meter (see a0): measures nothing.
package com.vivo.a.a.a.k;

public final class i {
}
