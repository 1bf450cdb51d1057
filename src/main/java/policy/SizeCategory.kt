package policy

/**
 * How built up an empire's holding is, from TINY to HUGE, and MAXED when nothing more can be
 * added (FleetPlanner.getPolicy).
 */
enum class SizeCategory {
    TINY,
    SMALL,
    MEDIUM,
    LARGE,
    HUGE,
    MAXED;

    companion object Info {
        /** Upper bounds (exclusive) of [size] for TINY to HUGE; at the last bound it is MAXED. */
        private val BOUNDS = intArrayOf(2, 4, 7, 11, 16)

        /** A holding further than this from the home system counts one category smaller. */
        private const val REMOTE_DISTANCE = 10

        /**
         * The category of a holding of [size] at [homeDistance] from the home system: by size,
         * and one step smaller when it lies remote from home (TINY stays TINY). MAXED holdings
         * stay MAXED wherever they are.
         */
        @JvmStatic
        fun classify(homeDistance: Int, size: Int): SizeCategory {
            val index = BOUNDS.indexOfFirst { size < it }
            if (index == -1) {
                return MAXED
            }
            val shifted = if (homeDistance > REMOTE_DISTANCE) maxOf(0, index - 1) else index
            return entries[shifted]
        }
    }
}
