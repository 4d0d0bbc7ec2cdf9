package com.anythink.core.common;

/**
 * Stand-in for the outside ad SDK's placement setting (not the real SDK): the code only passes it on.
 */
public class f$z {
}
