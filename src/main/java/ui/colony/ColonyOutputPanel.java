/*
 * Shows a colony's per-worker food, production and science output, plus the allocation slider
 * panel, inside a fixed-size resource bar. The constructor builds every child actor once, and
 * setColony must be called before anything is shown: it stores the colony, passes it to the
 * allocation panel and calls updateLabels. updateLabels writes the three formatted values and then
 * lays out the row right to left by measured width. The three public touch methods turn a point in
 * the parent's coordinates into panel-local coordinates and hand it to the allocation panel.
 * dispose detaches every child and then removes the panel from its parent.
 */
package ui.colony;

import R.ResourceBar;

import ui.colony.sliders.ColonyAllocationPanel;

import scene.NavigableLabel;
import scene.IconBadge;
import scene.IconBadgeFactoryKt;
import scene.LabelFactoryKt;

import app.game.IconType2;
import app.core.Assets;
import app.core.Localization;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.text.NumberFormat;

import kotlin.jvm.internal.Intrinsics;

import geometry.Point;

import com.garvavio.uciana.colonies.Colony;

public final class ColonyOutputPanel extends Group {
    /**
     * Drawn first, so it sits under every other child. Its width is the right edge that
     * updateLabels aligns the output row against, and setColony passes the colony's empire id to
     * it.
     */
    private ResourceBar empireDisplayBackground;
    private NavigableLabel header;
    /**
     * The three value labels and three icons form value/icon pairs. updateLabels places each pair,
     * then the per-million label and the population icon, left to right in that order.
     */
    private IconBadge foodPerFarmerIcon;
    private NavigableLabel foodPerFarmerString;
    private IconBadge productionPerWorkerIcon;
    private NavigableLabel productionPerWorkerString;
    private IconBadge sciencePerScientistIcon;
    private NavigableLabel sciencePerScientistString;
    private NavigableLabel perMillion;
    private IconBadge popIcon;
    /**
     * Created once in createFpsControl. It receives the same colony as this panel, and all three
     * touch methods forward to it.
     */
    private ColonyAllocationPanel fpsPercentControl;
    /**
     * Set only by setColony. updateLabels reads it three times and throws if it was never
     * assigned, so updateLabels must not run before the first setColony.
     */
    private Colony colony;

    /**
     * Order matters: actors draw in the order they are added, so the background must come before
     * the icons and labels, and the allocation panel is added last.
     */
    public ColonyOutputPanel(final int x, final int y) {
        setPosition(x, y);
        createBackground();
        createIcons();
        createFpsControl();
    }

    /**
     * Every value label starts with no text and is only positioned horizontally later in
     * updateLabels. The constructor sets only their vertical offsets (-15 for labels, -10 for
     * icons).
     */
    private void createIcons() {
        foodPerFarmerString = LabelFactoryKt.createLabel(0, -15, Assets.getInstance().getLabelFont(), null, false, null, 0, 0, 0.0f, 0, 0.0f, false, 0, null, null, null, null, null, 262137, null);
        addActor(foodPerFarmerString);
        foodPerFarmerIcon = IconBadgeFactoryKt.createIconBadge(0, -10, 0.0f, IconType2.FOOD, 0, false, 0.8f, null, 0, 437, null);
        addActor(foodPerFarmerIcon);
        productionPerWorkerString = LabelFactoryKt.createLabel(0, -15, Assets.getInstance().getLabelFont(), null, false, null, 0, 0, 0.0f, 0, 0.0f, false, 0, null, null, null, null, null, 262137, null);
        addActor(productionPerWorkerString);
        productionPerWorkerIcon = IconBadgeFactoryKt.createIconBadge(0, -10, 0.0f, IconType2.PRODUCTION, 0, false, 0.8f, null, 0, 437, null);
        addActor(productionPerWorkerIcon);
        sciencePerScientistString = LabelFactoryKt.createLabel(0, -15, Assets.getInstance().getLabelFont(), null, false, null, 0, 0, 0.0f, 0, 0.0f, false, 0, null, null, null, null, null, 262137, null);
        addActor(sciencePerScientistString);
        sciencePerScientistIcon = IconBadgeFactoryKt.createIconBadge(0, -10, 0.0f, IconType2.SCIENCE, 0, false, 0.8f, null, 0, 437, null);
        addActor(sciencePerScientistIcon);
        // Unlike the three value labels, this one gets its localized text here and keeps it.
        // updateLabels still measures its width each time it lays out the row.
        perMillion = LabelFactoryKt.createLabel(0, -15, Assets.getInstance().getLabelFont(), Localization.getStringsBundle().get("planet_per_1m"), false, null, 0, 0, 0.0f, 0, 0.0f, false, 0, null, null, null, null, null, 262129, null);
        addActor(perMillion);
        popIcon = IconBadgeFactoryKt.createIconBadge(0, -10, 0.0f, IconType2.POPULATION, 0, false, 0.8f, null, 0, 437, null);
        addActor(popIcon);
    }

