package app.view.touch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * An image view that keeps track of the last touch release position. Attach an
 * {@link OnTrackedClickListener} with {@link #setListener}; on click,
 * {@link OnTrackedClickListener#onTrackedClick} is invoked with the saved coordinates.
 */
@SuppressWarnings("WeakerAccess")
public final class TrackedImageView extends ImageView implements View.OnClickListener {
    /**
     * All four coordinates stay 0 until the first ACTION_UP.
     */
    private int touchX = 0;
    private int touchY = 0;
    private int touchRawX = 0;
    private int touchRawY = 0;
    private OnTrackedClickListener listener;

    public TrackedImageView(final Context context) {
        super(context);
        // The view is its own click listener, so replacing it with setOnClickListener stops
        // onTrackedClick.
        setOnClickListener(this);
    }

    public void setListener(final OnTrackedClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(final View view) {
        OnTrackedClickListener listener = this.listener;
        // Without a listener the click is dropped.
        if (listener == null) {
            return;
        }

        // Pass the touch coordinates and the clicked view back.
        listener.onTrackedClick(view, this.touchRawX, this.touchRawY, this.touchX, this.touchY, false);
    }

    /**
     * Save X and Y coordinates when the view is released.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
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
}
