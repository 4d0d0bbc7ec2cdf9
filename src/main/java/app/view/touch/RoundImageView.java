/*
 * Draws an image view clipped to a rounded rectangle: each onDraw rebuilds a path over the view's
 * current size and clips the canvas to it before the normal image drawing.
 */
package app.view.touch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * An image view whose corners are rounded with the given radius in px.
 */
public final class RoundImageView extends ImageView {
    private final float radius;
    private final Path path = new Path();
    private final RectF bounds = new RectF();

    public RoundImageView(Context context, int radius) {
        super(context);
        this.radius = radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt on every draw so a size change is picked up, reusing the same path and rect
        // objects.
        bounds.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // The save and restore keep the clip to this view's own drawing.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
