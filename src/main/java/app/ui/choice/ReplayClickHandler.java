/*
 * Forwards a click to the host's listener with the host's stored touch coordinates and the fixed
 * arguments true, 4 and 2; with no listener, nothing is called.
 */
package app.ui.choice;

import android.view.View;

/**
 * 点击回调：onControlClick(..., true, 4, 2)。
 */
final class ReplayClickHandler implements View.OnClickListener {

    private final ControlsHost host;

    ReplayClickHandler(final ControlsHost host) {
        this.host = host;
    }

    @Override
    public void onClick(final View v) {
        if (this.host.listener != null) {
            this.host.listener.onControlClick(this.host.rawX, this.host.rawY, this.host.touchX, this.host.touchY, true, 4, 2);
        }
    }
}
