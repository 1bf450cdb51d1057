/*
 * Shows a gas giant's planet icon, its science bonus and a localized outpost status text in a 570
 * by 150 resource bar. The constructor builds the children once, and setGasGiant fills them in
 * each time a gas giant is selected. The status text depends on whether the gas giant has an
 * outpost and whether that outpost's index matches the currently selected empire index in
 * EmpireRegistry. dispose detaches or disposes each child and then removes the panel from its
 * parent.
 */
package ui.colony;

import R.ResourceBar;
import R.PlanetIconGroup;

import scene.NavigableLabel;
import scene.IconBadge;
import scene.IconBadgeFactoryKt;
import scene.LabelFactoryKt;

import app.game.IconType2;
import app.core.Assets;
import app.core.Localization;
import app.empire.EmpireRegistry;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import kotlin.jvm.internal.Intrinsics;

import com.garvavio.uciana.starsystem.GasGiant;

public final class GasGiantOutputPanel extends Group {
    /**
     * Drawn first, beneath the rest. setGasGiant gives it the owning empire id when an outpost
     * exists, and 8 otherwise.
     */
    private ResourceBar empireDisplayBackground;
    private PlanetIconGroup planetInfo;
    private NavigableLabel scienceIncrease;
    private IconBadge scienceIcon;
    private NavigableLabel description;

    /**
     * The background goes in before the content so it draws underneath.
     */
    public GasGiantOutputPanel(final int x, final int y) {
        setPosition(x, y);
        createBackground();
        createPlanetInfoAndScience();
    }

    private void createBackground() {
        empireDisplayBackground = new ResourceBar(0, 0, 570, 150, 0, false, 51, null);
        addActor(empireDisplayBackground);
        String string = Localization.getStringsBundle().get("gas_giant_info_header");
        Intrinsics.checkNotNullExpressionValue(string, "get(...)");
        // The header label is not kept in a field, so dispose does not remove it by name. The
        // final clear() detaches it.
        addActor(LabelFactoryKt.createLabel(10, -20, Assets.getInstance().getLabelFont(), string, false, null, 0, 0, 0.0f, 0, 0.0f, false, 0, null, null, null, null, null, 262128, null));
    }

    /**
     * The planet icon group and the description are placed at fixed positions. The science label's
     * x is recomputed in setGasGiant from the icon's position.
     */
    private void createPlanetInfoAndScience() {
        planetInfo = new PlanetIconGroup(20, 50, 0.0f, false, 12, null);
        addActor(planetInfo);
        scienceIncrease = LabelFactoryKt.createLabel(0, 17, Assets.getInstance().getLabelFont(), null, false, null, 0, 0, 0.0f, 0, 0.0f, false, 0, null, null, null, null, null, 262137, null);
        NavigableLabel navigableLabel = scienceIncrease;
        if (navigableLabel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scienceIncrease");
            navigableLabel = null;
        }
        addActor(navigableLabel);
        // The science icon stays at x 270, and the bonus label is right-aligned against it.
        scienceIcon = IconBadgeFactoryKt.createIconBadge(270, 20, 0.0f, IconType2.SCIENCE, 0, false, 0.0f, null, 0, 500, null);
        IconBadge iconBadge = scienceIcon;
        if (iconBadge == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scienceIcon");
            iconBadge = null;
        }
        addActor(iconBadge);
        description = LabelFactoryKt.createLabel(100, 75, Assets.getInstance().getLabelFont(), null, false, null, 0, 0, 0.0f, 0, 0.0f, true, 425, null, null, null, null, null, 255992, null);
        NavigableLabel navigableLabel2 = description;
        if (navigableLabel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("description");
            navigableLabel2 = null;
        }
        addActor(navigableLabel2);
    }

    /**
     * Throws for a null gas giant. Each call overwrites every displayed value, so panels can be
     * reused across gas giants without any reset step.
     */
    public final void setGasGiant(GasGiant gasGiant) {
        Intrinsics.checkNotNullParameter(gasGiant, "gasGiant");
        setVisible(true);

        PlanetIconGroup planetIconGroup = planetInfo;
        if (planetIconGroup == null) {
            Intrinsics.throwUninitializedPropertyAccessException("planetInfo");
            planetIconGroup = null;
        }
        planetIconGroup.setGasGiant(gasGiant);

        ResourceBar resourceBar = empireDisplayBackground;
        if (resourceBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("empireDisplayBackground");
            resourceBar = null;
        }
        // Without an outpost there is no owner id to pass, so the bar receives 8 instead.
        resourceBar.setProgress(gasGiant.hasOutpost() ? gasGiant.getEmpireId() : 8);

        NavigableLabel navigableLabel = scienceIncrease;
        if (navigableLabel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scienceIncrease");
            navigableLabel = null;
        }
        // The bonus is shown as a signed percentage: a bonus of 15 becomes "+15%".
        navigableLabel.setText("+" + gasGiant.getScienceBonus() + "%");

        IconBadge iconBadge = scienceIcon;
        if (iconBadge == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scienceIcon");
            iconBadge = null;
        }

        // Text is set first so the measured width matches the new string. The label ends 5 px
        // before the icon: with a 30 px wide text and the icon at 270, x becomes 235.
        navigableLabel.setIntX(iconBadge.getPixelX() - navigableLabel.getTextWidth() - 5);

        // Both flags require an outpost, so they can never both be true. With no outpost both are
        // false and the "to be" text is chosen.
        boolean mine = gasGiant.hasOutpost() && gasGiant.getOutpost().getIndex() == EmpireRegistry.INSTANCE.getSelectedIndex();
        boolean enemy = gasGiant.hasOutpost() && gasGiant.getOutpost().getIndex() != EmpireRegistry.INSTANCE.getSelectedIndex();

        NavigableLabel navigableLabel2 = description;
        if (navigableLabel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("description");
            navigableLabel2 = null;
        }
        String text = mine ? "planet_gas_giant_outpost_yours" : enemy
                ? "planet_gas_giant_outpost_theirs" : "planet_gas_giant_outpost_to_be";
        navigableLabel2.setText(Localization.getStringsBundle().get(text));
    }

    /**
     * planetInfo is disposed rather than only removed. The other stored children are detached if
     * present, and the unstored header is left to clear().
     */
    public final void dispose() {
        Actor actor = empireDisplayBackground;
        if (actor != null) {
            if (actor == null) {
                Intrinsics.throwUninitializedPropertyAccessException("empireDisplayBackground");
                actor = null;
            }
            actor.remove();
        }
        PlanetIconGroup planetIconGroup = planetInfo;
        if (planetIconGroup != null) {
            if (planetIconGroup == null) {
                Intrinsics.throwUninitializedPropertyAccessException("planetInfo");
                planetIconGroup = null;
            }
            planetIconGroup.dispose();
        }
        actor = scienceIncrease;
        if (actor != null) {
            if (actor == null) {
                Intrinsics.throwUninitializedPropertyAccessException("scienceIncrease");
                actor = null;
            }
            actor.remove();
        }
        actor = scienceIcon;
        if (actor != null) {
            if (actor == null) {
                Intrinsics.throwUninitializedPropertyAccessException("scienceIcon");
                actor = null;
            }
            actor.remove();
        }
        actor = description;
        if (actor != null) {
            if (actor == null) {
                Intrinsics.throwUninitializedPropertyAccessException("description");
                actor = null;
            }
            actor.remove();
        }

        // Drops pending actions and any remaining children, such as the header, then removes the
        // panel from its parent.
        clearActions();
        clear();
        this.remove();
    }
}
