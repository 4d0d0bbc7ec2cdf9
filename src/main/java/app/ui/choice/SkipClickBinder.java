/*
 * Skip listener that forwards onSkip to the host's listener with the host's stored touch
 * coordinates and true, 1, 2, the same arguments as ControlClickHandler.
 */
package app.ui.choice;

/**
 * SkipButton 点击回调：onControlClick(..., true, 1, 2)。
 */
final class SkipClickBinder implements SkipButton.OnSkipListener {

    private final ControlsHost host;

    SkipClickBinder(final ControlsHost host) {
        this.host = host;
    }

    @Override
    public void onSkip() {
        if (this.host.listener != null) {
            this.host.listener.onControlClick(this.host.rawX, this.host.rawY, this.host.touchX, this.host.touchY, true, 1, 2);
        }
    }
}
