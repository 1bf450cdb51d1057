/*
 * Counts down turns for one planet slot of a star system and adds up progress meanwhile. On the
 * turn the count reaches zero, it applies that progress to the planet's colony, if the given
 * empire owns it. Callers call advanceTurn once per turn; a true result means the countdown has
 * just finished.
 */
package app.empire;

import com.garvavio.uciana.colonies.Colony;
import com.garvavio.uciana.colonies.ColonyManager;

public final class ColonyCountdown {
    private final int planetIndex;
    private int progress;
    private final int systemId;
    private int turnsRemaining;

    public ColonyCountdown(int systemId, int planetIndex, int progress, int turnsRemaining) {
        this.systemId = systemId;
        this.planetIndex = planetIndex;
        this.progress = progress;
        this.turnsRemaining = turnsRemaining;
    }

    /**
     * Does nothing when the slot has no colony or another empire owns it.
     */
    private final void updateColonyIfMatching(int empireId) {
        if (!ColonyManager.instance.hasColony(this.systemId, this.planetIndex)) {
            return;
        }
        Colony colony = ColonyManager.instance.getColony(this.systemId, this.planetIndex);
        if (colony.getOwner().getEmpireId() == empireId) {
            colony.applyProgress(this.progress);
        }
    }

    public final void addProgress(int amount) {
        this.progress += amount;
    }

    public final int getPlanetIndex() {
        return this.planetIndex;
    }

    public final int getProgress() {
        return this.progress;
    }

    public final int getSystemId() {
        return this.systemId;
    }

    public final int getTurnsRemaining() {
        return this.turnsRemaining;
    }

    /**
     * Decrements first and fires only on reaching exactly zero. Starting at 2, the first call
     * returns false and the second applies progress and returns true. Starting at 0 or below, the
     * count goes negative and never fires.
     */
    public final boolean advanceTurn(int empireId) {
        int i = this.turnsRemaining - 1;
        this.turnsRemaining = i;
        if (i != 0) {
            return false;
        }
        updateColonyIfMatching(empireId);
        return true;
    }
}
