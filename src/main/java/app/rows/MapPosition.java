/*
 * Immutable map coordinate pair. mapX and mapY take any int with no range check, so negative or
 * off-map values pass through.
 */
package app.rows;

public final class MapPosition {
    private final int mapX;
    private final int mapY;

    public MapPosition(int mapX, int mapY) {
        this.mapX = mapX;
        this.mapY = mapY;
    }

    public final int getMapY() {
        return this.mapY;
    }

    public final int getMapX() {
        return this.mapX;
    }
}
