/*
 * Shows one colony's population in a scene2d group: a background, a header, a population bar with
 * a grey overlay for the unfilled part, a count label with the food surplus, a move-population
 * button with a blockade badge, and an incoming-migrant countdown. The constructor builds every
 * child actor at offsets relative to the group and leaves the group hidden. showColony must run
 * before updatePopulationBar or onTouchUp, because those read the colony field, and reading it
 * unset throws UninitializedPropertyAccessException. showColony stores the colony and list data,
 * hides the move and migrant widgets, refreshes the bar and, only for the selected empire's
 * colony, calls updateMigrantInfo to show them again. The touch handlers turn stage points into
 * group-local points. They toggle the pressed overlay and, on release, open the move scene or
 * invoke one of the two callbacks; dispose stops the badge animation and detaches everything.
 */
package ui.colony;

import R.ResourceBar;

import scene.FocusNavigationKt;
import scene.LabelFactoryKt;
import scene.NavigableIcon;
import scene.NavigableIconFactoryKt;
import scene.HitTestKt;
import scene.TextureActorFactoryKt;
import scene.IconBadge;
import scene.IconBadgeFactoryKt;
import scene.SelectableImage;
import scene.BlankableIcon;
import scene.NavigableLabel;

import kotlin.Unit;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

import scenedata.ListSceneData;

import population.MovePopulationScene;

import app.core.Assets;
import app.core.Localization;

import app.empire.Empire;
import app.empire.EmpireRegistry;
import app.empire.ColonyCountdown;

import app.game.IconType;
import app.game.IconType2;
import app.game.UiButton;

import geometry.Point;
import geometry.RandomUtil;

import com.garvavio.uciana.colonies.Colony;
import com.garvavio.uciana.colonies.ColonyManager;
import com.garvavio.uciana.ui.scenes.BaseScene;
import com.garvavio.uciana.ui.scenes.SceneAccessorsKt;
import com.garvavio.uciana.ui.scenes.SceneHelper;
import com.garvavio.uciana.ui.scenes.SceneType;

public final class ColonyPopulationPanel extends Group {
    /**
     * Full-panel background, 570 by 130 at the group origin; showColony passes the colony owner's
     * index to setProgress on it.
     */
    private ResourceBar empireDisplayBackground;
    /**
     * Header label; updateMigrantInfo uses its x and text width to place the migrant icon just
     * after the header text.
     */
    private NavigableLabel header;
    /**
     * Full population bar; updatePopulationBar resizes it from the planet's maximum population,
     * and onTouchUp uses it as the hit area for onPopBarPressed.
     */
    private SelectableImage populationBar;
    /**
     * Overlay drawn over the unfilled right part of the bar; it is moved and resized on each
     * update and hidden when the colony is exactly full.
     */
    private SelectableImage populationBarEmpty;
    private IconBadge popIcon;
    private NavigableLabel populationPercentString;
    /**
     * Pressed-state image at the same spot as the move button; it is added before the button, so
     * the button, its icon and the badge draw over it. The touch handlers turn it on and off.
     */
    private BlankableIcon buttonPress;
    private BlankableIcon movePeopleButton;
    private NavigableIcon movePeopleButtonIcon;
    /**
     * Blockade badge over the move button; it pulses from construction on and is shown only while
     * the colony is blockaded.
     */
    private IconBadge movePeopleWarningIcon;
    /**
     * The migrant icon, countdown label and turn badge below are visible only for the selected
     * empire's colony when it has at least one countdown.
     */
    private NavigableIcon migrants;
    private NavigableLabel turnsToMigrants;
    private IconBadge migrantTurnIcon;
    /**
     * Set only by showColony; until then every read of it throws.
     */
    private Colony colony;
    /**
     * Passed on to the move-population scene when that scene is opened.
     */
    private ListSceneData listSceneData;
    /**
     * Invoked on release over the population bar, but only for a colony owned by the selected
     * empire.
     */
    private final Function0 onPopBarPressed;
    /**
     * Invoked on release over any one of the migrant icon, the countdown label or the turn badge.
     */
    private final Function0 onMigrantInfoPressed;
    /**
     * Assigned after the init helpers, so it is the last child added and draws above the others.
     * Its text reads like "12m / 20m +3k".
     */
    private final NavigableLabel populationCountLabel;

