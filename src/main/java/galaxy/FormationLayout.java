/*
 * Builds the spawn layout for a formation. getSpawnSlots derives eight candidate points from the
 * galaxy's current bounds and returns them in random order. getFormation picks which of those
 * eight slots, by index 0 to 7, a formation of a given size and variant uses. Neither method keeps
 * state, so the slots are recomputed on each call.
 */
package galaxy;

import kotlin.collections.CollectionsKt;
import geometry.Point;
import geometry.RandomUtil;

import java.util.List;

public abstract class FormationLayout {

    /**
     * @return shuffled list containing possible spawn slots
     */
    public static List<Point> getSpawnSlots() {
        final var siz = Galaxy.INSTANCE.getSize();
        final var w = siz.getMaxX() - siz.getMinX();
        final var h = siz.getMaxY() - siz.getMinY();
        // The width is split into eighths and the height into quarters; e.g. width 800 and height
        // 400 give u = 100 and v = 100, putting the upper row at y = 100 and the lower at y = 300.
        final var u = w / 8;
        final var v = h / 4;
        // The upper row uses multiples 1, 3, 5, 7 of u and the lower row uses 1, 2, 4, 6, so the
        // rows are staggered; indices 0-3 are the upper row and 4-7 the lower.
        List<Point> spawnDragList = CollectionsKt.listOf(new Point[]{
                new Point(u, v), new Point(u * 3, v), new Point(u * 5, v), new Point(u * 7, v),
                new Point(u, v * 3), new Point(u * 2, v * 3), new Point(u * 4, v * 3), new Point(u * 6, v * 3)
        });
        // Because of the shuffle, a given index refers to a different point on each call.
        return CollectionsKt.shuffled(spawnDragList, RandomUtil.random());
    }

    /**
     * @param size number of slots
     * @param flip formation variant
     * @return the slot indices to set the spawnDrags
     */
    public static List<Integer> getFormation(final int size, final int flip) {
        List<Integer> drags;
        // Size 8 ignores flip. For sizes 3 to 7, flip 0, 1 and 2 pick fixed subsets and any other
        // flip takes the default subset. Any other size, including 0, negatives or above 8, yields
        // two indices.
        switch (size) {
            case 8 -> drags = CollectionsKt.listOf(new Integer[]{0, 1, 2, 3, 4, 5, 6, 7}); // 8 drags
            case 7 -> drags = switch (flip) {
                case 2 -> CollectionsKt.listOf(new Integer[]{0, 2, 3, 4, 5, 6, 7});
                case 1 -> CollectionsKt.listOf(new Integer[]{0, 1, 2, 3, 4, 5, 6});
                case 0 -> CollectionsKt.listOf(new Integer[]{0, 1, 2, 3, 4, 5, 7});
                default -> CollectionsKt.listOf(new Integer[]{1, 2, 3, 4, 5, 6, 7});
            };
            case 6 -> drags = switch (flip) {
                case 2 -> CollectionsKt.listOf(new Integer[]{0, 2, 3, 4, 5, 7});
                case 1 -> CollectionsKt.listOf(new Integer[]{1, 2, 4, 5, 6, 7});
                case 0 -> CollectionsKt.listOf(new Integer[]{0, 1, 2, 3, 5, 6});
                default -> CollectionsKt.listOf(new Integer[]{0, 1, 3, 4, 5, 7});
            };
            case 5 -> drags = switch (flip) {
                case 2 -> CollectionsKt.listOf(new Integer[]{0, 3, 4, 7, 5});
                case 1 -> CollectionsKt.listOf(new Integer[]{0, 3, 4, 7, 2});
                case 0 -> CollectionsKt.listOf(new Integer[]{0, 3, 4, 7, 1});
                default -> CollectionsKt.listOf(new Integer[]{0, 3, 4, 7, 6});
            };
            case 4 -> drags = switch (flip) {
                case 2 -> CollectionsKt.listOf(new Integer[]{1, 3, 4, 6});
                case 1 -> CollectionsKt.listOf(new Integer[]{1, 2, 5, 6});
                case 0 -> CollectionsKt.listOf(new Integer[]{0, 3, 4, 7});
                default -> CollectionsKt.listOf(new Integer[]{0, 2, 5, 7});
            };
            case 3 -> drags = switch (flip) {
                case 2 -> CollectionsKt.listOf(new Integer[]{1, 4, 7});
                case 1 -> CollectionsKt.listOf(new Integer[]{0, 3, 6});
                case 0 -> CollectionsKt.listOf(new Integer[]{0, 3, 5});
                default -> CollectionsKt.listOf(new Integer[]{2, 4, 7});
            };
            default -> drags = switch (flip) {
                case 2 -> CollectionsKt.listOf(new Integer[]{1, 6});
                case 1 -> CollectionsKt.listOf(new Integer[]{3, 4});
                case 0 -> CollectionsKt.listOf(new Integer[]{0, 7});
                default -> CollectionsKt.listOf(new Integer[]{2, 5});
            };
        }
        return drags;
    }

}
