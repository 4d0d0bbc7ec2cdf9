package app.ui.choice;

import android.view.View;

/**
 * 点击回调：onControlClick(rawX, rawY, x, y, true, 1, 2)。
 */
final class ControlClickHandler implements View.OnClickListener {

    private final ControlsHost h;

    ControlClickHandler(final ControlsHost h) {
        this.h = h;
    }

    @Override
    public void onClick(final View v) {
        // Same arguments as the skip callback. Coordinates are read from the host at click time,
        // not stored here.
        if (this.h.listener != null) {
            this.h.listener.onControlClick(this.h.rawX, this.h.rawY, this.h.touchX, this.h.touchY, true, 1, 2);
        }
    }
}
