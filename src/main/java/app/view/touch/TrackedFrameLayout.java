package app.view.touch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame layout that keeps track of the last touch release position. Attach an
 * {@link OnTrackedClickListener} with {@link #setListener}; on click,
 * {@link OnTrackedClickListener#onTrackedClick} is invoked with the saved coordinates.
 */
public final class TrackedFrameLayout extends FrameLayout implements View.OnClickListener {

    /**
     * Int fields default to 0, so a click before any ACTION_UP reports
     * zeros.
     */
    private int touchX;

    private int touchY;

    private int touchRawX;

    private int touchRawY;

    private OnTrackedClickListener listener;

    public TrackedFrameLayout(final Context context) {
        super(context);
        // The layout is its own click listener, so replacing it with setOnClickListener stops
        // onTrackedClick.
        setOnClickListener(this);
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
     * Save X and Y coordinates when the view is released.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Coordinates are stored before super runs, because super fires the click from this same
        // event and onClick must read them fresh.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.touchRawX = (int) event.getRawX();
            this.touchRawY = (int) event.getRawY();
            this.touchX = (int) event.getX();
            this.touchY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    public void setListener(final OnTrackedClickListener listener) {
        this.listener = listener;
    }
}
