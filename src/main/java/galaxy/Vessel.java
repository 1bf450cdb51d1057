/*
 * Holds a ship's fixed attributes and scales its size on demand by the galaxy's size modifier.
 */
package galaxy;

import geometry.Point;

public abstract class Vessel {

    private final int kind;
    private final float baseSize;
    private final Point position, center;
    private final float speed;
    private final boolean flying;

    public Vessel(int kind, Point position, float baseSize, boolean flying, float speed) {
        this.kind = kind;
        this.position = position;
        this.baseSize = baseSize;
        this.flying = flying;
        this.speed = speed;
        // The center uses the size at construction, while getSize is recomputed on each call, so a
        // later modifier change alters the size but not the center.
        center = new Point(position.getX() + getSize() / 2, position.getY() + getSize() / 2);
    }

    public final Point getCenter() {
        return center;
    }

    public final boolean isFlying() {
        return flying;
    }

    public final int getKind() {
        return kind;
    }

    public final float getBaseSize() {
        return baseSize;
    }

    /**
     * Truncates toward zero; e.g. base size 80 with modifier 1.5 gives 120.
     */
    public final int getSize() {
        return (int) (baseSize * Galaxy.INSTANCE.getSize().getSizeModifier());
    }

    public final Point getPosition() {
        return position;
    }

    public final float getSpeed() {
        return speed;
    }

}
