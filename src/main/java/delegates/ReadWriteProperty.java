/*
 * Adds setValue to the read side; NotNullVar implements both and rejects null values.
 */
package delegates;

import kotlin.reflect.KProperty;

public interface ReadWriteProperty extends ReadOnlyProperty {
    @Override
    Object getValue(Object thisRef, KProperty property);

    void setValue(Object thisRef, KProperty property, Object value);
}
