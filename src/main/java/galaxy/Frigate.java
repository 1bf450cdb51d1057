package galaxy;

import geometry.Point;
import geometry.RandomUtil;

/**
 * Includes all necessary details of a frigate
 */
public final class Frigate extends Vessel {

    public final static FrigateFactory FACTORY = new FrigateFactory();

    /**
     * Same rule as Battleship: seven distance-scale units, fixed when the ship is created.
     */
    private final int rangeLimit = Galaxy.INSTANCE.getDistanceScale() * 7;

    public Frigate(int kind, Point position, float size, boolean flying, float speed) {
        super(kind, position, size, flying, speed);
    }

    public boolean isInRange(final Point fleetPosition) {
        return fleetPosition.distance(getCenter()) < rangeLimit;
    }

    public static final class FrigateFactory {

        private FrigateFactory() {
        }

        /**
         * @param kind     kind of the ship
         * @param position position on grid
         * @return new frigate instance
         */
        public Frigate create(final int kind, final Point position) {
            // Smaller and much faster than battleships. The integer size widens to the float
            // parameter.
            return new Frigate(kind, position, RandomUtil.randomInt(40, 60), RandomUtil.randomChance(50),
                    RandomUtil.randomFloat(15f, 40f));
        }

    }

}
