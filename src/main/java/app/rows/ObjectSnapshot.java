/*
 * Holds a snapshot of an object in a star system in final fields: its id, system index, BodyType2
 * and integer X and Y position. Only the type is null-checked.
 */
package app.rows;

import kotlin.jvm.internal.Intrinsics;
import com.garvavio.uciana.starsystem.BodyType2;

public final class ObjectSnapshot {
    private final int objectId;
    private final int systemIndex;
    private final BodyType2 objectType;
    private final int positionX;
    private final int positionY;

    /**
     * Coordinates are stored as given, so negative or out-of-range positions pass through; the
     * order is objectId, systemIndex, objectType, then X before Y.
     */
    public ObjectSnapshot(int objectId, int systemIndex, BodyType2 objectType,
            int positionX, int positionY) {
        Intrinsics.checkNotNullParameter(objectType, "objectType");
        this.objectId = objectId;
        this.systemIndex = systemIndex;
        this.objectType = objectType;
        this.positionX = positionX;
        this.positionY = positionY;
    }

    public final int getPositionX() {
        return this.positionX;
    }

    public final BodyType2 getObjectType() {
        return this.objectType;
    }

    public final int getSystemIndex() {
        return this.systemIndex;
    }

    public final int getPositionY() {
        return this.positionY;
    }

    public final int getObjectId() {
        return this.objectId;
    }
}
