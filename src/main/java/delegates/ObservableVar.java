package delegates;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KProperty;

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
    protected abstract boolean beforeChange(KProperty property, Object oldValue, Object newValue);

    /**
     * The callback which is called after the property's value is changed.
     * @param property The property which value was changed.
     * @param oldValue The old value.
     * @param newValue The new value.
     */
    protected void afterChange(KProperty property, Object oldValue, Object newValue) {
        Intrinsics.checkNotNullParameter(property, "property");
    }

    @Override
    public Object getValue(Object thisRef, KProperty property) {
        Intrinsics.checkNotNullParameter(property, "property");
        return value;
    }

    @Override
    public void setValue(Object thisRef, KProperty property, Object value) {
        Intrinsics.checkNotNullParameter(property, "property");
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
