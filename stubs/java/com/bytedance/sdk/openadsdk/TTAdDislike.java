// Stand-in for the TT (Pangle) ad SDK, not the real one.
package com.bytedance.sdk.openadsdk;

public class TTAdDislike {
    public interface DislikeInteractionCallback {
        void onCancel();

        void onRefuse();

        void onSelected(int position, String value);
    }
}