    // Fills in the per-worker values and lays the labels and icons out right-aligned in the background
    private void updateLabels() {
        // The format is fetched again before each value, so all three strings use whatever format
        // Localization returns at the time of this call.
        NumberFormat numberFormat = Localization.getNumberFormat();
        Colony colony1 = colony;
        // If setColony has not yet been called, this throws an uninitialized-property exception
        // instead of formatting a value.
        if (colony1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("colony");
            colony1 = null;
        }
        String foodString = numberFormat.format(colony1.getFoodPerFarmer());
        numberFormat = Localization.getNumberFormat();
        Colony colony2 = colony;
        if (colony2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("colony");
            colony2 = null;
        }
        String productionString = numberFormat.format(colony2.getProductionPerWorker());
        numberFormat = Localization.getNumberFormat();
        Colony colony3 = colony;
        if (colony3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("colony");
            colony3 = null;
        }
        String scienceString = numberFormat.format(colony3.getSciencePerScientist());
        // Text is set on all three labels before any width is measured below. If the widths were
        // read first, the layout would use the previous colony's values and the row would no
        // longer end at the background's right edge.
        NavigableLabel navigableLabel = foodPerFarmerString;
        if (navigableLabel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("foodPerFarmerString");
            navigableLabel = null;
        }
        navigableLabel.setText(foodString);
        navigableLabel = productionPerWorkerString;
        if (navigableLabel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("productionPerWorkerString");
            navigableLabel = null;
        }
        navigableLabel.setText(productionString);
        navigableLabel = sciencePerScientistString;
        if (navigableLabel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sciencePerScientistString");
            navigableLabel = null;
        }
        navigableLabel.setText(scienceString);
        // Total row width: each value label plus 2 px gap, each of its icons plus 3 px gap, the
        // per-million label plus 2, and the population icon with no trailing gap. Example: labels
        // 20 wide, icons 16, per-million 40 gives 3*(22+19) + 42 + 16 = 181.
        int wholeBonusWidth = 0;
        NavigableLabel navigableLabel2 = foodPerFarmerString;
        if (navigableLabel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("foodPerFarmerString");
            navigableLabel2 = null;
        }
        wholeBonusWidth += navigableLabel2.getTextWidth() + 2;
        IconBadge iconBadge = foodPerFarmerIcon;
        if (iconBadge == null) {
            Intrinsics.throwUninitializedPropertyAccessException("foodPerFarmerIcon");
            iconBadge = null;
        }
        wholeBonusWidth += iconBadge.getPixelWidth() + 3;
        navigableLabel2 = productionPerWorkerString;
        if (navigableLabel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("productionPerWorkerString");
            navigableLabel2 = null;
        }
        wholeBonusWidth += navigableLabel2.getTextWidth() + 2;
        iconBadge = productionPerWorkerIcon;
        if (iconBadge == null) {
            Intrinsics.throwUninitializedPropertyAccessException("productionPerWorkerIcon");
            iconBadge = null;
        }
        wholeBonusWidth += iconBadge.getPixelWidth() + 3;
        navigableLabel2 = sciencePerScientistString;
        if (navigableLabel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sciencePerScientistString");
            navigableLabel2 = null;
        }
        wholeBonusWidth += navigableLabel2.getTextWidth() + 2;
        iconBadge = sciencePerScientistIcon;
        if (iconBadge == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sciencePerScientistIcon");
            iconBadge = null;
        }
        wholeBonusWidth += iconBadge.getPixelWidth() + 3;
        navigableLabel2 = perMillion;
        if (navigableLabel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("perMillion");
            navigableLabel2 = null;
        }
        wholeBonusWidth += navigableLabel2.getTextWidth() + 2;
        iconBadge = popIcon;
        if (iconBadge == null) {
            Intrinsics.throwUninitializedPropertyAccessException("popIcon");
            iconBadge = null;
        }
        // The population icon is the last item in the row, so no gap is added after it. This makes
        // the row end exactly at the background's width.
        wholeBonusWidth += iconBadge.getPixelWidth();
        navigableLabel2 = foodPerFarmerString;
        if (navigableLabel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("foodPerFarmerString");
            navigableLabel2 = null;
        }
        ResourceBar resourceBar = empireDisplayBackground;
        if (resourceBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("empireDisplayBackground");
            resourceBar = null;
        }
        // The row starts at background width minus total width. With a width of 570 and the 181
        // from the example above, the food label starts at x 389.
        navigableLabel2.setIntX(resourceBar.getIntWidth() - wholeBonusWidth);
        iconBadge = foodPerFarmerIcon;
        if (iconBadge == null) {
            Intrinsics.throwUninitializedPropertyAccessException("foodPerFarmerIcon");
            iconBadge = null;
        }
        navigableLabel2 = foodPerFarmerString;
        if (navigableLabel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("foodPerFarmerString");
            navigableLabel2 = null;
        }
        int iconFoodX = navigableLabel2.getIntX();
        navigableLabel2 = foodPerFarmerString;
        if (navigableLabel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("foodPerFarmerString");
            navigableLabel2 = null;
        }
        // Each icon goes 2 px right of its label's text. In the example, the food icon is placed
        // at 389 + 20 + 2 = 411.
        iconBadge.placeX(iconFoodX + navigableLabel2.getTextWidth() + 2);
        navigableLabel2 = productionPerWorkerString;
        if (navigableLabel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("productionPerWorkerString");
            navigableLabel2 = null;
        }
        iconBadge = foodPerFarmerIcon;
        if (iconBadge == null) {
            Intrinsics.throwUninitializedPropertyAccessException("foodPerFarmerIcon");
            iconBadge = null;
        }
        int iconFoodX2 = iconBadge.getPixelX();
        iconBadge = foodPerFarmerIcon;
        if (iconBadge == null) {
            Intrinsics.throwUninitializedPropertyAccessException("foodPerFarmerIcon");
            iconBadge = null;
        }
        // The next label starts 3 px after the previous icon's right edge, read back through
        // getPixelX. In the example, the production label lands at 411 + 16 + 3 = 430.
        navigableLabel2.setIntX(iconFoodX2 + iconBadge.getPixelWidth() + 3);
        iconBadge = productionPerWorkerIcon;
        if (iconBadge == null) {
            Intrinsics.throwUninitializedPropertyAccessException("productionPerWorkerIcon");
            iconBadge = null;
        }
        navigableLabel2 = productionPerWorkerString;
        if (navigableLabel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("productionPerWorkerString");
            navigableLabel2 = null;
        }
        int iconFoodX3 = navigableLabel2.getIntX();
        navigableLabel2 = productionPerWorkerString;
        if (navigableLabel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("productionPerWorkerString");
            navigableLabel2 = null;
        }
        iconBadge.placeX(iconFoodX3 + navigableLabel2.getTextWidth() + 2);
        navigableLabel2 = sciencePerScientistString;
        if (navigableLabel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sciencePerScientistString");
            navigableLabel2 = null;
        }
        iconBadge = productionPerWorkerIcon;
        if (iconBadge == null) {
            Intrinsics.throwUninitializedPropertyAccessException("productionPerWorkerIcon");
            iconBadge = null;
        }
        int iconFoodX4 = iconBadge.getPixelX();
        iconBadge = productionPerWorkerIcon;
        if (iconBadge == null) {
            Intrinsics.throwUninitializedPropertyAccessException("productionPerWorkerIcon");
            iconBadge = null;
        }
        navigableLabel2.setIntX(iconFoodX4 + iconBadge.getPixelWidth() + 3);
        iconBadge = sciencePerScientistIcon;
        if (iconBadge == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sciencePerScientistIcon");
            iconBadge = null;
        }
        navigableLabel2 = sciencePerScientistString;
        if (navigableLabel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sciencePerScientistString");
            navigableLabel2 = null;
        }
        int iconFoodX5 = navigableLabel2.getIntX();
        navigableLabel2 = sciencePerScientistString;
        if (navigableLabel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sciencePerScientistString");
            navigableLabel2 = null;
        }
        iconBadge.placeX(iconFoodX5 + navigableLabel2.getTextWidth() + 2);
        // The per-million label follows the science icon with the same 3 px gap as the value
        // labels.
        navigableLabel2 = perMillion;
        if (navigableLabel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("perMillion");
            navigableLabel2 = null;
        }
        iconBadge = sciencePerScientistIcon;
        if (iconBadge == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sciencePerScientistIcon");
            iconBadge = null;
        }
        int iconFoodX6 = iconBadge.getPixelX();
        iconBadge = sciencePerScientistIcon;
        if (iconBadge == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sciencePerScientistIcon");
            iconBadge = null;
        }
        navigableLabel2.setIntX(iconFoodX6 + iconBadge.getPixelWidth() + 3);
        iconBadge = popIcon;
        if (iconBadge == null) {
            Intrinsics.throwUninitializedPropertyAccessException("popIcon");
            iconBadge = null;
        }
        navigableLabel2 = perMillion;
        if (navigableLabel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("perMillion");
            navigableLabel2 = null;
        }
        int iconFoodX7 = navigableLabel2.getIntX();
        navigableLabel2 = perMillion;
        if (navigableLabel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("perMillion");
            navigableLabel2 = null;
        }
        // The population icon is placed 2 px after the per-million text. In the example,
        // per-million sits at 512 and is 40 wide, so the icon goes at 554 and ends at 570, flush
        // with the background.
        iconBadge.placeX(iconFoodX7 + navigableLabel2.getTextWidth() + 2);
    }

