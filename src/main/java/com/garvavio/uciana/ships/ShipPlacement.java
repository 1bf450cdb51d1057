/*
 * Holds a ship's screen position, an index and a slot, and turns the slot into a grid row and
 * column once, when the placement is built. The constructor stores the three values and then calls
 * setSlot, which fills row and col from a fixed table of 65 slots. The getters only read back what
 * is stored. The x and y coordinates come from the Point, and the grid cell comes from the slot;
 * neither affects the other.
 */
package com.garvavio.uciana.ships;

import geometry.Point;

/**
 * Represents the placement of a ship in a grid with its position and index.
 *
 * @property position The position of the ship.
 * @property index The index value.
 */
public final class ShipPlacement {
    /**
     * Only getX and getY read the position; the row and column are worked out without it.
     */
    private final Point position;
    private final int index;
    /**
     * The slot is kept exactly as it was passed in, even when setSlot has no case for it, so
     * getImageIndex can return a value that maps to no cell.
     */
    private final int slot;
    /**
     * Only setSlot writes row and col, and only the constructor calls setSlot. A slot outside 0 to
     * 64 leaves both at the int default of 0, so it shows as row 0, column 0, the same cell as
     * slot 0.
     */
    private int row;
    private int col;

    /**
     * Creates a placement and derives its row and column from the slot.
     *
     * @param position The position of the ship.
     * @param slot A slot index.
     * @param index The index value.
     */
    public ShipPlacement(Point position, int slot, int index) {
       this.position = position;
       this.index = index;
       this.slot = slot;
       // No other method changes row or col after this call, so the cell always matches the slot
       // given to the constructor.
       this.setSlot(slot);
    }

