package ads.util.color;

/**
 * A colour taken from an image: the colour found, or none when the image has no opaque pixel.
 */
public final class ColorValue {

    /**
     * Null means no opaque pixel was found; resolve then falls back to the caller's default.
     */
    private final Integer color;

    public ColorValue(Integer color) {
        this.color = color;
    }

    /** The colour found, else the given default. */
    public int resolve(int defaultColor) {
        return color == null ? defaultColor : color;
    }

    /** Hears the colour of an image once it has been worked out. */
    public interface ColorCallback {
        void onColorResolved(ColorValue value);
    }
}
