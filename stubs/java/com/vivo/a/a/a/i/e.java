// Stand-in for the outside media player's default extractors factory (see a0): extracts nothing.
package com.vivo.a.a.a.i;

public final class e implements n {
}
