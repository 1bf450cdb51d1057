/*
 * Property delegate whose value must be set before the first read. setValue rejects a null value,
 * and getValue throws IllegalStateException naming the property while nothing is stored. toString
 * reports the stored value or that it is not initialized yet.
 */
package delegates;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KProperty;

final class NotNullVar implements ReadWriteProperty {
    private Object value;

    @Override
    public Object getValue(Object thisRef, KProperty property) {
        Intrinsics.checkNotNullParameter(property, "property");
        Object current = value;
        // Because setValue refuses null, a null field can only mean that no value has been set
        // yet.
        if (current == null) {
            throw new IllegalStateException("Property " + property.getName() + " should be initialized before get.");
        } else {
            return current;
        }
    }

    @Override
    public void setValue(Object thisRef, KProperty property, Object value) {
        Intrinsics.checkNotNullParameter(property, "property");
        Intrinsics.checkNotNullParameter(value, "value");
        this.value = value;
    }

    @Override
    public String toString() {
        String description;
        if (value != null) {
            description = "value=" + value;
        } else {
            description = "value not initialized yet";
        }

        return "NotNullProperty(" + description + ")";
    }
}