    /**
     * The bar is 570 by 175 at the panel origin. The header label is kept in a field so dispose
     * can remove it individually.
     */
    private void createBackground() {
        empireDisplayBackground = new ResourceBar(0, 0, 570, 175, 0, false, 51, null);
        addActor(empireDisplayBackground);
        String string = Localization.getStringsBundle().get("output_header");
        Intrinsics.checkNotNullExpressionValue(string, "get(...)");
        // The header sits 10 px in from the left edge and 20 px below the panel origin, using the
        // localized output header text.
        header = LabelFactoryKt.createLabel(10, -20, Assets.getInstance().getLabelFont(), string, false, null, 0, 0, 0.0f, 0, 0.0f, false, 0, null, null, null, null, null, 262128, null);
        NavigableLabel navigableLabel = header;
        if (navigableLabel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("header");
            navigableLabel = null;
        }
        addActor(navigableLabel);
    }

    /**
     * The allocation panel sits at the left edge, 15 px up from the panel origin. It is added
     * after the labels, so it draws over them where they overlap.
     */
    private void createFpsControl() {
        fpsPercentControl = new ColonyAllocationPanel();
        fpsPercentControl.setX(0.0f);
        Actor actor2 = fpsPercentControl;
        if (actor2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fpsPercentControl");
            actor2 = null;
        }
        actor2.setY(15.0f);
        ColonyAllocationPanel colonyAllocationPanel = fpsPercentControl;
        if (colonyAllocationPanel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fpsPercentControl");
            colonyAllocationPanel = null;
        }
        addActor(colonyAllocationPanel);
    }

