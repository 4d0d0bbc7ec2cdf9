package adsdk.offer.core.common;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.common.f$w;

/**
 * Resolves a click on one offer to the page it leads to.
 */
public final class ClickTracker {

    private final String clickUrl;

    public ClickTracker(Context context, String placementId, f$w offer, String clickUrl) {
        this.clickUrl = clickUrl;
    }

    /** Hands the click URL on, or reports a failure when the offer has none. */
    public final void trackClick(String requestId, ClickResultListener listener) {
        // Null and empty both count as no click URL; onCancel is never called from here.
        if (TextUtils.isEmpty(clickUrl)) {
            listener.onFailure();
        } else {
            listener.onSuccess(clickUrl);
        }
    }

    /**
     * 点击结果回调
     */
    public interface ClickResultListener {

        void onSuccess(String url);

        void onFailure();

        void onCancel();
    }
}
