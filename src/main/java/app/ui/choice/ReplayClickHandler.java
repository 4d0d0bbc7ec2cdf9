package app.ui.choice;

import android.view.View;

/**
 * 点击回调：onControlClick(..., true, 4, 2)。
 */
final class ReplayClickHandler implements View.OnClickListener {

    private final ControlsHost h;

    ReplayClickHandler(final ControlsHost h) {
        this.h = h;
    }

    @Override
    public void onClick(final View v) {
        // Differs from the skip callback only by the 4 in the sixth argument. Does nothing without
        // a listener.
        if (this.h.listener != null) {
            this.h.listener.onControlClick(this.h.rawX, this.h.rawY, this.h.touchX, this.h.touchY, true, 4, 2);
        }
    }
}
