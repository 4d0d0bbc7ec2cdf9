// Stand-in for the outside media player's extractors factory type (see a0).
package com.vivo.a.a.a.i;

public interface n {
}
