/*
 * Read side of a delegate: returns the value for a given owner object and property.
 */
package delegates;

import kotlin.reflect.KProperty;

public interface ReadOnlyProperty {
    Object getValue(Object thisRef, KProperty property);
}