    public ColonyPopulationPanel(int positionX, int positionY, Function0 popBarPressed, Function0 migrantInfoPressed) {
        super();
        Intrinsics.checkNotNullParameter(popBarPressed, "popBarPressed");
        Intrinsics.checkNotNullParameter(migrantInfoPressed, "migrantInfoPressed");
        this.onPopBarPressed = popBarPressed;
        this.onMigrantInfoPressed = migrantInfoPressed;
        // Children are placed relative to the group, so this moves the whole panel; the touch
        // handlers subtract this position to get local points.
        setPosition(positionX, positionY);
        // Children draw in the order they are added, so the background goes first and the header,
        // bar, buttons and migrant widgets stack above it in this order.
        initBackgroundAndHeader();
        initPopulationBar();
        initMoveButtons();
        initMigrantWidgets();
        this.populationCountLabel = LabelFactoryKt.createLabel(35, 80, Assets.getInstance().getFont(), null, false, null, 0, 0, 0.75f, 0, 0.0f, false, 0, null, null, null, null, null, 261880, null);
        addActor(this.populationCountLabel);
        // Kept hidden until showColony has given it a colony to display.
        setVisible(false);
    }

    private final void initMoveButtons() {
        // The overlay, the blank button and the badge share the point (430, 17), and the move icon
        // sits at (440, 10) on top of them.
        BlankableIcon buttonPress = FocusNavigationKt.createBlankableIcon(430, 17, 0.0f, UiButton.PRESSED, false, 0, 0, null, null, null, null, null, 4068, null);
        this.buttonPress = buttonPress;
        IconBadge warningIcon = null;
        if (buttonPress == null) {
            Intrinsics.throwUninitializedPropertyAccessException("buttonPress");
            buttonPress = null;
        }
        addActor(buttonPress);
        BlankableIcon blankableIcon = FocusNavigationKt.createBlankableIcon(430, 17, 0.0f, UiButton.BLANK, false, 0, 0, null, null, null, null, null, 4068, null);
        this.movePeopleButton = blankableIcon;
        if (blankableIcon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("movePeopleButton");
            blankableIcon = null;
        }
        addActor(blankableIcon);
        NavigableIcon createNavigableIcon = NavigableIconFactoryKt.createNavigableIcon(440, 10, 0.0f, IconType.MOVE_PEOPLE, false, 0, 0, 0, 0, 0.0f, 0, 0, 0.0f, null, null, null, null, null, 262116, null);
        this.movePeopleButtonIcon = createNavigableIcon;
        if (createNavigableIcon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("movePeopleButtonIcon");
            createNavigableIcon = null;
        }
        addActor(createNavigableIcon);
        IconBadge createIconBadge = IconBadgeFactoryKt.createIconBadge(430, 17, 0.0f, IconType2.BLOCKADE, 0, false, 0.0f, null, 0, 468, null);
        this.movePeopleWarningIcon = createIconBadge;
        if (createIconBadge == null) {
            Intrinsics.throwUninitializedPropertyAccessException("movePeopleWarningIcon");
            createIconBadge = null;
        }
        addActor(createIconBadge);
        IconBadge iconBadge = this.movePeopleWarningIcon;
        if (iconBadge == null) {
            Intrinsics.throwUninitializedPropertyAccessException("movePeopleWarningIcon");
        } else {
            warningIcon = iconBadge;
        }
        // Starts the pulse on the blockade badge at construction. It keeps running while the badge
        // is hidden, until dispose clears the badge's actions or openMovePopulationScene calls
        // stopPulse.
        RandomUtil.pulse(warningIcon);
    }

    private final void initMigrantWidgets() {
        // The x of 0 is only a starting value; updateMigrantInfo moves the icon, label and badge
        // along the header line each time they are shown.
        NavigableIcon migrants = NavigableIconFactoryKt.createNavigableIcon(0, -38, 0.0f, IconType.INCOMING_POPULATION, false, 0, 0, 0, 0, 0.8f, 0, 0, 0.0f, null, null, null, null, null, 261605, null);
        this.migrants = migrants;
        IconBadge iconBadge = null;
        if (migrants == null) {
            Intrinsics.throwUninitializedPropertyAccessException("migrants");
            migrants = null;
        }
        addActor(migrants);
        // The label starts with no text; updateMigrantInfo fills in the smallest countdown before
        // it reads the label's width.
        NavigableLabel createLabel = LabelFactoryKt.createLabel(0, -15, Assets.getInstance().getHeaderFont(), null, false, null, 0, 0, 0.9f, 0, 0.0f, false, 0, null, null, null, null, null, 261865, null);
        this.turnsToMigrants = createLabel;
        if (createLabel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("turnsToMigrants");
            createLabel = null;
        }
        addActor(createLabel);
        // The turn badge goes after the countdown label; its x depends on the label's text width.
        IconBadge createIconBadge = IconBadgeFactoryKt.createIconBadge(0, -10, 0.0f, IconType2.TURN, 0, false, 0.8f, null, 0, 405, null);
        this.migrantTurnIcon = createIconBadge;
        if (createIconBadge == null) {
            Intrinsics.throwUninitializedPropertyAccessException("migrantTurnIcon");
        } else {
            iconBadge = createIconBadge;
        }
        addActor(iconBadge);
    }

