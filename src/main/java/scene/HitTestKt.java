/*
 * Tests whether a point falls strictly inside a scene2d group's rectangle. The rectangle starts at
 * the group's x and y and takes its size from the group's first child, so the group's own width
 * and height play no part. The margin form widens that rectangle on every side. Both forms reject
 * hidden groups and groups whose color alpha is exactly 0.4.
 */
package scene;

import com.badlogic.gdx.scenes.scene2d.Group;
import geometry.Point;
import kotlin.jvm.internal.Intrinsics;

public abstract class HitTestKt {


    // a group at alpha 0.4 never reports a hit; bounds come from its first child
    public static final boolean containsPoint(Group group, Point position) {
        Intrinsics.checkNotNullParameter(group, "<this>");
        Intrinsics.checkNotNullParameter(position, "position");
        boolean result;
        if (group.isVisible()) {
            if (group.getColor().a != 0.4f) {
                // The group must have a child at index 0. Edges do not count: for a group at (10,
                // 20) whose first child is 32 by 32, x must lie strictly between 10 and 42, so x =
                // 10 misses.
                if (position.getX() > group.getX() && position.getX() < group.getX() + group.getChild(0).getWidth() && position.getY() > group.getY() && position.getY() < group.getY() + group.getChild(0).getHeight()) {
                    result = true;
                } else {
                    result = false;
                }
            } else {
                result = false;
            }
        } else {
            result = false;
        }
        return result;

    }

    // same as containsPoint, with the bounds widened by half a margin on each side
    public static final boolean containsPointWithMargin(Group group, Point position, final int marginX, final int marginY) {
        Intrinsics.checkNotNullParameter(group, "<this>");
        Intrinsics.checkNotNullParameter(position, "position");
        boolean result;
        if (group.isVisible()) {
            if (group.getColor().a != 0.4f) {
                // The halving is integer division before the cast. A marginX of 5 gives 2, so for
                // a group at x 10 with a 32-wide child the bounds become 8 to 44; a marginX of 1
                // adds nothing.
                if (position.getX() > group.getX() - (float) (marginX / 2) && position.getX() < group.getX() + group.getChild(0).getWidth() + (float) (marginX / 2) && position.getY() > group.getY() - (float) (marginY / 2) && position.getY() < group.getY() + group.getChild(0).getHeight() + (float) (marginY / 2)) {
                    result = true;
                } else {
                    result = false;
                }
            } else {
                result = false;
            }
        } else {
            result = false;
        }
        return result;

    }
}
