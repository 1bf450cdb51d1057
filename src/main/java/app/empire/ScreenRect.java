/*
 * Mutable screen rectangle with integer position and size, all zero until set; no setter checks
 * the value it is given.
 */
package app.empire;

public final class ScreenRect {
    private int height;
    private int width;
    private int x;
    private int y;

    public final int getX() {
        return this.x;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getY() {
        return this.y;
    }

    public final void setX(int i) {
        this.x = i;
    }

    public final void setWidth(int i) {
        this.width = i;
    }

    public final void setHeight(int i) {
        this.height = i;
    }

    public final void setY(int i) {
        this.y = i;
    }
}
