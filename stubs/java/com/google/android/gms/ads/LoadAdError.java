// Stand-in for the AdMob SDK, not the real one: the error a stand-in request reports.
package com.google.android.gms.ads;

public class LoadAdError {
    public static final int NO_FILL = 3;
    private final String message;

    LoadAdError(String message) {
        this.message = message;
    }

    /**
     * Always NO_FILL here; real AdMob reports the actual failure code.
     */
    public int getCode() {
        return NO_FILL;
    }

    public String getMessage() {
        return message;
    }
}
