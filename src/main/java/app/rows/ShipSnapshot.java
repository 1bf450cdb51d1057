/*
 * Holds a snapshot of one ship in final fields: id, fleet id, name, ShipType, active and stationed
 * flags, and optional fuel, cargo, crew and equipment. The first four object arguments are
 * null-checked; fuel, cargo, crew and the four equipment parts may be null, and their getters then
 * return null. A second constructor takes a bit mask, nulls out the selected optional arguments
 * and delegates to the first.
 */
package app.rows;

import com.garvavio.uciana.ships.ShipType;
import equipment.Armor;
import equipment.Engine;
import equipment.Shield;
import equipment.Targeting;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ShipSnapshot {
    private final String shipId;
    private final String fleetId;
    private final String shipName;
    private final ShipType shipType;
    private final boolean active;
    private final boolean stationed;
    private final Integer fuel;
    private final Integer cargo;
    private final Armor hull;
    private final Shield engine;
    private final Targeting weapon;
    private final Engine shield;
    private final Integer crew;

    /**
     * The equipment arguments arrive as Armor hull, Shield engine, Targeting weapon and Engine
     * shield, in that order; each getter returns the object of its own return type, so getShield
     * yields the tenth argument and getEngine the twelfth.
     */
    public ShipSnapshot(String id, String fleetID, String name, ShipType shipType, boolean active,
                        boolean stationed, Integer fuel, Integer cargo, Armor hull, Shield engine, Targeting weapon,
                        Engine shield, Integer crew) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(fleetID, "fleetID");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(shipType, "shipType");
        this.shipId = id;
        this.fleetId = fleetID;
        this.shipName = name;
        this.shipType = shipType;
        this.active = active;
        this.stationed = stationed;
        this.fuel = fuel;
        this.cargo = cargo;
        this.hull = hull;
        this.engine = engine;
        this.weapon = weapon;
        this.shield = shield;
        this.crew = crew;
    }

    // Optional arguments whose bit is set in mask are replaced with null.
    public ShipSnapshot(String id, String fleetID, String name, ShipType shipType, boolean active,
                        boolean stationed, Integer fuel, Integer cargo, Armor hull, Shield engine, Targeting weapon,
                        Engine shield, Integer crew, int mask, DefaultConstructorMarker marker) {
        // Bit k of mask matches parameter position k, counting from zero at id, so 64 covers fuel
        // up to 4096 for crew; for example mask 4160 (64 + 4096) passes null for fuel and crew and
        // keeps the rest. Bits below 64 have no effect, and the marker is never read.
        this(id, fleetID, name, shipType, active, stationed, (mask & 64) != 0 ? null : fuel,
                (mask & 128) != 0 ? null : cargo, (mask & 256) != 0 ? null : hull,
                (mask & 512) != 0 ? null : engine, (mask & 1024) != 0 ? null : weapon,
                (mask & 2048) != 0 ? null : shield, (mask & 4096) != 0 ? null : crew);
    }

    public final Armor getHull() {
        return this.hull;
    }

    public final Integer getCargo() {
        return this.cargo;
    }

    public final boolean isActive() {
        return this.active;
    }

    /**
     * Returns the fleetID constructor argument.
     */
    public final String getOwnerKey() {
        return this.fleetId;
    }

    public final Integer getFuel() {
        return this.fuel;
    }

    public final String getShipId() {
        return this.shipId;
    }

    public final String getShipName() {
        return this.shipName;
    }

    public final Integer getCrew() {
        return this.crew;
    }

    public final Shield getShield() {
        return this.engine;
    }

    public final ShipType getShipType() {
        return this.shipType;
    }

    public final Engine getEngine() {
        return this.shield;
    }

    public final Targeting getWeapon() {
        return this.weapon;
    }

    public final boolean isStationed() {
        return this.stationed;
    }
}
