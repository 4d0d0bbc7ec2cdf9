package ads.sdk.common;

import android.os.Build;

/**
 * Tells whether the device runs the phone maker's own ROM.
 */
public final class RomChecker {

    public static boolean isVivoRom() {
        // Case is ignored, so "vivo" and "VIVO" both match.
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
