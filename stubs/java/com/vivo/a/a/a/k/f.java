// Stand-in for the outside media player's data source type (see a0).
package com.vivo.a.a.a.k;

public interface f {
    /** Makes data sources. */
    interface a_2 {
    }
}
