// Stand-in for the GDT ad SDK, not the real one: the error a stand-in request reports.
package com.qq.e.comm.util;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getErrorMsg() {
        return message;
    }
}
