/*
 * Describes one item by category, key, label and a hidden flag. It also carries a count and a grid
 * row and column, which stay mutable after creation.
 */
package app.empire;

import kotlin.jvm.internal.Intrinsics;

public final class ItemDefinition {
    private int columnIndex;
    private int count;
    private final String id;
    private final boolean isHidden;
    private final String name;
    private int rowIndex;
    private final Category type;

    /**
     * Row and column start at -1, meaning the item is not yet placed, and count starts at 0. A
     * null type, id or name throws NullPointerException.
     */
    public ItemDefinition(Category type, String id, String name, boolean hidden) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        this.type = type;
        this.id = id;
        this.name = name;
        this.isHidden = hidden;
        this.rowIndex = -1;
        this.columnIndex = -1;
    }

    public final int getCount() {
        return this.count;
    }

    public final int getRowIndex() {
        return this.rowIndex;
    }

    public final int getColumnIndex() {
        return this.columnIndex;
    }

    public final String getKey() {
        return this.id;
    }

    public final String getLabel() {
        return this.name;
    }

    public final boolean isHidden() {
        return this.isHidden;
    }

    public final Category getKind() {
        return this.type;
    }

    public final void setCount(int i) {
        this.count = i;
    }

    public final void setRowIndex(int i) {
        this.rowIndex = i;
    }

    public final void setColumnIndex(int i) {
        this.columnIndex = i;
    }
}