    private final void initPopulationBar() {
        // The bar starts at (35, 15); its real width comes from updatePopulationBar, and the
        // percent label and population icon are positioned from its x and width.
        SelectableImage createTextureActor = TextureActorFactoryKt.createTextureActor(35, 15, 0, 75, 0, Assets.getInstance().getBarTexture(), 0.0f, false, 0, 0.0f, 0.0f, 0.0f, 0, null, null, null, null, null, 261972, null);
        this.populationBar = createTextureActor;
        IconBadge iconBadge = null;
        if (createTextureActor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("populationBar");
            createTextureActor = null;
        }
        addActor(createTextureActor);
        // Its x and width here are replaced on each update, which puts it at the end of the filled
        // part of the bar.
        SelectableImage createRegionActor = TextureActorFactoryKt.createTextureActor(0, 30, 0, 45, 0, Assets.getInstance().getBarEmptyRegion(), 0.0f, false, 0, 0.0f, 0.0f, 0.0f, 0, null, null, null, null, null, 261973, null);
        this.populationBarEmpty = createRegionActor;
        if (createRegionActor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("populationBarEmpty");
            createRegionActor = null;
        }
        addActor(createRegionActor);
        // Empty until the first update, which writes the percentage and centres the label over the
        // bar.
        NavigableLabel createLabel = LabelFactoryKt.createLabel(0, 30, Assets.getInstance().getFont(), null, false, null, 0, 0, 0.0f, 0, 0.0f, false, 0, null, null, null, null, null, 262137, null);
        this.populationPercentString = createLabel;
        if (createLabel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("populationPercentString");
            createLabel = null;
        }
        addActor(createLabel);
        // Its x is recomputed on each update so it sits 5 pixels left of the bar.
        IconBadge createIconBadge = IconBadgeFactoryKt.createIconBadge(15, 35, 0.0f, IconType2.POPULATION, 0, false, 0.0f, null, 0, 500, null);
        this.popIcon = createIconBadge;
        if (createIconBadge == null) {
            Intrinsics.throwUninitializedPropertyAccessException("popIcon");
        } else {
            iconBadge = createIconBadge;
        }
        addActor(iconBadge);
    }

    private final void openMovePopulationScene() {
        // The callback reads the colony and listSceneData fields when it runs, not when the button
        // is released. It gives the target scene the system id, the planet index and the list data
        // as the source of the move.
        SceneHelper.currentScene().switchScene(SceneType.MOVE_POPULATION, () -> {
            MovePopulationScene movePopulationScene = SceneAccessorsKt.getMovePopulationScene();
            Colony colony = ColonyPopulationPanel.this.colony;
            ListSceneData listSceneData = null;
            if (colony == null) {
                Intrinsics.throwUninitializedPropertyAccessException("colony");
                colony = null;
            }
            int systemId = colony.getSystemId();
            Colony colony2 = ColonyPopulationPanel.this.colony;
            if (colony2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("colony");
                colony2 = null;
            }
            int planetIndex = colony2.getPlanetIndex();
            ListSceneData listSceneData2 = ColonyPopulationPanel.this.listSceneData;
            if (listSceneData2 != null) {
                listSceneData = listSceneData2;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("listSceneData");
            }
            movePopulationScene.setSourceColony(systemId, planetIndex, listSceneData);
            return Unit.INSTANCE;
        });
        // Called right after the scene switch is requested; it takes no actor, while the pulse was
        // started on the blockade badge.
        RandomUtil.stopPulse();
    }