    /**
     * Forwards a touch-down to the allocation panel and returns that panel's answer. Position must
     * be non-null and given in the same coordinate space as this panel's own x and y.
     */
    public final boolean hitTestFpsControl(Point position) {
        Intrinsics.checkNotNullParameter(position, "position");
        // Converts to panel-local coordinates. Example: with the panel at (100, 40), a touch at
        // (130, 60) becomes (30, 20) for the allocation panel.
        Point point2 = new Point(position.getX() - getX(), position.getY() - getY());
        ColonyAllocationPanel colonyAllocationPanel = fpsPercentControl;
        if (colonyAllocationPanel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fpsPercentControl");
            colonyAllocationPanel = null;
        }
        return colonyAllocationPanel.touchDown(point2);
    }

    /**
     * Same coordinate conversion as hitTestFpsControl, but forwards the point as a drag and
     * returns the allocation panel's result.
     */
    public final boolean isFpsControlTouched(Point position) {
        Intrinsics.checkNotNullParameter(position, "position");
        Point point2 = new Point(position.getX() - getX(), position.getY() - getY());
        ColonyAllocationPanel colonyAllocationPanel = fpsPercentControl;
        if (colonyAllocationPanel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fpsPercentControl");
            colonyAllocationPanel = null;
        }
        return colonyAllocationPanel.touchDragged(point2);
    }

