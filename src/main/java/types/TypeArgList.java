/*
 * Raw ArrayList that also serves as a TypeArgumentListMarker. Its Object-taking contains, indexOf,
 * lastIndexOf and remove answer false or -1 for anything that is not a TypeArgumentMarker.
 * Otherwise they forward to the typed helpers, which call the ArrayList versions directly.
 */
package types;

import java.util.ArrayList;

import kotlin.reflect.jvm.internal.impl.types.model.TypeArgumentListMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeArgumentMarker;

public final class TypeArgList extends ArrayList implements TypeArgumentListMarker {
    public TypeArgList(int capacity) {
        super(capacity);
    }

    public boolean containsType(TypeArgumentMarker element) {
        return super.contains(element);
    }

    public int count() {
        return super.size();
    }

    public final boolean contains(Object o) {
        if (!(o instanceof TypeArgumentMarker)) {
            return false;
        } else {
            return containsType((TypeArgumentMarker) o);
        }
    }

    public int indexOfType(TypeArgumentMarker element) {
        return super.indexOf(element);
    }

    public int lastIndexOfType(TypeArgumentMarker element) {
        return super.lastIndexOf(element);
    }

    public final int indexOf(Object o) {
        if (!(o instanceof TypeArgumentMarker)) {
            return -1;
        } else {
            return indexOfType((TypeArgumentMarker) o);
        }
    }

    public boolean removeType(TypeArgumentMarker element) {
        return super.remove(element);
    }

    public final int lastIndexOf(Object o) {
        if (!(o instanceof TypeArgumentMarker)) {
            return -1;
        } else {
            return lastIndexOfType((TypeArgumentMarker) o);
        }
    }

    /**
     * Only remove(Object) is overridden; remove(int) by index still comes from ArrayList
     * unchanged.
     */
    public final boolean remove(Object o) {
        if (!(o instanceof TypeArgumentMarker)) {
            return false;
        } else {
            return removeType((TypeArgumentMarker) o);
        }
    }

    /**
     * count calls super.size() rather than this method, so size does not recurse.
     */
    public final int size() {
        return count();
    }
}
