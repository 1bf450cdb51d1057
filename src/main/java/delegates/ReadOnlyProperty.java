package delegates;

import v2.j_2;

public interface ReadOnlyProperty {
    /**
     * The implementations here ignore thisRef and return only their stored value.
     */
    Object getValue(Object thisRef, j_2 property);
}