    private final void updateMigrantInfo() {
        BlankableIcon blankableIcon = this.movePeopleButton;
        NavigableLabel navigableLabel = null;
        if (blankableIcon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("movePeopleButton");
            blankableIcon = null;
        }
        // Only reached for the selected empire's colony; showColony hid the button and icon just
        // before this.
        blankableIcon.setVisible(true);
        NavigableIcon navigableIcon = this.movePeopleButtonIcon;
        if (navigableIcon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("movePeopleButtonIcon");
            navigableIcon = null;
        }
        navigableIcon.setVisible(true);
        IconBadge iconBadge = this.movePeopleWarningIcon;
        if (iconBadge == null) {
            Intrinsics.throwUninitializedPropertyAccessException("movePeopleWarningIcon");
            iconBadge = null;
        }
        Colony colony = this.colony;
        if (colony == null) {
            Intrinsics.throwUninitializedPropertyAccessException("colony");
            colony = null;
        }
        // The badge's visibility follows isBlockaded directly; a blockade also makes
        // isMovePeopleDisabled return true, so the button dims as well.
        iconBadge.setVisible(colony.isBlockaded());
        // Only the alpha changes: 0.4 for a disabled button, 1.0 otherwise. onTouchUp checks only
        // whether the point is on the button.
        if (isMovePeopleDisabled()) {
            BlankableIcon blankableIcon2 = this.movePeopleButton;
            if (blankableIcon2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("movePeopleButton");
                blankableIcon2 = null;
            }
            blankableIcon2.setAlpha(0.4f);
            NavigableIcon navigableIcon2 = this.movePeopleButtonIcon;
            if (navigableIcon2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("movePeopleButtonIcon");
                navigableIcon2 = null;
            }
            navigableIcon2.setAlpha(0.4f);
        } else {
            BlankableIcon blankableIcon3 = this.movePeopleButton;
            if (blankableIcon3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("movePeopleButton");
                blankableIcon3 = null;
            }
            blankableIcon3.setAlpha(1.0f);
            NavigableIcon navigableIcon3 = this.movePeopleButtonIcon;
            if (navigableIcon3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("movePeopleButtonIcon");
                navigableIcon3 = null;
            }
            navigableIcon3.setAlpha(1.0f);
        }
        Empire selectedEmpire = EmpireRegistry.INSTANCE.getSelectedEmpire();
        Colony colony2 = this.colony;
        if (colony2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("colony");
            colony2 = null;
        }
        int systemId = colony2.getSystemId();
        Colony colony3 = this.colony;
        if (colony3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("colony");
            colony3 = null;
        }
        // Countdowns come from the selected empire for this system and planet; on an empty list
        // the migrant widgets stay hidden, as showColony left them.
        List countdowns = selectedEmpire.getColonyCountdowns(systemId, colony3.getPlanetIndex());
        if (!countdowns.isEmpty()) {
            // Finds the smallest remaining count by a linear scan seeded from the first entry; for
            // example, counts 5, 2 and 7 give 2.
            int num = ((ColonyCountdown) countdowns.get(0)).getTurnsRemaining();
            for (ColonyCountdown c : (List<ColonyCountdown>) countdowns) {
                if (c.getTurnsRemaining() < num) {
                    num = c.getTurnsRemaining();
                }
            }
            NavigableIcon navigableIcon4 = this.migrants;
            if (navigableIcon4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("migrants");
                navigableIcon4 = null;
            }
            navigableIcon4.setVisible(true);
            IconBadge iconBadge2 = this.migrantTurnIcon;
            if (iconBadge2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("migrantTurnIcon");
                iconBadge2 = null;
            }
            iconBadge2.setVisible(true);
            NavigableLabel navigableLabel2 = this.turnsToMigrants;
            if (navigableLabel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("turnsToMigrants");
                navigableLabel2 = null;
            }
            navigableLabel2.setVisible(true);
            NavigableLabel navigableLabel3 = this.turnsToMigrants;
            if (navigableLabel3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("turnsToMigrants");
                navigableLabel3 = null;
            }
            // The text must be set before the layout below, because the turn badge's x depends on
            // this label's width.
            navigableLabel3.setText(String.valueOf(num));
            NavigableIcon navigableIcon5 = this.migrants;
            if (navigableIcon5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("migrants");
                navigableIcon5 = null;
            }
            NavigableLabel navigableLabel4 = this.header;
            if (navigableLabel4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("header");
                navigableLabel4 = null;
            }
            int x = navigableLabel4.getIntX();
            NavigableLabel navigableLabel5 = this.header;
            if (navigableLabel5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("header");
                navigableLabel5 = null;
            }
            // Puts the migrant icon 10 pixels after the header text; for example, a header at x 10
            // with text 200 wide gives x 220.
            navigableIcon5.placeX(x + navigableLabel5.getTextWidth() + 10);
            NavigableLabel navigableLabel6 = this.turnsToMigrants;
            if (navigableLabel6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("turnsToMigrants");
                navigableLabel6 = null;
            }
            NavigableIcon navigableIcon6 = this.migrants;
            if (navigableIcon6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("migrants");
                navigableIcon6 = null;
            }
            // The label goes 75 pixels right of the icon, so with the icon at 220 it sits at 295.
            navigableLabel6.setIntX(navigableIcon6.getIntX() + 75);
            IconBadge iconBadge3 = this.migrantTurnIcon;
            if (iconBadge3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("migrantTurnIcon");
                iconBadge3 = null;
            }
            NavigableIcon navigableIcon7 = this.migrants;
            if (navigableIcon7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("migrants");
                navigableIcon7 = null;
            }
            int x2 = navigableIcon7.getIntX() + 75;
            NavigableLabel navigableLabel7 = this.turnsToMigrants;
            if (navigableLabel7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("turnsToMigrants");
            } else {
                navigableLabel = navigableLabel7;
            }
            // The badge goes 5 pixels after the label text; a label at 295 with text 20 wide puts
            // it at 320. Each step reads the position set by the step before, so the order of
            // these three placements matters.
            iconBadge3.placeX(x2 + navigableLabel.getTextWidth() + 5);
        }
    }

