package galaxy;

import geometry.Point;
import geometry.RandomUtil;

/**
 * Includes all necessary details of a battleship
 */
public final class Battleship extends Vessel {

    public final static BattleshipFactory FACTORY = new BattleshipFactory();

    /**
     * Read once per ship from the current distance scale when it is created. A scale of 10 gives a
     * range of 70.
     */
    private final int rangeLimit = Galaxy.INSTANCE.getDistanceScale() * 7;

    public Battleship(int kind, Point position, float baseSize, boolean flying, float speed) {
        super(kind, position, baseSize, flying, speed);
    }

    public boolean isInRange(final Point fleetPosition) {
        // Strict comparison: a fleet exactly at the limit is out of range.
        return fleetPosition.distance(getCenter()) < rangeLimit;
    }

    public static final class BattleshipFactory {

        private BattleshipFactory() {
        }

        /**
         * @param kind     kind of the ship
         * @param position position on grid
         * @return new battleship instance
         */
        public Battleship create(final int kind, final Point position) {
            // Battleships draw a size between 75 and 110 and a slow speed between 1.5 and 4.5.
            return new Battleship(kind, position, RandomUtil.randomInt(75, 110), RandomUtil.randomChance(50),
                    RandomUtil.randomFloat(1.5f, 4.5f));
        }

    }

}
