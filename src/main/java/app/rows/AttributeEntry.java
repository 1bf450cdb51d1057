/*
 * Holds an integer value and a Trait in final fields; the constructor rejects a null Trait, and
 * the getters return the stored values unchanged.
 */
package app.rows;

import app.empire.Trait;
import kotlin.jvm.internal.Intrinsics;

public final class AttributeEntry {
    private final int value;
    private final Trait attribute;

    public AttributeEntry(int value, Trait attribute) {
        Intrinsics.checkNotNullParameter(attribute, "attribute");
        this.value = value;
        this.attribute = attribute;
    }

    public final Trait getAttribute() {
        return this.attribute;
    }

    public final int getValue() {
        return this.value;
    }
}
