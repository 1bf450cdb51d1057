/*
 * Immutable skill entry tied to a governor's string id, pairing an EffectType with a float effect
 * value. The id and type are null-checked, but the value accepts any float, including zero,
 * negatives or NaN.
 */
package app.rows;

import model.EffectType;
import kotlin.jvm.internal.Intrinsics;

public final class GovernorSkill {
    private final String governorId;
    private final float effectValue;
    private final EffectType type;

    public GovernorSkill(String governorID, float effectValue, EffectType type) {
        Intrinsics.checkNotNullParameter(governorID, "governorID");
        Intrinsics.checkNotNullParameter(type, "type");
        this.governorId = governorID;
        this.effectValue = effectValue;
        this.type = type;
    }

    public final EffectType getType() {
        return type;
    }

    public final float getEffectValue() {
        return effectValue;
    }

    public final String getGovernorId() {
        return governorId;
    }
}
