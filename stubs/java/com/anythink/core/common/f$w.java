package com.anythink.core.common;

/**
 * Stand-in for the outside ad SDK's native offer (not the real SDK): the offer with the getters of
 * its display texts and image URLs.
 */
public class f$w extends f$m {

    public final String m() {
        return title;
    }

    public final String o() {
        return description;
    }

    public final String w() {
        return imageUrl;
    }

    public final String q() {
        return iconUrl;
    }

    public final String s() {
        return advertiser;
    }

    public final String u() {
        return callToAction;
    }
}
