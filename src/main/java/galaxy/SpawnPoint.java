package galaxy;

import com.badlogic.gdx.graphics.Color;
import geometry.Point;

/**
 * The constructor accepts any values without checks, including a null position or type and a zero
 * or negative count.
 */
public final class SpawnPoint {

    private final Point position;
    private final int count;
    private final float scale;
    private final PlanetColor type;

    /**
     * @param position position on grid
     * @param type     planet color and type
     * @param count    count on this position
     * @param scale    scale
     */
    public SpawnPoint(final Point position, final PlanetColor type, final int count, final float scale) {
        this.position = position;
        this.type = type;
        this.count = count;
        this.scale = scale;
    }

    public Point getPosition() {
        return position;
    }

    public int getCount() {
        return count;
    }

    public float getScale() {
        return scale;
    }

    public PlanetColor getType() {
        return type;
    }

    // The colour of the star's light.
    public Color getColor() {
        return type.getColor();
    }

}
