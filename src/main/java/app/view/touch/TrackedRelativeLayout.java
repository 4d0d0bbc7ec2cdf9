package app.view.touch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A relative layout that keeps track of the last touch release position. Attach an
 * {@link OnTrackedClickListener} with {@link #setListener}; on click,
 * {@link OnTrackedClickListener#onTrackedClick} is invoked with the saved coordinates.
 */
@SuppressWarnings("WeakerAccess")
public final class TrackedRelativeLayout extends RelativeLayout implements View.OnClickListener {

    /**
     * All four coordinates stay 0 until the first ACTION_UP is seen.
     */
    private int touchX = 0;

    private int touchY = 0;

    private int touchRawX = 0;

    private int touchRawY = 0;

    private OnTrackedClickListener listener;

    public TrackedRelativeLayout(final Context context) {
        super(context);
        // The layout is its own click listener, so replacing it with setOnClickListener stops
        // onTrackedClick.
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
        // Reports the last stored release with performAction false. Without a listener the click
        // is dropped.
        listener.onTrackedClick(view, this.touchRawX, this.touchRawY, this.touchX, this.touchY, false);
    }

    /**
     * Save X and Y coordinates when the view is released.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Coordinates are stored before super runs, because super fires the click from this same
        // event and onClick must read the values of this release.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.touchRawX = (int) event.getRawX();
            this.touchRawY = (int) event.getRawY();
            this.touchX = (int) event.getX();
            this.touchY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }
}
