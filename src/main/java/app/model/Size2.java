/*
 * Holds a mutable width and height pair; both start at zero and are stored without any range
 * checks.
 */
package app.model;

public final class Size2 {

    private int width;
    private int height;
    public Size2() {
    }
    public final void setWidth(int width) {
        this.width = width;
    }

    public final int getHeight() {
        return height;
    }

    public final int getWidth() {
        return width;
    }

    public final void setHeight(int height) {
        this.height = height;
    }
}
