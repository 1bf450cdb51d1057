/*
 * Counts trade items per Category in a HashMap that is filled with a 0 for each category when
 * built. Its map overrides check that keys are Category and values Integer before handing off to
 * typed helpers, which call the inherited HashMap methods. Other key types are treated as missing,
 * with get and remove returning null. put is not overridden, so the zero start is what allows
 * adding to a count without a null check.
 */
package ai;

import app.empire.Category;

import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

public final class TradeItemCountMapB extends HashMap {
    /**
     * Package-private constructor, so only code in the ai package creates instances; it stores a 0
     * for every Category.
     */
    TradeItemCountMapB() {
        for (Object element : Category.getEntries()) {
            Category key = (Category) element;
            put(key, 0);
        }
    }

    public boolean hasKey(Category key) {
        return super.containsKey(key);
    }

    public boolean hasValue(Integer value) {
        return super.containsValue(value);
    }

    @Override
    public final boolean containsKey(Object obj) {
        if (!(obj instanceof Category)) {
            return false;
        }
        return hasKey((Category) obj);
    }

    @Override
    public final boolean containsValue(Object obj) {
        if (!(obj instanceof Integer)) {
            return false;
        }
        return hasValue((Integer) obj);
    }

    public Integer getCount(Category key) {
        return (Integer) super.get(key);
    }

    public Set entrySetRaw() {
        return super.entrySet();
    }

    @Override
    public final Set entrySet() {
        return entrySetRaw();
    }

    public Set keySetRaw() {
        return super.keySet();
    }

    public Integer getCountOrDefault(Category key, Integer value) {
        return (Integer) super.getOrDefault(key, value);
    }

    /**
     * Returns null for any key that is not a Category, even one stored through the inherited put.
     */
    @Override
    public final Object get(Object obj) {
        if (!(obj instanceof Category)) {
            return null;
        }
        return getCount((Category) obj);
    }

    @Override
    public final Object getOrDefault(Object obj, Object obj2) {
        if (!(obj instanceof Category)) {
            return obj2;
        }
        // The fallback is cast to Integer, so a default of another type throws ClassCastException
        // for a Category key.
        return getCountOrDefault((Category) obj, (Integer) obj2);
    }

    public int sizeRaw() {
        return super.size();
    }

    public Collection valuesRaw() {
        return super.values();
    }

    public Integer removeCount(Category key) {
        return (Integer) super.remove(key);
    }

    @Override
    public final Set keySet() {
        return keySetRaw();
    }

    public boolean removeEntry(Category key, Integer value) {
        return super.remove(key, value);
    }

    @Override
    public final Object remove(Object obj) {
        if (!(obj instanceof Category)) {
            return null;
        }
        return removeCount((Category) obj);
    }

    /**
     * Both type checks must pass, and the stored value must equal the given one, before the entry
     * is removed.
     */
    @Override
    public final boolean remove(Object obj, Object obj2) {
        if (!(obj instanceof Category)) {
            return false;
        }
        if (!(obj2 instanceof Integer)) {
            return false;
        }
        return removeEntry((Category) obj, (Integer) obj2);
    }

    @Override
    public final int size() {
        return sizeRaw();
    }

    @Override
    public final Collection values() {
        return valuesRaw();
    }
}
