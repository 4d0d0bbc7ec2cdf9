/*
 * Click listener that forwards to the host's listener with the host's stored touch coordinates,
 * the flag fixed at construction, and 1, 1.
 */
package app.ui.choice;

import android.view.View;

/**
 * 点击回调，透传构造时给定的布尔值。
 */
final class ToggleClickHandler implements View.OnClickListener {

    private final ControlsHost host;

    // invoke(..., boolean, 1, 1)
    private final boolean willPause;

    /**
     * Build one instance per flag value; each click passes the flag through unchanged.
     */
    ToggleClickHandler(final ControlsHost host, final boolean willPause) {
        this.host = host;
        this.willPause = willPause;
    }

    @Override
    public void onClick(final View v) {
        if (this.host.listener != null) {
            this.host.listener.onControlClick(this.host.rawX, this.host.rawY, this.host.touchX, this.host.touchY, this.willPause, 1, 1);
        }
    }
}
