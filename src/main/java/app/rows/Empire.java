/*
 * Immutable record of one empire's saved state, matching the empires table in GameDatabaseSchema
 * field for field: ids, home location, treasury, tax rate, counts and the enum-typed settings. It
 * is filled once through the constructor and then only read through getters, so nothing changes
 * after construction. The table stores type, sortBy, personality and currentTechID as integer
 * columns, so converting between a row and this object needs a mapping between those integers and
 * the enum types.
 */
package app.rows;

import app.empire.PlayerType;
import com.garvavio.uciana.colonies.ColonySortOrder;
import app.combat.Personality;
import tech2.TechType;
import kotlin.jvm.internal.Intrinsics;

public final class Empire {
    private final int id;
    private final PlayerType type;
    private final int homeSystem;
    private final int homeWorld;
    private final ColonySortOrder sortBy;
    private final int credits;
    /**
     * Held as a float to match the real taxrate column. No range is enforced here.
     */
    private final float taxRate;
    private final String name;
    private final int shipCount;
    private final int baseCommandPoints;
    private final int spyNetworks;
    private final Personality personality;
    private final int bannerId;
    private final int raceId;
    private final int shipStyleId;
    /**
     * The constructor and the table call this currentTechID, but the value held is a TechType, not
     * a number.
     */
    private final TechType currentTechId;

    /**
     * The five reference arguments are null-checked before any field is set, and each failure
     * raises an exception naming the parameter, so a half-built Empire is never produced. The ints
     * and the float are stored as given, so zero, negative or out-of-range ids, credits and counts
     * are accepted.
     */
    public Empire(int id,
                  PlayerType type,
                  int homeSystem,
                  int homeWorld,
                  ColonySortOrder sortBy,
                  int credits,
                  float taxRate,
                  String name,
                  int shipCount,
                  int baseCommandPoints,
                  int spyNetworks,
                  Personality personality,
                  int bannerId,
                  int raceId,
                  int shipStyleId,
                  TechType currentTechID) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(sortBy, "sortBy");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(personality, "personality");
        Intrinsics.checkNotNullParameter(currentTechID, "currentTechID");
        this.id = id;
        this.type = type;
        this.homeSystem = homeSystem;
        this.homeWorld = homeWorld;
        this.sortBy = sortBy;
        this.credits = credits;
        this.taxRate = taxRate;
        this.name = name;
        this.shipCount = shipCount;
        this.baseCommandPoints = baseCommandPoints;
        this.spyNetworks = spyNetworks;
        this.personality = personality;
        this.bannerId = bannerId;
        this.raceId = raceId;
        this.shipStyleId = shipStyleId;
        this.currentTechId = currentTechID;
    }

    public final int getBaseCommandPoints() {
        return this.baseCommandPoints;
    }

    public final int getId() {
        return this.id;
    }

    public final PlayerType getType() {
        return this.type;
    }

    public final ColonySortOrder getSortBy() {
        return this.sortBy;
    }

    public final int getSpyNetworks() {
        return this.spyNetworks;
    }

    public final String getName() {
        return this.name;
    }

    public final int getShipCount() {
        return this.shipCount;
    }

    public final Personality getPersonality() {
        return this.personality;
    }

    public final int getRaceId() {
        return this.raceId;
    }

    public final int getShipStyleId() {
        return this.shipStyleId;
    }

    public final int getBannerId() {
        return this.bannerId;
    }

    public final int getHomeWorld() {
        return this.homeWorld;
    }

    public final float getTaxRate() {
        return this.taxRate;
    }

    public final int getCredits() {
        return this.credits;
    }

    public final int getHomeSystem() {
        return this.homeSystem;
    }

    public final TechType getCurrentTechId() {
        return this.currentTechId;
    }
}