    // True when people can't be moved: the only colony, fewer than 2 population, or blockaded
    private final boolean isMovePeopleDisabled() {
        // Starts as true and becomes false only when all three checks pass. An owned-colony count
        // of 0 also passes the first check, because the test is != 1. For example, 3 colonies,
        // population 5 and no blockade give false, while population 1 gives true.
        boolean disabled = true;
        if (ColonyManager.INSTANCE.getColoniesOwnedBy(EmpireRegistry.INSTANCE.getSelectedIndex()).size() != 1) {
            Colony colony = this.colony;
            if (colony == null) {
                Intrinsics.throwUninitializedPropertyAccessException("colony");
                colony = null;
            }
            if (colony.getPopulation() >= 2) {
                Colony colony2 = this.colony;
                if (colony2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("colony");
                    colony2 = null;
                }
                if (!colony2.isBlockaded()) {
                    disabled = false;
                }
            }
        }
        return disabled;
    }

    private final void initBackgroundAndHeader() {
        // Added first, so every other child draws on top of it.
        this.empireDisplayBackground = new ResourceBar(0, 0, 570, 130, 0, false, 51, null);
        addActor(this.empireDisplayBackground);
        BitmapFont headerFont = Assets.getInstance().getHeaderFont();
        // The header text comes from the localization bundle key, and a null result fails the
        // check that follows.
        String string = Localization.getStringsBundle().get("population_header");
        Intrinsics.checkNotNullExpressionValue(string, "get(...)");
        String str = string;
        NavigableLabel createLabel = LabelFactoryKt.createLabel(10, -20, headerFont, str, false, null, 0, 0, 0.0f, 0, 0.0f, false, 0, null, null, null, null, null, 262128, null);
        this.header = createLabel;
        if (createLabel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("header");
            createLabel = null;
        }
        addActor(createLabel);
    }

    public final void dispose() {
        // Each widget field is tested for null before it is used, so dispose only touches widgets
        // that were created.
        IconBadge iconBadge = this.movePeopleWarningIcon;
        Actor actor = null;
        if (iconBadge != null) {
            if (iconBadge == null) {
                Intrinsics.throwUninitializedPropertyAccessException("movePeopleWarningIcon");
                iconBadge = null;
            }
            // Clearing the badge's actions ends the pulse started in initMoveButtons before the
            // badge is detached.
            iconBadge.clearActions();
        }
        ResourceBar resourceBar = this.empireDisplayBackground;
        if (resourceBar != null) {
            if (resourceBar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("empireDisplayBackground");
                resourceBar = null;
            }
            resourceBar.remove();
        }
        NavigableLabel navigableLabel = this.header;
        if (navigableLabel != null) {
            if (navigableLabel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("header");
                navigableLabel = null;
            }
            navigableLabel.remove();
        }
        SelectableImage selectableImage = this.populationBar;
        if (selectableImage != null) {
            if (selectableImage == null) {
                Intrinsics.throwUninitializedPropertyAccessException("populationBar");
                selectableImage = null;
            }
            selectableImage.remove();
        }
        SelectableImage selectableImage2 = this.populationBarEmpty;
        if (selectableImage2 != null) {
            if (selectableImage2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("populationBarEmpty");
                selectableImage2 = null;
            }
            selectableImage2.remove();
        }
        IconBadge iconBadge2 = this.popIcon;
        if (iconBadge2 != null) {
            if (iconBadge2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("popIcon");
                iconBadge2 = null;
            }
            iconBadge2.remove();
        }
        // This label is final and set in the constructor, so it is removed without a null test.
        this.populationCountLabel.remove();
        NavigableLabel navigableLabel2 = this.populationPercentString;
        if (navigableLabel2 != null) {
            if (navigableLabel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("populationPercentString");
                navigableLabel2 = null;
            }
            navigableLabel2.remove();
        }
        BlankableIcon blankableIcon = this.buttonPress;
        if (blankableIcon != null) {
            if (blankableIcon == null) {
                Intrinsics.throwUninitializedPropertyAccessException("buttonPress");
                blankableIcon = null;
            }
            blankableIcon.remove();
        }
        BlankableIcon blankableIcon2 = this.movePeopleButton;
        if (blankableIcon2 != null) {
            if (blankableIcon2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("movePeopleButton");
                blankableIcon2 = null;
            }
            blankableIcon2.remove();
        }
        NavigableIcon navigableIcon = this.movePeopleButtonIcon;
        if (navigableIcon != null) {
            if (navigableIcon == null) {
                Intrinsics.throwUninitializedPropertyAccessException("movePeopleButtonIcon");
                navigableIcon = null;
            }
            navigableIcon.remove();
        }
        IconBadge iconBadge3 = this.movePeopleWarningIcon;
        if (iconBadge3 != null) {
            if (iconBadge3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("movePeopleWarningIcon");
                iconBadge3 = null;
            }
            iconBadge3.remove();
        }
        NavigableIcon navigableIcon2 = this.migrants;
        if (navigableIcon2 != null) {
            if (navigableIcon2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("migrants");
                navigableIcon2 = null;
            }
            navigableIcon2.remove();
        }
        NavigableLabel navigableLabel3 = this.turnsToMigrants;
        if (navigableLabel3 != null) {
            if (navigableLabel3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("turnsToMigrants");
                navigableLabel3 = null;
            }
            navigableLabel3.remove();
        }
        IconBadge iconBadge4 = this.migrantTurnIcon;
        if (iconBadge4 != null) {
            if (iconBadge4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("migrantTurnIcon");
            } else {
                actor = iconBadge4;
            }
            actor.remove();
        }
        // After the children are detached one by one, the group clears its own actions and
        // children and removes itself from its parent. The fields still point to the detached
        // actors afterwards.
        clearActions();
        clear();
        remove();
    }

