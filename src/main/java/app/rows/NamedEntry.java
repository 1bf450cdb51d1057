/*
 * Holds a name with an index and a systemIndex in final fields; the constructor rejects a null
 * name but accepts an empty one and any int values.
 */
package app.rows;

import kotlin.jvm.internal.Intrinsics;

public final class NamedEntry {
    private final int index;
    private final int systemIndex;
    private final String name;

    public NamedEntry(int index, int systemIndex, String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.index = index;
        this.systemIndex = systemIndex;
        this.name = name;
    }

    public final int getSystemIndex() {
        return this.systemIndex;
    }

    public final int getIndex() {
        return this.index;
    }

    public final String getName() {
        return this.name;
    }
}
