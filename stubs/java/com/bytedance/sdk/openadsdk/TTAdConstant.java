// Stand-in for the TT (Pangle) ad SDK, not the real one.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int TITLE_BAR_THEME_DARK = 1;
}