    public final void onTouchDown(Point touchPosition) {
        Intrinsics.checkNotNullParameter(touchPosition, "position");
        // Turns a point in the parent's coordinates into a group-local one; for example, a touch
        // at (500, 40) on a panel at (60, 20) becomes (440, 20).
        Point position = new Point(Float.valueOf(touchPosition.getX() - getX()), Float.valueOf(touchPosition.getY() - getY()));
        BlankableIcon blankableIcon = this.buttonPress;
        BlankableIcon blankableIcon2 = null;
        if (blankableIcon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("buttonPress");
            blankableIcon = null;
        }
        // The overlay is hidden first and shown again only if the press lands on the move button,
        // so it always reflects the current touch.
        blankableIcon.setVisible(false);
        BlankableIcon blankableIcon3 = this.movePeopleButton;
        if (blankableIcon3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("movePeopleButton");
            blankableIcon3 = null;
        }
        if (blankableIcon3.contains(position)) {
            BlankableIcon blankableIcon4 = this.buttonPress;
            if (blankableIcon4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("buttonPress");
            } else {
                blankableIcon2 = blankableIcon4;
            }
            blankableIcon2.setVisible(true);
        }
    }

    public final void onTouchUp(Point touchPosition) {
        Intrinsics.checkNotNullParameter(touchPosition, "position");
        BlankableIcon blankableIcon = this.buttonPress;
        SelectableImage selectableImage = null;
        if (blankableIcon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("buttonPress");
            blankableIcon = null;
        }
        // The pressed overlay is always cleared on release, whichever action follows.
        blankableIcon.setVisible(false);
        Point position = new Point(Float.valueOf(touchPosition.getX() - getX()), Float.valueOf(touchPosition.getY() - getY()));
        BlankableIcon blankableIcon2 = this.movePeopleButton;
        if (blankableIcon2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("movePeopleButton");
            blankableIcon2 = null;
        }
        // Targets are checked in a fixed order: move button, population bar, migrant icon,
        // countdown label, turn badge. The first hit handles the touch and returns, so overlapping
        // targets resolve to the earlier one.
        if (blankableIcon2.contains(position)) {
            openMovePopulationScene();
            return;
        }
        Colony colony = this.colony;
        if (colony == null) {
            Intrinsics.throwUninitializedPropertyAccessException("colony");
            colony = null;
        }
        // Only the selected empire's own colony lets a press on the bar reach onPopBarPressed; for
        // other colonies the check falls through to the migrant targets.
        if (colony.getOwnerIndex() == EmpireRegistry.INSTANCE.getSelectedIndex()) {
            SelectableImage selectableImage2 = this.populationBar;
            if (selectableImage2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("populationBar");
            } else {
                selectableImage = selectableImage2;
            }
            if (selectableImage.contains(position)) {
                this.onPopBarPressed.invoke();
                return;
            }
        }
        NavigableIcon navigableIcon = this.migrants;
        if (navigableIcon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("migrants");
            navigableIcon = null;
        }
        // The migrant icon is tested with hitTest, the label with contains, and the badge with
        // HitTestKt.containsPoint; all three lead to the same callback.
        if (navigableIcon.hitTest(position)) {
            this.onMigrantInfoPressed.invoke();
            return;
        }
        NavigableLabel navigableLabel = this.turnsToMigrants;
        if (navigableLabel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("turnsToMigrants");
            navigableLabel = null;
        }
        if (navigableLabel.contains(position)) {
            this.onMigrantInfoPressed.invoke();
            return;
        }
        IconBadge iconBadge = this.migrantTurnIcon;
        if (iconBadge == null) {
            Intrinsics.throwUninitializedPropertyAccessException("migrantTurnIcon");
            iconBadge = null;
        }
        if (HitTestKt.containsPoint(iconBadge, position)) {
            this.onMigrantInfoPressed.invoke();
        }
    }

