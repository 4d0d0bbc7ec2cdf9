package adsdk.offer.core.view;

import android.content.Context;
import android.view.View;

/**
 * Watches one bound ad view and calls its callback when the view is on screen: at once if it
 * already is, else when it is attached while visible.
 */
public final class AdClickManager {

    private View view;

    private View.OnAttachStateChangeListener attachListener;

    public AdClickManager(Context context) {
    }

    public final void bind(View view, final ClickCallback callback) {
        // Drops the listener of any earlier view, so one manager watches one view at a time.
        unbind();
        this.view = view;
        // Attached but hidden waits for a later attach; becoming visible while attached does not
        // trigger the callback.
        if (view.isAttachedToWindow() && view.isShown()) {
            callback.onShown();
            return;
        }
        attachListener = new View.OnAttachStateChangeListener() {
            @Override public void onViewAttachedToWindow(View v) {
                // Fires on every visible attach, so the callback can run more than once.
                if (v.isShown()) callback.onShown();
            }
            @Override public void onViewDetachedFromWindow(View v) {}
        };
        view.addOnAttachStateChangeListener(attachListener);
    }

    public final void unbind() {
        if (view != null && attachListener != null) view.removeOnAttachStateChangeListener(attachListener);
        view = null;
        attachListener = null;
    }
}
