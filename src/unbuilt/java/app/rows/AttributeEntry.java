package app.rows;

import app.empire.Attribute;
import kotlin.jvm.internal.Intrinsics;

/**
 * One integer value for one attribute. The value is not range checked.
 */
public final class AttributeEntry {
    private final int value;
    private final Attribute attribute;

    public AttributeEntry(int value, Attribute attribute) {
        Intrinsics.checkNotNullParameter(attribute, "attribute");
        this.value = value;
        this.attribute = attribute;
    }

    public final Attribute getAttribute() {
        return this.attribute;
    }

    public final int getValue() {
        return this.value;
    }
}
