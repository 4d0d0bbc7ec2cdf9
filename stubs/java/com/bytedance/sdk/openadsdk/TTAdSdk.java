// Stand-in for the TT (Pangle) ad SDK, not the real one: answers as standin.StandIn describes.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;

public class TTAdSdk {
    /**
     * Does nothing here; the real SDK sets itself up with this config.
     */
    public static void init(Context context, TTAdConfig config) {
    }

    public static TTAdSdk getAdManager() {
        return new TTAdSdk();
    }

    public TTAdNative createAdNative(Activity activity) {
        return new TTAdNative(activity);
    }
}
