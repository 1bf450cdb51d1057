package delegates;

import o2.m_2;

import v2.j_2;

/**
 * Holds a value and lets subclasses veto or react to each assignment; the initial value is stored
 * without any callback.
 */
public abstract class ObservableVar implements ReadWriteProperty {
    private Object value;
    public ObservableVar(Object initialValue) {
        value = initialValue;
    }

    /**
     * The callback which is called when the property's value is about to be changed.
     * @param property The property which value is about to be changed.
     * @param oldValue The old value.
     * @param newValue The new value.
     * @return `true` if the value should be changed to the new one, `false` to veto the modification.
     */
    protected abstract boolean beforeChange(j_2 property, Object oldValue, Object newValue);

    /**
     * The callback which is called after the property's value is changed.
     * @param property The property which value was changed.
     * @param oldValue The old value.
     * @param newValue The new value.
     */
    protected void afterChange(j_2 property, Object oldValue, Object newValue) {
        m_2.e(property, "property");
    }

    @Override
    public Object getValue(Object thisRef, j_2 property) {
        m_2.e(property, "property");
        return value;
    }

    @Override
    public void setValue(Object thisRef, j_2 property, Object value) {
        m_2.e(property, "property");
        Object oldValue = this.value;
        // A vetoed change keeps the old value and skips afterChange.
        if (!beforeChange(property, oldValue, value)) return;
        // The field is updated before afterChange runs, so the callback already sees the new value
        // through getValue.
        this.value = value;
        afterChange(property, oldValue, value);
    }

    @Override
    public String toString() {
        return "ObservableProperty(value=" + value + ")";
    }
}