    /**
     * Needs no position: it forwards touch-up to the allocation panel and returns whatever that
     * call reports.
     */
    public final boolean isFpsControlActive() {
        ColonyAllocationPanel colonyAllocationPanel = fpsPercentControl;
        if (colonyAllocationPanel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fpsPercentControl");
            colonyAllocationPanel = null;
        }
        return colonyAllocationPanel.touchUp();
    }

    /**
     * Throws for a null colony. It makes the panel visible, updates the background and allocation
     * panel, and refreshes the labels.
     */
    public final void setColony(Colony colony) {
        Intrinsics.checkNotNullParameter(colony, "colony");
        this.colony = colony;
        setVisible(true);
        ResourceBar resourceBar = empireDisplayBackground;
        if (resourceBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("empireDisplayBackground");
            resourceBar = null;
        }
        // The background bar receives the colony's empire id as its progress value.
        resourceBar.setProgress(colony.getEmpireId());
        ColonyAllocationPanel colonyAllocationPanel = fpsPercentControl;
        if (colonyAllocationPanel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fpsPercentControl");
            colonyAllocationPanel = null;
        }
        colonyAllocationPanel.setColony(colony);
        // Runs last because it reads the colony field that was just assigned. Calling it earlier,
        // on the first use, would throw.
        updateLabels();
    }

    /**
     * Each child field is detached only if it was created. The allocation panel gets its own
     * dispose call instead of remove.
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
        actor = header;
        if (actor != null) {
            if (actor == null) {
                Intrinsics.throwUninitializedPropertyAccessException("header");
                actor = null;
            }
            actor.remove();
        }
        actor = foodPerFarmerIcon;
        if (actor != null) {
            if (actor == null) {
                Intrinsics.throwUninitializedPropertyAccessException("foodPerFarmerIcon");
                actor = null;
            }
            actor.remove();
        }
        actor = foodPerFarmerString;
        if (actor != null) {
            if (actor == null) {
                Intrinsics.throwUninitializedPropertyAccessException("foodPerFarmerString");
                actor = null;
            }
            actor.remove();
        }
        actor = productionPerWorkerIcon;
        if (actor != null) {
            if (actor == null) {
                Intrinsics.throwUninitializedPropertyAccessException("productionPerWorkerIcon");
                actor = null;
            }
            actor.remove();
        }
        actor = productionPerWorkerString;
        if (actor != null) {
            if (actor == null) {
                Intrinsics.throwUninitializedPropertyAccessException("productionPerWorkerString");
                actor = null;
            }
            actor.remove();
        }
        actor = sciencePerScientistIcon;
        if (actor != null) {
            if (actor == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sciencePerScientistIcon");
                actor = null;
            }
            actor.remove();
        }
        actor = sciencePerScientistString;
        if (actor != null) {
            if (actor == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sciencePerScientistString");
                actor = null;
            }
            actor.remove();
        }
        actor = perMillion;
        if (actor != null) {
            if (actor == null) {
                Intrinsics.throwUninitializedPropertyAccessException("perMillion");
                actor = null;
            }
            actor.remove();
        }
        actor = popIcon;
        if (actor != null) {
            if (actor == null) {
                Intrinsics.throwUninitializedPropertyAccessException("popIcon");
                actor = null;
            }
            actor.remove();
        }
        ColonyAllocationPanel colonyAllocationPanel = fpsPercentControl;
        if (colonyAllocationPanel != null) {
            if (colonyAllocationPanel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("fpsPercentControl");
                colonyAllocationPanel = null;
            }
            colonyAllocationPanel.dispose();
        }
        // Clears any remaining actions and children, then detaches the panel itself from its
        // parent. The fields still hold the detached actors afterwards.
        clearActions();
        clear();
        this.remove();
    }
}
