// Stand-in for the phone maker's device-identifier service (OAID/VAID), a device service that
// can't be had here: it says identifiers are not supported and gives none.
package com.sdk.ads.util.device;

import android.content.Context;

public final class DeviceIdProvider {

    public static void init(Context context) {
    }

    public static boolean isSupported() {
        return false;
    }

    public static String getOaid() {
        return null;
    }

    public static String getVaid() {
        return null;
    }
}
