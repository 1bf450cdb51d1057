/*
 * Immutable record of one governor as kept in the governors table: string id and name, class,
 * rarity and status enums, owning empire and system ids, an up-front cost, a per-turn cost and a
 * turnsTo counter. GovernorSkill keeps a governorId string of the same type.
 */
package app.rows;

import model.GovernorClass;
import model.Rarity;
import model.Status2;
import kotlin.jvm.internal.Intrinsics;

public final class Governor {
    private final String id;
    private final String name;
    private final GovernorClass type;
    private final Rarity rarity;
    private final Status2 status;
    private final int empireId;
    private final int systemId;
    private final int initialCost;
    private final int costPerTurn;
    private final int turnsTo;

    /**
     * All five reference arguments are null-checked before any field is set, and each failure
     * raises an exception naming the parameter. The four ints, including both costs, are stored
     * without range checks, so zero or negative costs pass through.
     */
    public Governor(String id, String name, GovernorClass type, Rarity rarity, Status2 status, int empireId, int systemId, int initialCost, int costPerTurn, int turnsTo) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(rarity, "rarity");
        Intrinsics.checkNotNullParameter(status, "status");
        this.id = id;
        this.name = name;
        this.type = type;
        this.rarity = rarity;
        this.status = status;
        this.empireId = empireId;
        this.systemId = systemId;
        this.initialCost = initialCost;
        this.costPerTurn = costPerTurn;
        this.turnsTo = turnsTo;
    }

    public final int getCostPerTurn() {
        return costPerTurn;
    }

    public final int getEmpireId() {
        return empireId;
    }

    public final String getId() {
        return id;
    }

    public final int getInitialCost() {
        return initialCost;
    }

    public final String getName() {
        return name;
    }

    public final Rarity getRarity() {
        return rarity;
    }

    public final Status2 getStatus() {
        return status;
    }

    public final int getSystemId() {
        return systemId;
    }

    public final int getTurnsTo() {
        return turnsTo;
    }

    public final GovernorClass getType() {
        return type;
    }
}
