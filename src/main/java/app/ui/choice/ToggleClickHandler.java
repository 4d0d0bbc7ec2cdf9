package app.ui.choice;

import android.view.View;

/**
 * 点击回调，透传构造时给定的布尔值。
 */
final class ToggleClickHandler implements View.OnClickListener {

    private final ControlsHost h;

    // invoke(..., boolean, 1, 1)
    private final boolean willPause;

    /**
     * willPause is fixed at construction and passed as the fifth argument. The last two arguments
     * are always 1, 1.
     */
    ToggleClickHandler(final ControlsHost h, final boolean willPause) {
        this.h = h;
        this.willPause = willPause;
    }

    @Override
    public void onClick(final View v) {
        if (this.h.listener != null) {
            this.h.listener.onControlClick(this.h.rawX, this.h.rawY, this.h.touchX, this.h.touchY, this.willPause, 1, 1);
        }
    }
}
