// Stand-in for the AdMob SDK, not the real one: the stand-in banner fills its width.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
