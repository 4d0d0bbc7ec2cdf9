/*
 * Forwards a click to the host's listener with the host's stored raw and local touch coordinates
 * and the fixed arguments true, 1 and 2.
 */
package app.ui.choice;

import android.view.View;

/**
 * 点击回调：onControlClick(rawX, rawY, x, y, true, 1, 2)。
 */
final class ControlClickHandler implements View.OnClickListener {

    private final ControlsHost host;

    ControlClickHandler(final ControlsHost host) {
        this.host = host;
    }

    @Override
    public void onClick(final View v) {
        if (this.host.listener != null) {
            this.host.listener.onControlClick(this.host.rawX, this.host.rawY, this.host.touchX, this.host.touchY, true, 1, 2);
        }
    }
}