    /**
     * Dragging onto the move button turns the overlay on. Nothing here turns it off; touch up,
     * touch cancel or the next touch down clears it.
     */
    public final void onTouchDragged(Point touchPosition) {
        Intrinsics.checkNotNullParameter(touchPosition, "position");
        Point position = new Point(Float.valueOf(touchPosition.getX() - getX()), Float.valueOf(touchPosition.getY() - getY()));
        BlankableIcon blankableIcon = this.movePeopleButton;
        BlankableIcon blankableIcon2 = null;
        if (blankableIcon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("movePeopleButton");
            blankableIcon = null;
        }
        if (blankableIcon.contains(position)) {
            BlankableIcon blankableIcon3 = this.buttonPress;
            if (blankableIcon3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("buttonPress");
            } else {
                blankableIcon2 = blankableIcon3;
            }
            blankableIcon2.setVisible(true);
        }
    }

    public final void onTouchCancelled(Point touchPosition) {
        Intrinsics.checkNotNullParameter(touchPosition, "position");
        Point position = new Point(Float.valueOf(touchPosition.getX() - getX()), Float.valueOf(touchPosition.getY() - getY()));
        BlankableIcon blankableIcon = this.buttonPress;
        BlankableIcon blankableIcon2 = null;
        if (blankableIcon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("buttonPress");
            blankableIcon = null;
        }
        // Does the same as onTouchDown: the overlay is hidden, then shown again only when the
        // point is over the move button.
        blankableIcon.setVisible(false);
        BlankableIcon blankableIcon3 = this.movePeopleButton;
        if (blankableIcon3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("movePeopleButton");
            blankableIcon3 = null;
        }
        if (blankableIcon3.contains(position)) {
            BlankableIcon blankableIcon4 = this.buttonPress;
            if (blankableIcon4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("buttonPress");
            } else {
                blankableIcon2 = blankableIcon4;
            }
            blankableIcon2.setVisible(true);
        }
    }

    public final void showColony(Colony colony, ListSceneData listSceneData) {
        Intrinsics.checkNotNullParameter(colony, "colony");
        Intrinsics.checkNotNullParameter(listSceneData, "listSceneData");
        // Both fields are stored first, because updatePopulationBar, updateMigrantInfo and the
        // scene callback read them.
        this.colony = colony;
        this.listSceneData = listSceneData;
        setVisible(true);
        ResourceBar resourceBar = this.empireDisplayBackground;
        if (resourceBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("empireDisplayBackground");
            resourceBar = null;
        }
        // The background's progress is given the owner's index rather than a population amount.
        resourceBar.setProgress(colony.getOwnerIndex());
        // Must come after the colony is stored, because the bar reads this.colony.
        updatePopulationBar();
        BlankableIcon blankableIcon = this.movePeopleButton;
        if (blankableIcon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("movePeopleButton");
            blankableIcon = null;
        }
        // The move and migrant widgets are all hidden here so a colony owned by another empire
        // shows none of them; only the owner branch below shows them again.
        blankableIcon.setVisible(false);
        NavigableIcon navigableIcon = this.movePeopleButtonIcon;
        if (navigableIcon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("movePeopleButtonIcon");
            navigableIcon = null;
        }
        navigableIcon.setVisible(false);
        NavigableIcon navigableIcon2 = this.migrants;
        if (navigableIcon2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("migrants");
            navigableIcon2 = null;
        }
        navigableIcon2.setVisible(false);
        NavigableLabel navigableLabel = this.turnsToMigrants;
        if (navigableLabel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("turnsToMigrants");
            navigableLabel = null;
        }
        navigableLabel.setVisible(false);
        IconBadge iconBadge = this.migrantTurnIcon;
        if (iconBadge == null) {
            Intrinsics.throwUninitializedPropertyAccessException("migrantTurnIcon");
            iconBadge = null;
        }
        iconBadge.setVisible(false);
        IconBadge iconBadge2 = this.movePeopleWarningIcon;
        if (iconBadge2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("movePeopleWarningIcon");
            iconBadge2 = null;
        }
        iconBadge2.setVisible(false);
        // Only colonies of the selected empire get the move button, the blockade badge and the
        // migrant countdown.
        if (colony.getOwnerIndex() == EmpireRegistry.INSTANCE.getSelectedIndex()) {
            updateMigrantInfo();
        }
    }

