package com.anythink.core.common;

/**
 * Stand-in for an outside ad SDK singleton (not the real SDK); the code only fetches it.
 */
public class a$b {

    private static final a$b instance = new a$b();

    public static a$b a() {
        return instance;
    }
}
