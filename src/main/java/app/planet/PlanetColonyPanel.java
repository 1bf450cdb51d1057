/*
 * A scene2d Group that stacks a StarSystemPanel, shifted 120 units left, and a ColonyView, and
 * shows one at a time. Each planet, colony and outpost method forwards its data to the ColonyView,
 * then makes it visible and hides the system panel; showIndexedPlanet does the reverse with a
 * system looked up from the Galaxy. dispose tears down both children before detaching the group.
 */
package app.planet;

import com.garvavio.uciana.starsystem.Planet;
import com.garvavio.uciana.starsystem.StarSystem;

import app.ui.buildpanel.StarSystemPanel;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.garvavio.uciana.colonies.Colony;
import com.garvavio.uciana.colonies.ColonyRecord;

import galaxy.Galaxy;

import kotlin.jvm.internal.Intrinsics;

public final class PlanetColonyPanel extends Group {
    /**
     * Shows a whole star system; visible only after showIndexedPlanet.
     */
    private final StarSystemPanel planetView;
    private final ColonyView colonyView;

    public final void showPlanet(int starSystemIndex, Planet planet) {
        Intrinsics.checkNotNullParameter(planet, "planet");
        this.colonyView.showPlanet(starSystemIndex, planet);
        this.colonyView.setVisible(true);
        this.planetView.setVisible(false);
    }

    public final void showColony(int starSystemIndex, Colony colony) {
        Intrinsics.checkNotNullParameter(colony, "colony");
        this.colonyView.showColony(starSystemIndex, colony);
        this.colonyView.setVisible(true);
        this.planetView.setVisible(false);
    }

    public final void showOutpost(int starSystemIndex, ColonyRecord outpost) {
        Intrinsics.checkNotNullParameter(outpost, "outpost");
        this.colonyView.showOutpost(starSystemIndex, outpost);
        this.colonyView.setVisible(true);
        this.planetView.setVisible(false);
    }

    public final void showSelectedColony(Colony colony) {
        Intrinsics.checkNotNullParameter(colony, "colony");
        this.colonyView.showSelectedColony(colony);
        this.colonyView.setVisible(true);
        this.planetView.setVisible(false);
    }

    /**
     * Children are disposed first, then actions and children are cleared and the group removed
     * from its parent, so the panel cannot be shown again afterwards.
     */
    public final void dispose() {
        this.planetView.dispose();
        this.colonyView.dispose();
        this.clearActions();
        this.clear();
        this.remove();
    }

    /**
     * Exposes the child so callers can act on the colony view directly without changing which
     * panel is visible.
     */
    public final ColonyView getColonyView() {
        return this.colonyView;
    }

    public final void showIndexedPlanet(int index) {
        // The index selects from the Galaxy's system list; an out-of-range index makes get throw
        // before any visibility changes.
        this.planetView.showStarSystem((StarSystem) Galaxy.INSTANCE.getSystems().get(index));
        this.planetView.setVisible(true);
        this.colonyView.setVisible(false);
    }

    public PlanetColonyPanel() {
        this.planetView = new StarSystemPanel();
        this.colonyView = new ColonyView();
        // Offset in the group's own coordinates, so it moves with the group wherever the group is
        // placed.
        this.planetView.setX(-120.0F);
        this.addActor(this.planetView);
        this.addActor(this.colonyView);
    }
}