    /**
     * Set the row and column for the given slot; unknown slots leave them unchanged.
     *
     * @param slot A slot index.
     */
    private final void setSlot(int slot) {
        // Slots 0 to 47 fill six rows of eight, with row = slot / 8 and col = slot % 8. For
        // example, slot 19 gives 19 / 8 = 2 and 19 % 8 = 3, which matches case 19.
        switch (slot) {
            case 0:
                this.row = 0;
                this.col = 0;
                break;
            case 1:
                this.row = 0;
                this.col = 1;
                break;
            case 2:
                this.row = 0;
                this.col = 2;
                break;
            case 3:
                this.row = 0;
                this.col = 3;
                break;
            case 4:
                this.row = 0;
                this.col = 4;
                break;
            case 5:
                this.row = 0;
                this.col = 5;
                break;
            case 6:
                this.row = 0;
                this.col = 6;
                break;
            case 7:
                this.row = 0;
                this.col = 7;
                break;
            case 8:
                this.row = 1;
                this.col = 0;
                break;
            case 9:
                this.row = 1;
                this.col = 1;
                break;
            case 10:
                this.row = 1;
                this.col = 2;
                break;
            case 11:
                this.row = 1;
                this.col = 3;
                break;
            case 12:
                this.row = 1;
                this.col = 4;
                break;
            case 13:
                this.row = 1;
                this.col = 5;
                break;
            case 14:
                this.row = 1;
                this.col = 6;
                break;
            case 15:
                this.row = 1;
                this.col = 7;
                break;
            case 16:
                this.row = 2;
                this.col = 0;
                break;
            case 17:
                this.row = 2;
                this.col = 1;
                break;
            case 18:
                this.row = 2;
                this.col = 2;
                break;
            case 19:
                this.row = 2;
                this.col = 3;
                break;
            case 20:
                this.row = 2;
                this.col = 4;
                break;
            case 21:
                this.row = 2;
                this.col = 5;
                break;
            case 22:
                this.row = 2;
                this.col = 6;
                break;
            case 23:
                this.row = 2;
                this.col = 7;
                break;
            case 24:
                this.row = 3;
                this.col = 0;
                break;
            case 25:
                this.row = 3;
                this.col = 1;
                break;
            case 26:
                this.row = 3;
                this.col = 2;
                break;
            case 27:
                this.row = 3;
                this.col = 3;
                break;
            case 28:
                this.row = 3;
                this.col = 4;
                break;
            case 29:
                this.row = 3;
                this.col = 5;
                break;
            case 30:
                this.row = 3;
                this.col = 6;
                break;
            case 31:
                this.row = 3;
                this.col = 7;
                break;
            case 32:
                this.row = 4;
                this.col = 0;
                break;
            case 33:
                this.row = 4;
                this.col = 1;
                break;
            case 34:
                this.row = 4;
                this.col = 2;
                break;
            case 35:
                this.row = 4;
                this.col = 3;
                break;
            case 36:
                this.row = 4;
                this.col = 4;
                break;
            case 37:
                this.row = 4;
                this.col = 5;
                break;
            case 38:
                this.row = 4;
                this.col = 6;
                break;
            case 39:
                this.row = 4;
                this.col = 7;
                break;
            case 40:
                this.row = 5;
                this.col = 0;
                break;
            case 41:
                this.row = 5;
                this.col = 1;
                break;
            case 42:
                this.row = 5;
                this.col = 2;
                break;
            case 43:
                this.row = 5;
                this.col = 3;
                break;
            case 44:
                this.row = 5;
                this.col = 4;
                break;
            case 45:
                this.row = 5;
                this.col = 5;
                break;
            case 46:
                this.row = 5;
                this.col = 6;
                break;
            case 47:
                this.row = 5;
                this.col = 7;
                break;
            // Slots 48 to 53 form a ninth column, col 8, running down rows 0 to 5 with row = slot
            // - 48. For example, slot 50 gives row 2.
            case 48:
                this.row = 0;
                this.col = 8;
                break;
            case 49:
                this.row = 1;
                this.col = 8;
                break;
            case 50:
                this.row = 2;
                this.col = 8;
                break;
            case 51:
                this.row = 3;
                this.col = 8;
                break;
            case 52:
                this.row = 4;
                this.col = 8;
                break;
            case 53:
                this.row = 5;
                this.col = 8;
                break;
            // Slots 54 and 55 sit apart from the rest, in column 0 of rows 8 and 9. No slot maps
            // to row 7.
            case 54:
                this.row = 8;
                this.col = 0;
                break;
            case 55:
                this.row = 9;
                this.col = 0;
                break;
            // Slots 56 to 64 fill row 6 across all nine columns with col = slot - 56. For example,
            // slot 64 gives column 8, and slot 56 gives column 0.
            case 56:
                this.row = 6;
                this.col = 0;
                break;
            case 57:
                this.row = 6;
                this.col = 1;
                break;
            case 58:
                this.row = 6;
                this.col = 2;
                break;
            case 59:
                this.row = 6;
                this.col = 3;
                break;
            case 60:
                this.row = 6;
                this.col = 4;
                break;
            case 61:
                this.row = 6;
                this.col = 5;
                break;
            case 62:
                this.row = 6;
                this.col = 6;
                break;
            case 63:
                this.row = 6;
                this.col = 7;
                break;
            case 64:
                this.row = 6;
                this.col = 8;
        }

    }

    /**
     * Returns the current row.
     */
    public final int getRow() {
       // For known slots the row is 0 to 6, 8 or 9, and the column is 0 to 8.
       return this.row;
    }

    /**
     * Returns the current column.
     */
    public final int getCol() {
       return this.col;
    }

    /**
     * Returns the slot the placement was made with (saved as fleet_icons.imageIndex).
     */
    public final int getImageIndex() {
       // This returns the slot, not the index; the two are separate constructor arguments and may
       // differ.
       return this.slot;
    }

    /**
     * Returns the index value.
     */
    public final int getIndex() {
       return this.index;
    }

    /**
     * Returns the x-coordinate.
     */
    public final float getX() {
       // Each call reads the coordinate from the stored Point rather than from a saved copy.
       return this.position.getX();
    }

    /**
     * Returns the y-coordinate.
     */
    public final float getY() {
       return this.position.getY();
    }
 }
