/*
 * Presents an enum constant array as a read-only EnumEntries list that reads straight from the
 * array it was given, which is stored without copying. Membership and position queries look up the
 * element's ordinal in the array and accept it only if the constant stored there is the very same
 * object, so they take constant time instead of scanning.
 */
package app.enums;

import java.io.Serializable;

import kotlin.collections.AbstractList;
import kotlin.collections.ArraysKt;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.Intrinsics;

final class EnumEntriesList extends AbstractList implements EnumEntries, Serializable {

    private final Enum[] entries;

    public EnumEntriesList(Enum[] enumArr) {
        Intrinsics.checkNotNullParameter(enumArr, "entries");
        this.entries = enumArr;
    }

    @Override
    public int getSize() {
        return this.entries.length;
    }

    public boolean containsElement(Enum enumR) {
        Intrinsics.checkNotNullParameter(enumR, "element");
        // An ordinal past the end makes getOrNull return null, so ordinal 5 in a three-entry array
        // gives false; a constant of a different enum whose ordinal happens to match fails the
        // identity test.
        return (Enum) ArraysKt.getOrNull(this.entries, enumR.ordinal()) == enumR;
    }

    @Override
    public Enum get(int i) {
        AbstractList.Companion.checkElementIndex$kotlin_stdlib(i, this.entries.length);
        return this.entries[i];
    }

    @Override
    public final boolean contains(Object obj) {
        // Null and non-enum arguments are not instances of Enum, so they give false here instead
        // of reaching the null check in containsElement.
        if (!(obj instanceof Enum)) {
            return false;
        }
        return containsElement((Enum) obj);
    }

    public int indexOfElement(Enum enumR) {
        Intrinsics.checkNotNullParameter(enumR, "element");
        int ordinal = enumR.ordinal();
        if (((Enum) ArraysKt.getOrNull(this.entries, ordinal)) == enumR) {
            return ordinal;
        }
        return -1;
    }

    public int lastIndexOfElement(Enum enumR) {
        Intrinsics.checkNotNullParameter(enumR, "element");
        // Delegates to indexOf, so it returns the same ordinal-based position as indexOfElement.
        return indexOf(enumR);
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof Enum)) {
            return -1;
        }
        return indexOfElement((Enum) obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof Enum)) {
            return -1;
        }
        return lastIndexOfElement((Enum) obj);
    }
}
