package app.ui.choice;

/**
 * SkipButton 点击回调：onControlClick(..., true, 1, 2)。
 */
final class SkipClickBinder implements SkipButton.OnSkipListener {

    private final ControlsHost h;

    SkipClickBinder(final ControlsHost h) {
        this.h = h;
    }

    @Override
    public void onSkip() {
        // Forwards the coordinates the host holds at click time. Nothing happens while the host
        // listener is null.
        if (this.h.listener != null) {
            this.h.listener.onControlClick(this.h.rawX, this.h.rawY, this.h.touchX, this.h.touchY, true, 1, 2);
        }
    }
}
