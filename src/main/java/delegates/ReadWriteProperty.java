package delegates;

import v2.j_2;

public interface ReadWriteProperty extends ReadOnlyProperty {
    @Override
    Object getValue(Object thisRef, j_2 property);

    /**
     * ObservableVar may veto the assignment, leaving getValue unchanged.
     */
    void setValue(Object thisRef, j_2 property, Object value);
}
