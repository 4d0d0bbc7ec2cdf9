// Stand-in for the meizu ad SDK, not the real one: answers as standin.StandIn describes.
package com.meizu.ads;

import android.content.Context;

public class AdSDK {
    public static void init(Context context, String appId) {
    }
}
