package com.anythink.core.common;

/**
 * Stand-in for the outside ad SDK's offer request (not the real SDK): bid id, request id, placement
 * id and ad format.
 */
public class f$n {

    /** Bid id. */
    public String a;
    /** Request id. */
    public String b;
    /** Placement id. */
    public String c;
    /** Ad format. */
    public int f;
}
