package app.view.touch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

/**
 * A button that keeps track of the last touch release position. Attach an
 * {@link OnTrackedClickListener} with {@link #setListener}; on click,
 * {@link OnTrackedClickListener#onTrackedClick} is invoked with the saved coordinates.
 */
public final class TrackedButton extends Button implements View.OnClickListener {

    /**
     * Last release position in view-local pixels, truncated to int.
     * Stays 0 until the first ACTION_UP.
     */
    private int touchX = 0;

    private int touchY = 0;

    /**
     * Screen-absolute counterpart of touchX/touchY, taken from
     * getRawX/getRawY.
     */
    private int touchRawX = 0;

    private int touchRawY = 0;

    private OnTrackedClickListener listener;

    public TrackedButton(final Context context) {
        super(context, null, 0);
        // The button is its own click listener, so a later setOnClickListener call would replace
        // it and onTrackedClick would stop firing.
        setOnClickListener(this);
    }

    public void setListener(final OnTrackedClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(final View view) {
        OnTrackedClickListener listener = this.listener;
        if (listener == null) {
            return;
        }
        // Reports the last stored release with performAction true. Without a listener the click is
        // dropped.
        listener.onTrackedClick(view, this.touchRawX, this.touchRawY, this.touchX, this.touchY, true);
    }

    /**
     * Save X and Y coordinates when the button is released.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Only ACTION_UP is recorded, and before super runs, because super fires the click from
        // this same event and onClick must see this release's coordinates.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.touchX = (int) event.getX();
            this.touchY = (int) event.getY();
            this.touchRawX = (int) event.getRawX();
            this.touchRawY = (int) event.getRawY();
        }
        return super.onTouchEvent(event);
    }
}
