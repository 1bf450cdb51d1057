/*
 * Holds the state of one ship weapon: a fixed index and component, plus position, offset, target
 * and readiness that callers change through the setters.
 */
package com.garvavio.uciana.ships;

import equipment.ComponentSlot;
import geometry.Point;

public abstract class ShipWeapon extends Ship {

    /**
     * Starts false by the field default until setReady is called.
     */
    private boolean ready;
    private final int index;
    private final ComponentSlot weaponComponent;

    private Point position;
    private Point offset;
    /**
     * A value of -1 marks that no target has been set yet.
     */
    private int targetId;

    public ShipWeapon(ShipType shipType, String id, int teamId, ComponentSlot weaponComponent,
                      Point position, int index) {
        super(shipType, id, teamId);
        this.weaponComponent = weaponComponent;
        // The given point is stored as is, so changes made to it elsewhere show through
        // getPosition.
        this.position = position;
        this.index = index;

        // Starts at the origin, so getOffset returns a point even before setOffset is called.
        offset = new Point(0, 0);
        targetId = -1;
    }

    public final Point getOffset() {
        return offset;
    }

    public final int getTargetId() {
        return targetId;
    }

    public final int getIndex() {
        return index;
    }

    public final Point getPosition() {
        return position;
    }

    public final ComponentSlot getWeaponComponent() {
        return weaponComponent;
    }

    public final boolean isReady() {
        return ready;
    }

    public final void setOffset(Point offset) {
        this.offset = offset;
    }

    public final void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public final void setReady(boolean isReady) {
        ready = isReady;
    }

    public final void setPosition(Point position) {
        this.position = position;
    }
}