    public final void updatePopulationBar() {
        SelectableImage selectableImage = this.populationBar;
        if (selectableImage == null) {
            Intrinsics.throwUninitializedPropertyAccessException("populationBar");
            selectableImage = null;
        }
        Colony colony = this.colony;
        if (colony == null) {
            Intrinsics.throwUninitializedPropertyAccessException("colony");
            colony = null;
        }
        // The bar is 60 pixels wider than the planet's maximum population; for example, a maximum
        // of 20 gives a width of 80.
        selectableImage.setWidth(colony.getPlanet().getMaxPopulation() + 60);
        selectableImage.setVisible(true);
        Colony colony2 = this.colony;
        if (colony2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("colony");
            colony2 = null;
        }
        int pop = colony2.getPopulation();
        Colony colony3 = this.colony;
        if (colony3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("colony");
            colony3 = null;
        }
        int maxPop = colony3.getPlanet().getMaxPopulation();
        // Float division, so a maximum of 0 gives infinity or NaN here instead of throwing. For
        // example, 12 of 20 gives 0.6.
        float popFraction = (float) pop / maxPop;
        Colony colony4 = this.colony;
        if (colony4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("colony");
            colony4 = null;
        }
        int foodSurplus = colony4.getSurplus();
        this.populationCountLabel.setVisible(true);
        // Base text is population and maximum with a trailing space, such as "12m / 20m ". Only
        // the owner sees the surplus: 3 gives "12m / 20m +3k", and -4 gives "12m / 20m -4k"
        // because the minus comes from the number.
        String foodString = pop + "m / " + maxPop + "m ";
        Colony colony5 = this.colony;
        if (colony5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("colony");
            colony5 = null;
        }
        if (colony5.getOwnerIndex() == EmpireRegistry.INSTANCE.getSelectedIndex()) {
            if (foodSurplus >= 0) {
                foodString = foodString + "+";
            }
            foodString = foodString + foodSurplus + "k";
        }
        this.populationCountLabel.setText(foodString);
        NavigableLabel navigableLabel2 = this.populationPercentString;
        if (navigableLabel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("populationPercentString");
            navigableLabel2 = null;
        }
        navigableLabel2.setVisible(true);
        NavigableLabel percentAmount = navigableLabel2;
        // The percentage is truncated by the int cast: 0.6 gives "60%", and 2 of 3 gives "66%".
        percentAmount.setText(((int) (100 * popFraction)) + "%");
        SelectableImage selectableImage2 = this.populationBar;
        if (selectableImage2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("populationBar");
            selectableImage2 = null;
        }
        int barOriginX = (int) selectableImage2.getX();
        SelectableImage selectableImage3 = this.populationBar;
        if (selectableImage3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("populationBar");
            selectableImage3 = null;
        }
        // Centres the label on the bar; a bar at x 35 and 80 wide has its centre at 75, so a label
        // 30 wide goes to x 60.
        int barCenter = barOriginX + ((int) (selectableImage3.getWidth() / 2.0f));
        NavigableLabel navigableLabel3 = this.populationPercentString;
        if (navigableLabel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("populationPercentString");
            navigableLabel3 = null;
        }
        int halfTextWidth = (int) (navigableLabel3.getTextWidth() / 2.0f);
        NavigableLabel navigableLabel4 = this.populationPercentString;
        if (navigableLabel4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("populationPercentString");
            navigableLabel4 = null;
        }
        navigableLabel4.setIntX(barCenter - halfTextWidth);
        // The overlay is hidden only when population exactly equals the maximum; any other
        // fraction moves and resizes it.
        if (popFraction == 1.0f) {
            SelectableImage selectableImage4 = this.populationBarEmpty;
            if (selectableImage4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("populationBarEmpty");
                selectableImage4 = null;
            }
            selectableImage4.setVisible(false);
        } else {
            SelectableImage selectableImage5 = this.populationBar;
            if (selectableImage5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("populationBar");
                selectableImage5 = null;
            }
            // Filled width is the bar width times the fraction; 80 times 0.6 gives 48. The overlay
            // then starts at 35 + 48 = 83 and is 80 - 48 - 2 = 30 wide.
            float width = selectableImage5.getWidth() * popFraction;
            SelectableImage selectableImage6 = this.populationBarEmpty;
            if (selectableImage6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("populationBarEmpty");
                selectableImage6 = null;
            }
            SelectableImage emptyBar = selectableImage6;
            SelectableImage selectableImage7 = this.populationBar;
            if (selectableImage7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("populationBar");
                selectableImage7 = null;
            }
            emptyBar.setX(selectableImage7.getX() + width);
            SelectableImage selectableImage8 = this.populationBar;
            if (selectableImage8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("populationBar");
                selectableImage8 = null;
            }
            emptyBar.setWidth((selectableImage8.getWidth() - width) - 2);
            emptyBar.setVisible(true);
        }
        IconBadge iconBadge = this.popIcon;
        if (iconBadge == null) {
            Intrinsics.throwUninitializedPropertyAccessException("popIcon");
            iconBadge = null;
        }
        iconBadge.setVisible(true);
        IconBadge iconBadge2 = this.popIcon;
        if (iconBadge2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("popIcon");
            iconBadge2 = null;
        }
        SelectableImage selectableImage9 = this.populationBar;
        if (selectableImage9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("populationBar");
            selectableImage9 = null;
        }
        float x = selectableImage9.getX();
        IconBadge iconBadge3 = this.popIcon;
        if (iconBadge3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("popIcon");
            iconBadge3 = null;
        }
        // Puts the population icon 5 pixels left of the bar; a bar at x 35 and an icon 25 wide
        // give x 5.
        iconBadge2.placeX((int) (x - iconBadge3.getPixelWidth() - 5));
    }
}
