package com.anythink.core.common;

/**
 * Stand-in for the outside ad SDK's offer object (not the real SDK): a plain holder of one offer's
 * texts and URLs, filled by the offer parser and marked with its request ids by the offer store.
 */
public class f$m {

    public String id;
    public String placementId;
    public String title;
    public String description;
    public String imageUrl;
    public String iconUrl;
    public String advertiser;
    public String callToAction;
    public String clickUrl;
    public String trackUrl;
    public String bidId;
    public String requestId;

    /** The offer id. */
    public final String i() {
        return id;
    }
}
