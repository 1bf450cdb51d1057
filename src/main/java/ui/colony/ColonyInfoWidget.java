/*
 * Draws a colony summary panel as a libGDX Group and turns touches on it into callbacks. The
 * constructor builds every child actor once, at fixed offsets and in draw order. bind then loads
 * one colony, shows or hides actors depending on whether its owner is EmpireRegistry's selected
 * index, and positions them, ending with layoutResources for the selected empire's colonies. The
 * touch handlers shift stage points into group space, move a press highlight over the button under
 * the pointer and, on release, call one of four supplied callbacks or switch to the race scene.
 * bind must run before layoutResources or a release on the empire badge, since both read the
 * stored colony.
 */
package ui.colony;

import app.core.Assets;
import app.core.Localization;
import app.empire.EmpireRegistry;
import app.game.IconType2;
import app.game.IconType;
import app.game.UiButton;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garvavio.uciana.colonies.Building;
import com.garvavio.uciana.colonies.Colony;
import com.garvavio.uciana.ui.scenes.BaseScene;
import com.garvavio.uciana.ui.scenes.SceneAccessorsKt;
import com.garvavio.uciana.ui.scenes.SceneHelper;
import com.garvavio.uciana.ui.scenes.SceneType;
import format.PercentFormat;
import galaxy.Galaxy;
import geometry.Point;
import geometry.RandomUtil;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import scenedata.ListSceneData;
import scene.BlankableIcon;
import scene.FocusNavigationKt;
import scene.HitTestKt;
import scene.IconBadge;
import scene.IconBadgeFactoryKt;
import scene.ImageFactoryKt;
import scene.LabelFactoryKt;
import scene.NavigableIcon;
import scene.NavigableIconFactoryKt;
import scene.NavigableImage;
import scene.NavigableLabel;
import ui.empire.EmpireBadge;
import ui.empire.EmpireBadgeFactory;
import ui.race.RaceScene;
import R.ResourceBar;

/**
 * Every child actor is kept in a field so that bind, layoutResources, the touch handlers and
 * dispose can reach it. The constructor creates all of them, so after construction none of the
 * field reads below hits its UninitializedPropertyAccessException branch.
 */
public final class ColonyInfoWidget extends Group {
    private NavigableLabel defenseBonus;
    private NavigableLabel infDivisionCount;
    private NavigableLabel netFoodPerTurn;
    private NavigableLabel importedFoodPerTurn;
    /**
     * Callbacks supplied by whoever owns the widget. onTouchUp invokes at most one of them per
     * release, chosen by the first actor that contains the release point, and no other method of
     * this class runs them.
     */
    private final Function0<Unit> buildingsButtonPressed;
    private final Function0<Unit> colonyInfoPressed;
    private final Function0<Unit> renamedPressed;
    private final Function0<Unit> resistancePressed;
    /**
     * Background region image that addBanner creates through setSurface. It is public, but
     * getSurface throws UninitializedPropertyAccessException while it is still null. bind gives it
     * a new drawable on every call, so a drawable set on it from outside is replaced at the next
     * bind.
     */
    public Image surface;
    /**
     * Highlight drawn under a button while the pointer is on it. positionPressHighlight moves it
     * to the integer position of the button that was hit, and every touch release hides it again
     * before any callback runs.
     */
    private BlankableIcon buttonPress;
    private BlankableIcon buildingsButton;
    private NavigableLabel buildingsCount;
    private BlankableIcon colonyInfoButton;
    private IconBadge colonyInfoIcon;
    private EmpireBadge empireButton;
    private NavigableIcon empireBanner;
    private IconBadge capitalIcon;
    private NavigableLabel colonyName;
    private IconBadge renameIcon;
    private NavigableLabel creditsPerTurn;
    private IconBadge creditsIcon;
    private IconBadge netFoodPerTurnIcon;
    private IconBadge importedFoodPerTurnIcon;
    private NavigableLabel happiness;
    private IconBadge happinessIcon;
    private NavigableLabel power;
    private IconBadge powerIcon;
    private IconBadge resistanceIcon;
    private NavigableImage resistancePercent;
    private IconBadge defenseIcon;
    private IconBadge infIcon;
    /**
     * Panel background. addHeader creates it before any other child, so it is drawn behind
     * everything else. Its integer width is the reference bind uses to centre the colony name and
     * the defense and infantry row.
     */
    private ResourceBar empireDisplayBackground;
    /**
     * Colony shown by the last bind. layoutResources and the race-scene callback read this field
     * rather than a parameter, so both throw UninitializedPropertyAccessException if bind has not
     * run yet.
     */
    private Colony colony;
    private ListSceneData listSceneData;

    /**
     * Children are added in this order: header, buttons, resource labels, resistance, banner. A
     * Group draws its children in insertion order, so the background comes first and the surface
     * image added at the end of addBanner is drawn over everything before it. Reordering these
     * calls changes which actors cover which. All child positions are relative to (x, y), and the
     * touch handlers subtract that position from incoming points before hit-testing.
     */
    public ColonyInfoWidget(int x, int y, Function0<Unit> buildingsButtonPressed, Function0<Unit> colonyInfoPressed, Function0<Unit> renamedPressed, Function0<Unit> resistancePressed) {
        // Null callbacks are rejected here, before the position is set or any actor is created.
        Intrinsics.checkNotNullParameter(buildingsButtonPressed, "buildingsButtonPressed");
        Intrinsics.checkNotNullParameter(colonyInfoPressed, "colonyInfoPressed");
        Intrinsics.checkNotNullParameter(renamedPressed, "renamedPressed");
        Intrinsics.checkNotNullParameter(resistancePressed, "resistancePressed");
        this.buildingsButtonPressed = buildingsButtonPressed;
        this.colonyInfoPressed = colonyInfoPressed;
        this.renamedPressed = renamedPressed;
        this.resistancePressed = resistancePressed;
        setPosition(x, y);
        addHeader();
        addButtons();
        addResourceLabels();
        addResistance();
        addBanner();
    }

    private final void addButtons() {
        // The press highlight is added before the buttons, so it lies beneath them in draw order.
        // It starts at the group's origin and is moved only by positionPressHighlight.
        BlankableIcon background = FocusNavigationKt.createIcon$default(0, 0, 0.0f, UiButton.PRESSED, false, 0, 0, null, null, null, null, null, 4071, null);
        this.buttonPress = background;
        if (background == null) {
            Intrinsics.throwUninitializedPropertyAccessException("buttonPress");
            background = null;
        }
        addActor(background);
        // Buildings button, 450 px right of the origin at y 0. bind hides it for foreign colonies,
        // and for the selected empire's colonies it shows it and right-aligns the count label
        // inside it.
        BlankableIcon buildingsButton = FocusNavigationKt.createIcon$default(450, 0, 0.0f, UiButton.BUILDINGS, false, 0, 0, null, null, null, null, null, 4084, null);
        this.buildingsButton = buildingsButton;
        if (buildingsButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("buildingsButton");
            buildingsButton = null;
        }
        addActor(buildingsButton);
        // The count label starts at the origin in the large font. bind overwrites this text with
        // the building total and moves it onto the buildings button, or hides it for foreign
        // colonies.
        NavigableLabel navigableLabel = LabelFactoryKt.createLabel$default(0, 0, Assets.getInstance().getLargeFont(), "####", false, null, 0, 0, 0.0f, 0, 0.0f, false, 0, null, null, null, null, null, 262131, null);
        this.buildingsCount = navigableLabel;
        if (navigableLabel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("buildingsCount");
            navigableLabel = null;
        }
        addActor(navigableLabel);
        // Colony info button at (450, 221). layoutResources ends the resource row at this button's
        // x, so moving the button moves the whole row with it.
        BlankableIcon create$default = FocusNavigationKt.createIcon$default(450, 221, 0.0f, UiButton.BLANK, false, 0, 0, null, null, null, null, null, 4084, null);
        this.colonyInfoButton = create$default;
        if (create$default == null) {
            Intrinsics.throwUninitializedPropertyAccessException("colonyInfoButton");
            create$default = null;
        }
        addActor(create$default);
        // Info badge placed 45 px right of and 27 px above the colony info button's origin, so it
        // sits over that button. bind hides it whenever it hides the button.
        IconBadge iconBadge = IconBadgeFactoryKt.createIconBadge$default(495, 248, 0.0f, IconType2.INFO, 30, false, 0.0f, null, 0, 484, null);
        this.colonyInfoIcon = iconBadge;
        if (iconBadge == null) {
            Intrinsics.throwUninitializedPropertyAccessException("colonyInfoIcon");
            iconBadge = null;
        }
        addActor(iconBadge);
        // The empire badge has the same origin as the colony info button, (450, 221). onTouchUp
        // and positionPressHighlight test the colony info button first, so a point that both
        // contain reaches the colony info case and not the race scene.
        EmpireBadge empireBadge = EmpireBadgeFactory.create$default(450, 221, 0.0f, 0, false, 0.0f, null, null, null, null, null, 2044, null);
        this.empireButton = empireBadge;
        if (empireBadge == null) {
            Intrinsics.throwUninitializedPropertyAccessException("empireButton");
            empireBadge = null;
        }
        addActor(empireBadge);
    }

    private final void addBanner() {
        // Owner banner, created with no icon. bind sets the icon from the colony's owner id.
        NavigableIcon navigableIcon = NavigableIconFactoryKt.createIcon$default(0, 0, 0.0f, IconType.NONE, false, 0, 0, 0, 0, 0.0f, 0, 0, 0.0f, null, null, null, null, null, 262132, null);
        this.empireBanner = navigableIcon;
        if (navigableIcon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("empireBanner");
            navigableIcon = null;
        }
        addActor(navigableIcon);
        // Capital badge at a first x of 90. bind shows it only when the colony has the capital
        // building and moves it 55 px left of the centred name.
        IconBadge iconBadge = IconBadgeFactoryKt.createIconBadge$default(90, 18, 0.0f, IconType2.CAPITAL, 50, false, 0.0f, null, 0, 452, null);
        this.capitalIcon = iconBadge;
        if (iconBadge == null) {
            Intrinsics.throwUninitializedPropertyAccessException("capitalIcon");
            iconBadge = null;
        }
        addActor(iconBadge);
        // Name label with no text yet. bind sets the colony name and then recentres the label from
        // its text width, so the x of 140 given here is overwritten.
        NavigableLabel navigableLabel = LabelFactoryKt.createLabel$default(140, 20, Assets.getInstance().getSmallFont(), null, false, null, 0, 0, 0.0f, 0, 0.0f, false, 0, null, null, null, null, null, 262136, null);
        this.colonyName = navigableLabel;
        if (navigableLabel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("colonyName");
            navigableLabel = null;
        }
        addActor(navigableLabel);
        // Rename badge, first placed at the left edge. bind moves it to the right of the name and
        // shows it only for colonies of the selected empire.
        IconBadge iconBadge2 = IconBadgeFactoryKt.createIconBadge$default(0, 30, 0.0f, IconType2.RENAME, 0, false, 0.0f, null, 0, 469, null);
        this.renameIcon = iconBadge2;
        if (iconBadge2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("renameIcon");
            iconBadge2 = null;
        }
        addActor(iconBadge2);
        // The surface region image is added last of all the children, so it is drawn above every
        // actor added before it that overlaps it.
        setSurface(ImageFactoryKt.createRegionActor$default(30, 86, 510, 135, 0, Assets.getInstance().getBackground(), 0.0f, false, 0, 0.0f, 0.0f, 0.0f, 0, null, null, null, null, null, 262096, null));
        addActor(getSurface());
    }

    private final void addResourceLabels() {
        // The five resource pairs below share one layout: label at y 220 and icon at y 230, each
        // icon 10 px above its label and both at x 0. Only the icon type differs between them.
        // layoutResources overwrites every x on each bind of a selected-empire colony.
        NavigableLabel navigableLabel = LabelFactoryKt.createLabel$default(0, 220, Assets.getInstance().getSmallFont(), null, false, null, 0, 0, 0.8f, 0, 0.0f, false, 0, null, null, null, null, null, 261881, null);
        this.creditsPerTurn = navigableLabel;
        if (navigableLabel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("creditsPerTurn");
            navigableLabel = null;
        }
        addActor(navigableLabel);
        IconBadge iconBadge = IconBadgeFactoryKt.createIconBadge$default(0, 230, 0.0f, IconType2.CREDITS, 0, false, 0.8f, null, 0, 437, null);
        this.creditsIcon = iconBadge;
        if (iconBadge == null) {
            Intrinsics.throwUninitializedPropertyAccessException("creditsIcon");
            iconBadge = null;
        }
        addActor(iconBadge);
        NavigableLabel navigableLabel2 = LabelFactoryKt.createLabel$default(0, 220, Assets.getInstance().getSmallFont(), null, false, null, 0, 0, 0.8f, 0, 0.0f, false, 0, null, null, null, null, null, 261881, null);
        this.netFoodPerTurn = navigableLabel2;
        if (navigableLabel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("netFoodPerTurn");
            navigableLabel2 = null;
        }
        addActor(navigableLabel2);
        IconBadge iconBadge2 = IconBadgeFactoryKt.createIconBadge$default(0, 230, 0.0f, IconType2.FOOD, 0, false, 0.8f, null, 0, 437, null);
        this.netFoodPerTurnIcon = iconBadge2;
        if (iconBadge2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("netFoodPerTurnIcon");
            iconBadge2 = null;
        }
        addActor(iconBadge2);
        NavigableLabel navigableLabel3 = LabelFactoryKt.createLabel$default(0, 220, Assets.getInstance().getSmallFont(), null, false, null, 0, 0, 0.8f, 0, 0.0f, false, 0, null, null, null, null, null, 261881, null);
        this.importedFoodPerTurn = navigableLabel3;
        if (navigableLabel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("importedFoodPerTurn");
            navigableLabel3 = null;
        }
        addActor(navigableLabel3);
        IconBadge iconBadge3 = IconBadgeFactoryKt.createIconBadge$default(0, 230, 0.0f, IconType2.IMPORTED_FOOD, 0, false, 0.8f, null, 0, 437, null);
        this.importedFoodPerTurnIcon = iconBadge3;
        if (iconBadge3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("importedFoodPerTurnIcon");
            iconBadge3 = null;
        }
        addActor(iconBadge3);
        NavigableLabel navigableLabel4 = LabelFactoryKt.createLabel$default(0, 220, Assets.getInstance().getSmallFont(), null, false, null, 0, 0, 0.8f, 0, 0.0f, false, 0, null, null, null, null, null, 261881, null);
        this.happiness = navigableLabel4;
        if (navigableLabel4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("happiness");
            navigableLabel4 = null;
        }
        addActor(navigableLabel4);
        IconBadge iconBadge4 = IconBadgeFactoryKt.createIconBadge$default(0, 230, 0.0f, IconType2.HAPPINESS, 0, false, 0.8f, null, 0, 437, null);
        this.happinessIcon = iconBadge4;
        if (iconBadge4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("happinessIcon");
            iconBadge4 = null;
        }
        addActor(iconBadge4);
        NavigableLabel navigableLabel5 = LabelFactoryKt.createLabel$default(0, 220, Assets.getInstance().getSmallFont(), null, false, null, 0, 0, 0.8f, 0, 0.0f, false, 0, null, null, null, null, null, 261881, null);
        this.power = navigableLabel5;
        if (navigableLabel5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("power");
            navigableLabel5 = null;
        }
        addActor(navigableLabel5);
        IconBadge iconBadge5 = IconBadgeFactoryKt.createIconBadge$default(0, 230, 0.0f, IconType2.POWER, 0, false, 0.8f, null, 0, 437, null);
        this.powerIcon = iconBadge5;
        if (iconBadge5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("powerIcon");
            iconBadge5 = null;
        }
        addActor(iconBadge5);
        // Defense and infantry pairs use label y 255 and icon y 265. bind computes their x so that
        // the two groups together are centred in the background.
        NavigableLabel navigableLabel6 = LabelFactoryKt.createLabel$default(0, 255, Assets.getInstance().getSmallFont(), null, false, null, 0, 0, 0.8f, 0, 0.0f, false, 0, null, null, null, null, null, 261881, null);
        this.defenseBonus = navigableLabel6;
        if (navigableLabel6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("defenseBonus");
            navigableLabel6 = null;
        }
        addActor(navigableLabel6);
        IconBadge iconBadge6 = IconBadgeFactoryKt.createIconBadge$default(0, 265, 0.0f, IconType2.DEFENSE, 0, false, 0.8f, null, 0, 437, null);
        this.defenseIcon = iconBadge6;
        if (iconBadge6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("defenseIcon");
            iconBadge6 = null;
        }
        addActor(iconBadge6);
        NavigableLabel navigableLabel7 = LabelFactoryKt.createLabel$default(0, 255, Assets.getInstance().getSmallFont(), null, false, null, 0, 0, 0.8f, 0, 0.0f, false, 0, null, null, null, null, null, 261881, null);
        this.infDivisionCount = navigableLabel7;
        if (navigableLabel7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("infDivisionCount");
            navigableLabel7 = null;
        }
        addActor(navigableLabel7);
        IconBadge iconBadge7 = IconBadgeFactoryKt.createIconBadge$default(0, 265, 0.0f, IconType2.INFANTRY, 0, false, 0.8f, null, 0, 437, null);
        this.infIcon = iconBadge7;
        if (iconBadge7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("infIcon");
            iconBadge7 = null;
        }
        addActor(iconBadge7);
    }

    private final void addResistance() {
        // Resistance icon and bar are both created at the origin. bind positions them, gives the
        // bar its height and shows them, but only for a non-rebelling colony of the selected
        // empire.
        IconBadge resistanceIcon = IconBadgeFactoryKt.createIconBadge$default(0, 0, 0.0f, IconType2.RESISTANCE, 0, false, 0.0f, null, 0, 471, null);
        this.resistanceIcon = resistanceIcon;
        if (resistanceIcon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("resistanceIcon");
            resistanceIcon = null;
        }
        addActor(resistanceIcon);
        NavigableImage resistanceImage = ImageFactoryKt.createImage$default(0, 0, 0.0f, 0, 0, 10, 0, 0, false, 215, null);
        this.resistancePercent = resistanceImage;
        if (resistanceImage == null) {
            Intrinsics.throwUninitializedPropertyAccessException("resistancePercent");
            resistanceImage = null;
        }
        addActor(resistanceImage);
    }

    /**
     * Plays the click sound, then asks the current scene to switch to the race scene with
     * selectRaceEmpire as its callback. The lambda reads this.colony when it runs, not when the
     * badge was tapped, so a bind that happens in between changes which owner the race scene is
     * given.
     */
    private final void openRaceScene() {
        RandomUtil.playClickSound();
        SceneHelper.currentScene().switchScene(SceneType.RACE, () -> selectRaceEmpire(this));
    }

    /**
     * Sets the race scene's contact empire to the owner id of the widget's current colony,
     * returning Unit so it fits the Kotlin function type. It throws
     * UninitializedPropertyAccessException if bind never ran.
     */
    private static final Unit selectRaceEmpire(ColonyInfoWidget widget) {
        RaceScene raceScene = SceneAccessorsKt.getRaceScene();
        Colony colony = widget.colony;
        if (colony == null) {
            Intrinsics.throwUninitializedPropertyAccessException("colony");
            colony = null;
        }
        raceScene.setContactEmpire(colony.getOwnerId());
        return Unit.INSTANCE;
    }

    // Moves the pressed highlight onto whichever button lies under the point.
    private final void positionPressHighlight(Point touchPoint) {
        BlankableIcon icon = this.buttonPress;
        BlankableIcon blankableIcon = null;
        if (icon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("buttonPress");
            icon = null;
        }
        // Hiding first means a point over none of the buttons leaves no highlight on screen; each
        // match below shows it again.
        icon.setVisible(false);
        BlankableIcon icon2 = this.buildingsButton;
        if (icon2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("buildingsButton");
            icon2 = null;
        }
        Point touchPoint2 = touchPoint;
        // The buttons are tested in the order buildings, colony info, empire badge. The first hit
        // wins and returns, which matters because the colony info button and the empire badge
        // share the same origin.
        if (icon2.contains(touchPoint2)) {
            BlankableIcon icon3 = this.buttonPress;
            if (icon3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("buttonPress");
                icon3 = null;
            }
            BlankableIcon icon4 = this.buildingsButton;
            if (icon4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("buildingsButton");
                icon4 = null;
            }
            // The highlight takes the hit button's integer x and y, so its corner matches that
            // button's corner.
            icon3.setPositionX(icon4.getIntX());
            BlankableIcon icon5 = this.buildingsButton;
            if (icon5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("buildingsButton");
            } else {
                blankableIcon = icon5;
            }
            icon3.setPositionY(blankableIcon.getIntY());
            icon3.setVisible(true);
            return;
        }
        BlankableIcon icon6 = this.colonyInfoButton;
        if (icon6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("colonyInfoButton");
            icon6 = null;
        }
        if (icon6.contains(touchPoint2)) {
            BlankableIcon icon7 = this.buttonPress;
            if (icon7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("buttonPress");
                icon7 = null;
            }
            BlankableIcon icon8 = this.colonyInfoButton;
            if (icon8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("colonyInfoButton");
                icon8 = null;
            }
            icon7.setPositionX(icon8.getIntX());
            BlankableIcon icon9 = this.colonyInfoButton;
            if (icon9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("colonyInfoButton");
            } else {
                blankableIcon = icon9;
            }
            icon7.setPositionY(blankableIcon.getIntY());
            icon7.setVisible(true);
            return;
        }
        EmpireBadge empireBadge = this.empireButton;
        if (empireBadge == null) {
            Intrinsics.throwUninitializedPropertyAccessException("empireButton");
            empireBadge = null;
        }
        // The empire badge is the last test, so it needs no return; a point outside all three
        // buttons keeps the highlight hidden.
        if (empireBadge.contains(touchPoint2)) {
            BlankableIcon icon10 = this.buttonPress;
            if (icon10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("buttonPress");
                icon10 = null;
            }
            EmpireBadge empireBadge2 = this.empireButton;
            if (empireBadge2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("empireButton");
                empireBadge2 = null;
            }
            icon10.setPositionX(empireBadge2.getIntX());
            EmpireBadge empireBadge3 = this.empireButton;
            if (empireBadge3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("empireButton");
            } else {
                blankableIcon = empireBadge3;
            }
            icon10.setPositionY(blankableIcon.getIntY());
            icon10.setVisible(true);
        }
    }

    private final void addHeader() {
        // Background of 570 by 300 at the group origin. It is added before anything else, so every
        // later child draws over it.
        ResourceBar resourceBar = new ResourceBar(0, 0, 570, 300, 0, false, 51, null);
        this.empireDisplayBackground = resourceBar;
        addActor(resourceBar);
        // The header text is looked up in the localisation table under the key colony_header, and
        // the null check throws if the lookup yields null. The label sits 10 px right of and 20 px
        // below the origin and has no field, so only the clear call in dispose removes it.
        BitmapFont largeFont = Assets.getInstance().getLargeFont();
        String header = Localization.getStrings().get("colony_header");
        Intrinsics.checkNotNullExpressionValue(header, "get(...)");
        addActor(LabelFactoryKt.createLabel$default(10, -20, largeFont, header, false, null, 0, 0, 0.0f, 0, 0.0f, false, 0, null, null, null, null, null, 262128, null));
    }

    /**
     * Integer width of the background bar. The constructor runs addHeader first, so this is always
     * available after construction.
     */
    public final int getBackgroundWidth() {
        ResourceBar resourceBar = this.empireDisplayBackground;
        if (resourceBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("empireDisplayBackground");
            resourceBar = null;
        }
        return resourceBar.getIntWidth();
    }

    /**
     * Returns the region image built in addBanner. Before it exists, this throws
     * UninitializedPropertyAccessException instead of returning null.
     */
    public final Image getSurface() {
        Image image = this.surface;
        if (image != null) {
            return image;
        }
        Intrinsics.throwUninitializedPropertyAccessException("surface");
        return null;
    }

    // Foreign colonies show only the empire button; the player's own colonies get rename, buildings and the resource row.
    public final void bind(Colony colony, ListSceneData listSceneData) {
        Intrinsics.checkNotNullParameter(colony, "colony");
        Intrinsics.checkNotNullParameter(listSceneData, "listSceneData");
        // The colony is stored first because layoutResources, called at the end of the
        // selected-empire path, and the race-scene callback both read the field rather than the
        // parameter. listSceneData is stored alongside it.
        this.colony = colony;
        this.listSceneData = listSceneData;
        ResourceBar resourceBar = this.empireDisplayBackground;
        if (resourceBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("empireDisplayBackground");
            resourceBar = null;
        }
        // The owner id is passed to the background bar's setProgress, so each bind updates the bar
        // for the new owner.
        resourceBar.setProgress(colony.getOwnerId());
        // The colony's system id indexes Galaxy's systems. The ordinal of that system's star type
        // is passed to Assets.setSelectedEmpireId before the surface drawable is rebuilt from
        // Assets.getBackground, so the surface reflects Assets' state after this call.
        Assets.getInstance().setSelectedEmpireId(Galaxy.INSTANCE.getSystems().get(colony.getSystemId()).getStar().getType().ordinal());
        // A new TextureRegionDrawable is created on every bind rather than reusing the one built
        // at construction.
        getSurface().setDrawable(new TextureRegionDrawable(Assets.getInstance().getBackground()));
        NavigableIcon navigableIcon = this.empireBanner;
        if (navigableIcon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("empireBanner");
            navigableIcon = null;
        }
        // The banner icon comes from IconType.Companion.fromOwner for the colony's owner id.
        navigableIcon.setIcon(IconType.Companion.fromOwner(colony.getOwnerId()));
        NavigableLabel navigableLabel2 = this.colonyName;
        if (navigableLabel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("colonyName");
            navigableLabel2 = null;
        }
        // The name text has to be set before the centring below, which reads the label's text
        // width.
        navigableLabel2.setText(colony.getName());
        IconBadge iconBadge = this.renameIcon;
        if (iconBadge == null) {
            Intrinsics.throwUninitializedPropertyAccessException("renameIcon");
            iconBadge = null;
        }
        // Rename starts hidden on every bind and only the selected-empire path shows it again, so
        // a foreign colony bound after an own one does not keep the badge.
        iconBadge.setVisible(false);
        IconBadge iconBadge2 = this.capitalIcon;
        if (iconBadge2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("capitalIcon");
            iconBadge2 = null;
        }
        // The capital badge is visible exactly when the colony has Building.CAPITAL.
        iconBadge2.setVisible(colony.hasBuilding(Building.CAPITAL));
        NavigableLabel navigableLabel3 = this.colonyName;
        if (navigableLabel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("colonyName");
            navigableLabel3 = null;
        }
        ResourceBar resourceBar2 = this.empireDisplayBackground;
        if (resourceBar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("empireDisplayBackground");
            resourceBar2 = null;
        }
        int backgroundWidth = resourceBar2.getIntWidth();
        NavigableLabel navigableLabel4 = this.colonyName;
        if (navigableLabel4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("colonyName");
            navigableLabel4 = null;
        }
        // Centres the name in the background. With a background width of 570 and a text width of
        // 120, the label goes to 285 - 60 = 225.
        navigableLabel3.setIntX((backgroundWidth / 2) - (navigableLabel4.getTextWidth() / 2));
        IconBadge iconBadge3 = this.capitalIcon;
        if (iconBadge3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("capitalIcon");
            iconBadge3 = null;
        }
        NavigableLabel navigableLabel5 = this.colonyName;
        if (navigableLabel5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("colonyName");
            navigableLabel5 = null;
        }
        // The capital badge goes 55 px left of the name's x: with the name at 225 it is placed at
        // 170, whether or not it is visible.
        iconBadge3.placeX(navigableLabel5.getIntX() - 55);
        IconBadge iconBadge4 = this.renameIcon;
        if (iconBadge4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("renameIcon");
            iconBadge4 = null;
        }
        NavigableLabel navigableLabel6 = this.colonyName;
        if (navigableLabel6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("colonyName");
            navigableLabel6 = null;
        }
        int intX = navigableLabel6.getIntX();
        NavigableLabel navigableLabel7 = this.colonyName;
        if (navigableLabel7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("colonyName");
            navigableLabel7 = null;
        }
        // The rename badge goes 2 px after the name's right end, e.g. 225 + 120 + 2 = 347. The
        // selected-empire path later moves it to a 20 px gap (365), and the resistance icon is
        // measured from that later position.
        iconBadge4.placeX(intX + navigableLabel7.getTextWidth() + 2);
        BlankableIcon blankableIcon = this.buildingsButton;
        if (blankableIcon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("buildingsButton");
            blankableIcon = null;
        }
        // Every button and the buildings count are hidden here. The owner check below shows again
        // only the ones that apply, so nothing from the previous colony stays on screen.
        blankableIcon.setVisible(false);
        NavigableLabel navigableLabel8 = this.buildingsCount;
        if (navigableLabel8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("buildingsCount");
            navigableLabel8 = null;
        }
        navigableLabel8.setVisible(false);
        BlankableIcon blankableIcon2 = this.colonyInfoButton;
        if (blankableIcon2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("colonyInfoButton");
            blankableIcon2 = null;
        }
        blankableIcon2.setVisible(false);
        IconBadge iconBadge5 = this.colonyInfoIcon;
        if (iconBadge5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("colonyInfoIcon");
            iconBadge5 = null;
        }
        iconBadge5.setVisible(false);
        EmpireBadge empireBadge = this.empireButton;
        if (empireBadge == null) {
            Intrinsics.throwUninitializedPropertyAccessException("empireButton");
            empireBadge = null;
        }
        empireBadge.setVisible(false);
        NavigableLabel navigableLabel9 = this.creditsPerTurn;
        if (navigableLabel9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("creditsPerTurn");
            navigableLabel9 = null;
        }
        // The whole resource row and the resistance icon and bar are hidden too. Only the
        // selected-empire path turns them back on, and layoutResources may hide the food pairs
        // again.
        navigableLabel9.setVisible(false);
        IconBadge iconBadge6 = this.creditsIcon;
        if (iconBadge6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("creditsIcon");
            iconBadge6 = null;
        }
        iconBadge6.setVisible(false);
        NavigableLabel navigableLabel10 = this.netFoodPerTurn;
        if (navigableLabel10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("netFoodPerTurn");
            navigableLabel10 = null;
        }
        navigableLabel10.setVisible(false);
        IconBadge iconBadge7 = this.netFoodPerTurnIcon;
        if (iconBadge7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("netFoodPerTurnIcon");
            iconBadge7 = null;
        }
        iconBadge7.setVisible(false);
        NavigableLabel navigableLabel11 = this.importedFoodPerTurn;
        if (navigableLabel11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("importedFoodPerTurn");
            navigableLabel11 = null;
        }
        navigableLabel11.setVisible(false);
        IconBadge iconBadge8 = this.importedFoodPerTurnIcon;
        if (iconBadge8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("importedFoodPerTurnIcon");
            iconBadge8 = null;
        }
        iconBadge8.setVisible(false);
        NavigableLabel navigableLabel12 = this.happiness;
        if (navigableLabel12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("happiness");
            navigableLabel12 = null;
        }
        navigableLabel12.setVisible(false);
        IconBadge iconBadge9 = this.happinessIcon;
        if (iconBadge9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("happinessIcon");
            iconBadge9 = null;
        }
        iconBadge9.setVisible(false);
        NavigableLabel navigableLabel13 = this.power;
        if (navigableLabel13 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("power");
            navigableLabel13 = null;
        }
        navigableLabel13.setVisible(false);
        IconBadge iconBadge10 = this.powerIcon;
        if (iconBadge10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("powerIcon");
            iconBadge10 = null;
        }
        iconBadge10.setVisible(false);
        IconBadge iconBadge11 = this.resistanceIcon;
        if (iconBadge11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("resistanceIcon");
            iconBadge11 = null;
        }
        iconBadge11.setVisible(false);
        NavigableImage navigableImage = this.resistancePercent;
        if (navigableImage == null) {
            Intrinsics.throwUninitializedPropertyAccessException("resistancePercent");
            navigableImage = null;
        }
        navigableImage.setVisible(false);
        IconBadge iconBadge12 = this.defenseIcon;
        if (iconBadge12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("defenseIcon");
            iconBadge12 = null;
        }
        // Defense and infantry are shown for every colony, foreign or own, because this runs
        // before the owner check.
        iconBadge12.setVisible(true);
        // The defense figure is the owner empire's bonus, looked up in EmpireRegistry by owner id,
        // plus the colony's own bonus, converted with String.valueOf.
        String defenseLabel = String.valueOf(EmpireRegistry.INSTANCE.getEmpire(colony.getOwnerId()).getDefenseBonus() + colony.getDefenseBonus());
        NavigableLabel navigableLabel14 = this.defenseBonus;
        if (navigableLabel14 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("defenseBonus");
            navigableLabel14 = null;
        }
        navigableLabel14.setText(defenseLabel);
        NavigableLabel navigableLabel15 = this.defenseBonus;
        if (navigableLabel15 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("defenseBonus");
            navigableLabel15 = null;
        }
        navigableLabel15.setVisible(true);
        NavigableLabel navigableLabel16 = this.defenseBonus;
        if (navigableLabel16 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("defenseBonus");
            navigableLabel16 = null;
        }
        // Starts the width of the defense and infantry row: the defense text width plus 5 plus 30.
        // With a defense text width of 20 this gives 55.
        float sizeForWidgets = navigableLabel16.getTextWidth() + 5.0f + 30;
        NavigableLabel navigableLabel17 = this.infDivisionCount;
        if (navigableLabel17 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("infDivisionCount");
            navigableLabel17 = null;
        }
        navigableLabel17.setVisible(true);
        IconBadge iconBadge13 = this.infIcon;
        if (iconBadge13 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("infIcon");
            iconBadge13 = null;
        }
        iconBadge13.setVisible(true);
        NavigableLabel navigableLabel18 = this.infDivisionCount;
        if (navigableLabel18 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("infDivisionCount");
            navigableLabel18 = null;
        }
        // The infantry text must be set before its width is read into the total below.
        navigableLabel18.setText(String.valueOf(colony.getInfantry()));
        NavigableLabel navigableLabel19 = this.infDivisionCount;
        if (navigableLabel19 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("infDivisionCount");
            navigableLabel19 = null;
        }
        // Adds the infantry group, its text width plus 40. Continuing the example with an infantry
        // text width of 10, the total is 55 + 50 = 105.
        float sizeForWidgets2 = sizeForWidgets + (navigableLabel19.getTextWidth() + 40);
        NavigableLabel navigableLabel20 = this.defenseBonus;
        if (navigableLabel20 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("defenseBonus");
            navigableLabel20 = null;
        }
        ResourceBar resourceBar3 = this.empireDisplayBackground;
        if (resourceBar3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("empireDisplayBackground");
            resourceBar3 = null;
        }
        // Places the defense label so the combined width is centred: 285 - (int)(105 / 2) = 285 -
        // 52 = 233. The cast drops the half pixel.
        navigableLabel20.setIntX((resourceBar3.getIntWidth() / 2) - ((int) (sizeForWidgets2 / 2)));
        IconBadge iconBadge14 = this.defenseIcon;
        if (iconBadge14 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("defenseIcon");
            iconBadge14 = null;
        }
        NavigableLabel navigableLabel21 = this.defenseBonus;
        if (navigableLabel21 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("defenseBonus");
            navigableLabel21 = null;
        }
        int intX2 = navigableLabel21.getIntX();
        NavigableLabel navigableLabel22 = this.defenseBonus;
        if (navigableLabel22 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("defenseBonus");
            navigableLabel22 = null;
        }
        // The defense icon follows its label with a 5 px gap: 233 + 20 + 5 = 258.
        iconBadge14.placeX(intX2 + navigableLabel22.getTextWidth() + 5);
        NavigableLabel navigableLabel23 = this.infDivisionCount;
        if (navigableLabel23 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("infDivisionCount");
            navigableLabel23 = null;
        }
        IconBadge iconBadge15 = this.defenseIcon;
        if (iconBadge15 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("defenseIcon");
            iconBadge15 = null;
        }
        // The infantry label goes 45 px after the defense icon's pixel x, e.g. 258 + 45 = 303,
        // whatever the icon's actual width.
        navigableLabel23.setIntX(iconBadge15.getPixelX() + 45);
        IconBadge iconBadge16 = this.infIcon;
        if (iconBadge16 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("infIcon");
            iconBadge16 = null;
        }
        NavigableLabel navigableLabel24 = this.infDivisionCount;
        if (navigableLabel24 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("infDivisionCount");
            navigableLabel24 = null;
        }
        int intX3 = navigableLabel24.getIntX();
        NavigableLabel navigableLabel25 = this.infDivisionCount;
        if (navigableLabel25 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("infDivisionCount");
            navigableLabel25 = null;
        }
        // The infantry icon follows its label with a 7 px gap: 303 + 10 + 7 = 320.
        iconBadge16.placeX(intX3 + navigableLabel25.getTextWidth() + 7);
        // A colony whose owner differs from EmpireRegistry's selected index gets only the empire
        // badge, set to the owner's index, and bind returns here. Rename, buildings, the resource
        // row and resistance stay hidden, and layoutResources is not called.
        if (colony.getOwnerId() != EmpireRegistry.INSTANCE.getSelectedIndex()) {
            EmpireBadge empireBadge2 = this.empireButton;
            if (empireBadge2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("empireButton");
                empireBadge2 = null;
            }
            empireBadge2.setVisible(true);
            empireBadge2.setSelectedIndex(colony.getOwnerId());
            return;
        }
        IconBadge iconBadge17 = this.renameIcon;
        if (iconBadge17 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("renameIcon");
            iconBadge17 = null;
        }
        // From here on, the colony belongs to the selected empire, so renaming is offered.
        iconBadge17.setVisible(true);
        IconBadge iconBadge18 = this.renameIcon;
        if (iconBadge18 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("renameIcon");
            iconBadge18 = null;
        }
        NavigableLabel navigableLabel26 = this.colonyName;
        if (navigableLabel26 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("colonyName");
            navigableLabel26 = null;
        }
        int intX4 = navigableLabel26.getIntX();
        NavigableLabel navigableLabel27 = this.colonyName;
        if (navigableLabel27 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("colonyName");
            navigableLabel27 = null;
        }
        // The rename badge is moved to a 20 px gap after the name, replacing the 2 px placement
        // made earlier.
        iconBadge18.placeX(intX4 + navigableLabel27.getTextWidth() + 20);
        BlankableIcon blankableIcon3 = this.colonyInfoButton;
        if (blankableIcon3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("colonyInfoButton");
            blankableIcon3 = null;
        }
        // The colony info button and its badge stay hidden on this path as well.
        blankableIcon3.setVisible(false);
        IconBadge iconBadge19 = this.colonyInfoIcon;
        if (iconBadge19 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("colonyInfoIcon");
            iconBadge19 = null;
        }
        iconBadge19.setVisible(false);
        BlankableIcon blankableIcon4 = this.buildingsButton;
        if (blankableIcon4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("buildingsButton");
            blankableIcon4 = null;
        }
        blankableIcon4.setVisible(true);
        NavigableLabel navigableLabel28 = this.buildingsCount;
        if (navigableLabel28 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("buildingsCount");
            navigableLabel28 = null;
        }
        // The count text is the number of entries in the colony's buildings collection; a colony
        // with none shows 0.
        navigableLabel28.setText(String.valueOf(colony.getBuildings().size()));
        BlankableIcon blankableIcon5 = this.buildingsButton;
        if (blankableIcon5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("buildingsButton");
            blankableIcon5 = null;
        }
        int intX5 = blankableIcon5.getIntX();
        BlankableIcon blankableIcon6 = this.buildingsButton;
        if (blankableIcon6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("buildingsButton");
            blankableIcon6 = null;
        }
        // Right edge of the buildings button minus 20. With the button at x 450 and a width of
        // 100, this is 530.
        int buildingWidth = (intX5 + blankableIcon6.getIntWidth()) - 20;
        NavigableLabel navigableLabel29 = this.buildingsCount;
        if (navigableLabel29 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("buildingsCount");
            navigableLabel29 = null;
        }
        // Right-aligns the count at that edge. A text width of 24 puts it at 530 - 24 = 506, so
        // longer counts grow to the left.
        navigableLabel28.setIntX(buildingWidth - navigableLabel29.getTextWidth());
        BlankableIcon blankableIcon7 = this.buildingsButton;
        if (blankableIcon7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("buildingsButton");
            blankableIcon7 = null;
        }
        // The count sits 10 px above the button's y, and only this path makes it visible.
        navigableLabel28.setIntY(blankableIcon7.getIntY() + 10);
        navigableLabel28.setVisible(true);
        NavigableLabel navigableLabel31 = this.creditsPerTurn;
        if (navigableLabel31 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("creditsPerTurn");
            navigableLabel31 = null;
        }
        // All resource labels and icons are switched on here. layoutResources, called at the end,
        // decides which food pairs actually stay visible.
        navigableLabel31.setVisible(true);
        IconBadge iconBadge20 = this.creditsIcon;
        if (iconBadge20 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("creditsIcon");
            iconBadge20 = null;
        }
        iconBadge20.setVisible(true);
        NavigableLabel navigableLabel32 = this.netFoodPerTurn;
        if (navigableLabel32 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("netFoodPerTurn");
            navigableLabel32 = null;
        }
        navigableLabel32.setVisible(true);
        IconBadge iconBadge21 = this.netFoodPerTurnIcon;
        if (iconBadge21 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("netFoodPerTurnIcon");
            iconBadge21 = null;
        }
        iconBadge21.setVisible(true);
        NavigableLabel navigableLabel33 = this.importedFoodPerTurn;
        if (navigableLabel33 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("importedFoodPerTurn");
            navigableLabel33 = null;
        }
        navigableLabel33.setVisible(true);
        IconBadge iconBadge22 = this.importedFoodPerTurnIcon;
        if (iconBadge22 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("importedFoodPerTurnIcon");
            iconBadge22 = null;
        }
        iconBadge22.setVisible(true);
        NavigableLabel navigableLabel34 = this.happiness;
        if (navigableLabel34 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("happiness");
            navigableLabel34 = null;
        }
        navigableLabel34.setVisible(true);
        IconBadge iconBadge23 = this.happinessIcon;
        if (iconBadge23 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("happinessIcon");
            iconBadge23 = null;
        }
        iconBadge23.setVisible(true);
        NavigableLabel navigableLabel35 = this.power;
        if (navigableLabel35 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("power");
            navigableLabel35 = null;
        }
        navigableLabel35.setVisible(true);
        IconBadge iconBadge24 = this.powerIcon;
        if (iconBadge24 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("powerIcon");
            iconBadge24 = null;
        }
        iconBadge24.setVisible(true);
        // A rebelling colony keeps the resistance icon and bar hidden from the reset above.
        // Otherwise they are placed next to the rename badge.
        if (!colony.isRebelling()) {
            IconBadge iconBadge25 = this.resistanceIcon;
            if (iconBadge25 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("resistanceIcon");
                iconBadge25 = null;
            }
            iconBadge25.setVisible(true);
            IconBadge iconBadge26 = this.resistanceIcon;
            if (iconBadge26 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("resistanceIcon");
                iconBadge26 = null;
            }
            IconBadge iconBadge27 = this.renameIcon;
            if (iconBadge27 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("renameIcon");
                iconBadge27 = null;
            }
            int intX6 = iconBadge27.getPixelX();
            IconBadge iconBadge28 = this.renameIcon;
            if (iconBadge28 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("renameIcon");
                iconBadge28 = null;
            }
            // The resistance icon goes 20 px past the rename badge's right edge, at the badge's y,
            // so it depends on the rename placement made just above.
            iconBadge26.placeX(intX6 + iconBadge28.getPixelWidth() + 20);
            IconBadge iconBadge29 = this.resistanceIcon;
            if (iconBadge29 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("resistanceIcon");
                iconBadge29 = null;
            }
            IconBadge iconBadge30 = this.renameIcon;
            if (iconBadge30 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("renameIcon");
                iconBadge30 = null;
            }
            iconBadge29.placeY(iconBadge30.getPixelY());
            NavigableImage navigableImage2 = this.resistancePercent;
            if (navigableImage2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("resistancePercent");
                navigableImage2 = null;
            }
            navigableImage2.setVisible(true);
            NavigableImage navigableImage3 = this.resistancePercent;
            if (navigableImage3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("resistancePercent");
                navigableImage3 = null;
            }
            IconBadge iconBadge31 = this.resistanceIcon;
            if (iconBadge31 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("resistanceIcon");
                iconBadge31 = null;
            }
            int intX7 = iconBadge31.getPixelX();
            IconBadge iconBadge32 = this.resistanceIcon;
            if (iconBadge32 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("resistanceIcon");
                iconBadge32 = null;
            }
            // The bar starts 2 px before the icon's right edge, overlapping it slightly.
            navigableImage3.setIntX(intX7 + iconBadge32.getPixelWidth() - 2);
            NavigableImage navigableImage4 = this.resistancePercent;
            if (navigableImage4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("resistancePercent");
                navigableImage4 = null;
            }
            IconBadge iconBadge33 = this.resistanceIcon;
            if (iconBadge33 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("resistanceIcon");
                iconBadge33 = null;
            }
            // The bar grows upwards from the icon's bottom, 3 px per resistance point.
            navigableImage4.setIntY(iconBadge33.getPixelY() + (30 - (colony.getResistance() * 3)));
            NavigableImage navigableImage5 = this.resistancePercent;
            if (navigableImage5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("resistancePercent");
            } else {
                navigableImage = navigableImage5;
            }
            // With resistance 4, the bar is 12 px tall and set at the icon's y plus 18. Its top
            // edge therefore stays at the icon's y plus 30 for any resistance, and a larger value
            // extends the bar further downward in scene2d's y-up space. A resistance of 0 gives a
            // bar of height 0.
            navigableImage.setHeight(colony.getResistance() * 3);
        }
        // Lays out the resource row only for the selected empire's colonies. It reads this.colony,
        // which was set at the top of bind.
        layoutResources();
        Unit unit = Unit.INSTANCE;
    }

    /**
     * Replaces the surface image reference and rejects null. The image is not added to the group
     * here; addBanner adds it itself right after calling this.
     */
    public final void setSurface(Image image) {
        Intrinsics.checkNotNullParameter(image, "<set-?>");
        this.surface = image;
    }

    // Lays the resource row out from the left, then lays it out again so that it ends at the colony info button.
    public final void layoutResources() {
        NavigableLabel navigableLabel = this.creditsPerTurn;
        NavigableLabel navigableLabel2 = null;
        if (navigableLabel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("creditsPerTurn");
            navigableLabel = null;
        }
        Colony colony = this.colony;
        if (colony == null) {
            Intrinsics.throwUninitializedPropertyAccessException("colony");
            colony = null;
        }
        // First pass: the row is built left to right from x 0 to learn its total width and settle
        // which food pairs show; the second pass below moves every item. The credits text is
        // RandomUtil.formatSigned of credits per turn.
        navigableLabel.setText(RandomUtil.formatSigned(colony.getCreditsPerTurn()));
        NavigableLabel navigableLabel3 = this.creditsPerTurn;
        if (navigableLabel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("creditsPerTurn");
            navigableLabel3 = null;
        }
        navigableLabel3.setIntX(0);
        IconBadge iconBadge = this.creditsIcon;
        if (iconBadge == null) {
            Intrinsics.throwUninitializedPropertyAccessException("creditsIcon");
            iconBadge = null;
        }
        NavigableLabel navigableLabel4 = this.creditsPerTurn;
        if (navigableLabel4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("creditsPerTurn");
            navigableLabel4 = null;
        }
        int intX = navigableLabel4.getIntX();
        NavigableLabel navigableLabel5 = this.creditsPerTurn;
        if (navigableLabel5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("creditsPerTurn");
            navigableLabel5 = null;
        }
        // The credits icon follows its label with a 5 px gap.
        iconBadge.placeX(intX + navigableLabel5.getTextWidth() + 5);
        IconBadge iconBadge2 = this.creditsIcon;
        if (iconBadge2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("creditsIcon");
            iconBadge2 = null;
        }
        int intX2 = iconBadge2.getPixelX();
        IconBadge iconBadge3 = this.creditsIcon;
        if (iconBadge3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("creditsIcon");
            iconBadge3 = null;
        }
        // freeX is the next free x: the icon's right edge plus a 10 px gap. With a credits text
        // width of 30 and an icon width of 30, the icon is at 35 and freeX is 75.
        int freeX = intX2 + iconBadge3.getPixelWidth() + 10;
        Colony colony2 = this.colony;
        if (colony2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("colony");
            colony2 = null;
        }
        // Imported food is read once here, and this value decides which case is taken below.
        int demandedFoodPerTurn = colony2.getImportedFood();
        NavigableLabel navigableLabel6 = this.netFoodPerTurn;
        if (navigableLabel6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("netFoodPerTurn");
            navigableLabel6 = null;
        }
        Colony colony3 = this.colony;
        if (colony3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("colony");
            colony3 = null;
        }
        navigableLabel6.setText(RandomUtil.formatSigned(colony3.getFoodPerTurn()));
        NavigableLabel navigableLabel7 = this.importedFoodPerTurn;
        if (navigableLabel7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("importedFoodPerTurn");
            navigableLabel7 = null;
        }
        // Imported food is converted with String.valueOf, not formatSigned like the other figures.
        navigableLabel7.setText(String.valueOf(demandedFoodPerTurn));
        NavigableLabel navigableLabel8 = this.importedFoodPerTurn;
        if (navigableLabel8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("importedFoodPerTurn");
            navigableLabel8 = null;
        }
        // Both food pairs are hidden and then shown again case by case. The second pass relies on
        // the resulting isVisible flags, so this reset must come before the branch.
        navigableLabel8.setVisible(false);
        IconBadge iconBadge4 = this.importedFoodPerTurnIcon;
        if (iconBadge4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("importedFoodPerTurnIcon");
            iconBadge4 = null;
        }
        iconBadge4.setVisible(false);
        NavigableLabel navigableLabel9 = this.netFoodPerTurn;
        if (navigableLabel9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("netFoodPerTurn");
            navigableLabel9 = null;
        }
        navigableLabel9.setVisible(false);
        IconBadge iconBadge5 = this.netFoodPerTurnIcon;
        if (iconBadge5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("netFoodPerTurnIcon");
            iconBadge5 = null;
        }
        iconBadge5.setVisible(false);
        int freeX2 = freeX;
        // Imported food above zero shows the imported pair, and net food only when net food is
        // negative. Imported food of zero or less hides the imported pair and always shows net
        // food. For example, imported 3 with food -2 shows both pairs, imported 3 with food +1
        // shows only the imported pair, and imported 0 shows only net food.
        if (demandedFoodPerTurn > 0) {
            NavigableLabel navigableLabel10 = this.importedFoodPerTurn;
            if (navigableLabel10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("importedFoodPerTurn");
                navigableLabel10 = null;
            }
            navigableLabel10.setVisible(true);
            IconBadge iconBadge6 = this.importedFoodPerTurnIcon;
            if (iconBadge6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("importedFoodPerTurnIcon");
                iconBadge6 = null;
            }
            iconBadge6.setVisible(true);
            NavigableLabel navigableLabel11 = this.importedFoodPerTurn;
            if (navigableLabel11 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("importedFoodPerTurn");
                navigableLabel11 = null;
            }
            navigableLabel11.setIntX(freeX2);
            IconBadge iconBadge7 = this.importedFoodPerTurnIcon;
            if (iconBadge7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("importedFoodPerTurnIcon");
                iconBadge7 = null;
            }
            NavigableLabel navigableLabel12 = this.importedFoodPerTurn;
            if (navigableLabel12 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("importedFoodPerTurn");
                navigableLabel12 = null;
            }
            // The imported icon follows its label with a 7 px gap, and freeX2 then moves past the
            // icon plus 10.
            iconBadge7.placeX(freeX2 + navigableLabel12.getTextWidth() + 7);
            IconBadge iconBadge8 = this.importedFoodPerTurnIcon;
            if (iconBadge8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("importedFoodPerTurnIcon");
                iconBadge8 = null;
            }
            int intX3 = iconBadge8.getPixelX();
            IconBadge iconBadge9 = this.importedFoodPerTurnIcon;
            if (iconBadge9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("importedFoodPerTurnIcon");
                iconBadge9 = null;
            }
            freeX2 = intX3 + iconBadge9.getPixelWidth() + 10;
            Colony colony4 = this.colony;
            if (colony4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("colony");
                colony4 = null;
            }
            // With imported food, net food is shown only while the colony is starving.
            if (colony4.getFoodPerTurn() < 0) {
                NavigableLabel navigableLabel13 = this.netFoodPerTurn;
                if (navigableLabel13 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("netFoodPerTurn");
                    navigableLabel13 = null;
                }
                navigableLabel13.setVisible(true);
                IconBadge iconBadge10 = this.netFoodPerTurnIcon;
                if (iconBadge10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("netFoodPerTurnIcon");
                    iconBadge10 = null;
                }
                iconBadge10.setVisible(true);
                IconBadge iconBadge11 = this.netFoodPerTurnIcon;
                if (iconBadge11 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("netFoodPerTurnIcon");
                    iconBadge11 = null;
                }
                Colony colony5 = this.colony;
                if (colony5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("colony");
                    colony5 = null;
                }
                // The badge is STARVING for a negative food balance and FOOD otherwise; on this
                // path the balance has just tested negative.
                iconBadge11.setBadgeType(colony5.getFoodPerTurn() < 0 ? IconType2.STARVING : IconType2.FOOD);
                NavigableLabel navigableLabel14 = this.netFoodPerTurn;
                if (navigableLabel14 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("netFoodPerTurn");
                    navigableLabel14 = null;
                }
                navigableLabel14.setIntX(freeX2);
                IconBadge iconBadge12 = this.netFoodPerTurnIcon;
                if (iconBadge12 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("netFoodPerTurnIcon");
                    iconBadge12 = null;
                }
                NavigableLabel navigableLabel15 = this.netFoodPerTurn;
                if (navigableLabel15 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("netFoodPerTurn");
                    navigableLabel15 = null;
                }
                // The net food icon uses a 3 px gap after its label, and freeX2 then moves past it
                // plus 10.
                iconBadge12.placeX(freeX2 + navigableLabel15.getTextWidth() + 3);
                IconBadge iconBadge13 = this.netFoodPerTurnIcon;
                if (iconBadge13 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("netFoodPerTurnIcon");
                    iconBadge13 = null;
                }
                int intX4 = iconBadge13.getPixelX();
                IconBadge iconBadge14 = this.netFoodPerTurnIcon;
                if (iconBadge14 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("netFoodPerTurnIcon");
                    iconBadge14 = null;
                }
                freeX2 = intX4 + iconBadge14.getPixelWidth() + 10;
            }
        } else {
            NavigableLabel navigableLabel16 = this.netFoodPerTurn;
            if (navigableLabel16 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("netFoodPerTurn");
                navigableLabel16 = null;
            }
            navigableLabel16.setVisible(true);
            IconBadge iconBadge15 = this.netFoodPerTurnIcon;
            if (iconBadge15 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("netFoodPerTurnIcon");
                iconBadge15 = null;
            }
            iconBadge15.setVisible(true);
            IconBadge iconBadge16 = this.netFoodPerTurnIcon;
            if (iconBadge16 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("netFoodPerTurnIcon");
                iconBadge16 = null;
            }
            Colony colony6 = this.colony;
            if (colony6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("colony");
                colony6 = null;
            }
            // The badge choice is the same as above: food -2 gives STARVING, while 0 or +1 gives
            // FOOD.
            iconBadge16.setBadgeType(colony6.getFoodPerTurn() < 0 ? IconType2.STARVING : IconType2.FOOD);
            NavigableLabel navigableLabel17 = this.netFoodPerTurn;
            if (navigableLabel17 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("netFoodPerTurn");
                navigableLabel17 = null;
            }
            navigableLabel17.setIntX(freeX2);
            IconBadge iconBadge17 = this.netFoodPerTurnIcon;
            if (iconBadge17 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("netFoodPerTurnIcon");
                iconBadge17 = null;
            }
            NavigableLabel navigableLabel18 = this.netFoodPerTurn;
            if (navigableLabel18 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("netFoodPerTurn");
                navigableLabel18 = null;
            }
            iconBadge17.placeX(freeX2 + navigableLabel18.getTextWidth() + 3);
            IconBadge iconBadge18 = this.netFoodPerTurnIcon;
            if (iconBadge18 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("netFoodPerTurnIcon");
                iconBadge18 = null;
            }
            int intX5 = iconBadge18.getPixelX();
            IconBadge iconBadge19 = this.netFoodPerTurnIcon;
            if (iconBadge19 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("netFoodPerTurnIcon");
                iconBadge19 = null;
            }
            freeX2 = intX5 + iconBadge19.getPixelWidth() + 10;
        }
        NavigableLabel navigableLabel19 = this.happiness;
        if (navigableLabel19 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("happiness");
            navigableLabel19 = null;
        }
        Colony colony7 = this.colony;
        if (colony7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("colony");
            colony7 = null;
        }
        // Happiness is multiplied by 100 before PercentFormat.format, and a percent sign is
        // appended to the result.
        navigableLabel19.setText(PercentFormat.format(colony7.getHappiness() * 100) + "%");
        NavigableLabel navigableLabel20 = this.happiness;
        if (navigableLabel20 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("happiness");
            navigableLabel20 = null;
        }
        navigableLabel20.setIntX(freeX2);
        IconBadge iconBadge20 = this.happinessIcon;
        if (iconBadge20 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("happinessIcon");
            iconBadge20 = null;
        }
        NavigableLabel navigableLabel21 = this.happiness;
        if (navigableLabel21 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("happiness");
            navigableLabel21 = null;
        }
        // The happiness icon follows its label with a 5 px gap, and freeX3 then moves past it plus
        // 10.
        iconBadge20.placeX(freeX2 + navigableLabel21.getTextWidth() + 5);
        IconBadge iconBadge21 = this.happinessIcon;
        if (iconBadge21 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("happinessIcon");
            iconBadge21 = null;
        }
        int intX6 = iconBadge21.getPixelX();
        IconBadge iconBadge22 = this.happinessIcon;
        if (iconBadge22 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("happinessIcon");
            iconBadge22 = null;
        }
        int freeX3 = intX6 + iconBadge22.getPixelWidth() + 10;
        NavigableLabel navigableLabel22 = this.power;
        if (navigableLabel22 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("power");
            navigableLabel22 = null;
        }
        Colony colony8 = this.colony;
        if (colony8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("colony");
            colony8 = null;
        }
        // Power uses formatSigned, like credits and net food.
        navigableLabel22.setText(RandomUtil.formatSigned(colony8.getPower()));
        NavigableLabel navigableLabel23 = this.power;
        if (navigableLabel23 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("power");
            navigableLabel23 = null;
        }
        navigableLabel23.setIntX(freeX3);
        IconBadge iconBadge23 = this.powerIcon;
        if (iconBadge23 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("powerIcon");
            iconBadge23 = null;
        }
        NavigableLabel navigableLabel24 = this.power;
        if (navigableLabel24 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("power");
            navigableLabel24 = null;
        }
        iconBadge23.placeX(freeX3 + navigableLabel24.getTextWidth() + 3);
        IconBadge iconBadge24 = this.powerIcon;
        if (iconBadge24 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("powerIcon");
            iconBadge24 = null;
        }
        int intX7 = iconBadge24.getPixelX();
        IconBadge iconBadge25 = this.powerIcon;
        if (iconBadge25 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("powerIcon");
            iconBadge25 = null;
        }
        // powerEnd is the power icon's right edge. Because the row began at x 0, this is the row's
        // full width.
        int powerEnd = intX7 + iconBadge25.getPixelWidth();
        BlankableIcon blankableIcon = this.colonyInfoButton;
        if (blankableIcon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("colonyInfoButton");
            blankableIcon = null;
        }
        // Start of the second pass: the colony info button's x minus the row width, so the row
        // ends at that button. With the button at 450 and a row width of 300, the row restarts at
        // 150. A row wider than 450 starts at a negative x, left of the group origin.
        int freeX4 = blankableIcon.getIntX() - powerEnd;
        NavigableLabel navigableLabel25 = this.creditsPerTurn;
        if (navigableLabel25 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("creditsPerTurn");
            navigableLabel25 = null;
        }
        // The second pass repeats the first pass's gaps (5, 7, 3, 5 and 3 after each label, 10
        // after each icon) with the same texts, so each item moves right by freeX4.
        navigableLabel25.setIntX(freeX4);
        IconBadge iconBadge26 = this.creditsIcon;
        if (iconBadge26 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("creditsIcon");
            iconBadge26 = null;
        }
        NavigableLabel navigableLabel26 = this.creditsPerTurn;
        if (navigableLabel26 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("creditsPerTurn");
            navigableLabel26 = null;
        }
        iconBadge26.placeX(freeX4 + navigableLabel26.getTextWidth() + 5);
        IconBadge iconBadge27 = this.creditsIcon;
        if (iconBadge27 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("creditsIcon");
            iconBadge27 = null;
        }
        int intX8 = iconBadge27.getPixelX();
        IconBadge iconBadge28 = this.creditsIcon;
        if (iconBadge28 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("creditsIcon");
            iconBadge28 = null;
        }
        int freeX5 = intX8 + iconBadge28.getPixelWidth() + 10;
        NavigableLabel navigableLabel27 = this.importedFoodPerTurn;
        if (navigableLabel27 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("importedFoodPerTurn");
            navigableLabel27 = null;
        }
        // Only the food pairs left visible by the first pass take space here, keeping both passes
        // the same width.
        if (navigableLabel27.isVisible()) {
            NavigableLabel navigableLabel28 = this.importedFoodPerTurn;
            if (navigableLabel28 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("importedFoodPerTurn");
                navigableLabel28 = null;
            }
            navigableLabel28.setIntX(freeX5);
            IconBadge iconBadge29 = this.importedFoodPerTurnIcon;
            if (iconBadge29 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("importedFoodPerTurnIcon");
                iconBadge29 = null;
            }
            NavigableLabel navigableLabel29 = this.importedFoodPerTurn;
            if (navigableLabel29 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("importedFoodPerTurn");
                navigableLabel29 = null;
            }
            iconBadge29.placeX(freeX5 + navigableLabel29.getTextWidth() + 7);
            IconBadge iconBadge30 = this.importedFoodPerTurnIcon;
            if (iconBadge30 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("importedFoodPerTurnIcon");
                iconBadge30 = null;
            }
            int intX9 = iconBadge30.getPixelX();
            IconBadge iconBadge31 = this.importedFoodPerTurnIcon;
            if (iconBadge31 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("importedFoodPerTurnIcon");
                iconBadge31 = null;
            }
            freeX5 = intX9 + iconBadge31.getPixelWidth() + 10;
        }
        NavigableLabel navigableLabel30 = this.netFoodPerTurn;
        if (navigableLabel30 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("netFoodPerTurn");
            navigableLabel30 = null;
        }
        if (navigableLabel30.isVisible()) {
            NavigableLabel navigableLabel31 = this.netFoodPerTurn;
            if (navigableLabel31 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("netFoodPerTurn");
                navigableLabel31 = null;
            }
            navigableLabel31.setIntX(freeX5);
            IconBadge iconBadge32 = this.netFoodPerTurnIcon;
            if (iconBadge32 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("netFoodPerTurnIcon");
                iconBadge32 = null;
            }
            NavigableLabel navigableLabel32 = this.netFoodPerTurn;
            if (navigableLabel32 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("netFoodPerTurn");
                navigableLabel32 = null;
            }
            iconBadge32.placeX(freeX5 + navigableLabel32.getTextWidth() + 3);
            IconBadge iconBadge33 = this.netFoodPerTurnIcon;
            if (iconBadge33 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("netFoodPerTurnIcon");
                iconBadge33 = null;
            }
            int intX10 = iconBadge33.getPixelX();
            IconBadge iconBadge34 = this.netFoodPerTurnIcon;
            if (iconBadge34 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("netFoodPerTurnIcon");
                iconBadge34 = null;
            }
            freeX5 = intX10 + iconBadge34.getPixelWidth() + 10;
        }
        NavigableLabel navigableLabel33 = this.happiness;
        if (navigableLabel33 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("happiness");
            navigableLabel33 = null;
        }
        navigableLabel33.setIntX(freeX5);
        IconBadge iconBadge35 = this.happinessIcon;
        if (iconBadge35 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("happinessIcon");
            iconBadge35 = null;
        }
        NavigableLabel navigableLabel34 = this.happiness;
        if (navigableLabel34 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("happiness");
            navigableLabel34 = null;
        }
        iconBadge35.placeX(freeX5 + navigableLabel34.getTextWidth() + 5);
        IconBadge iconBadge36 = this.happinessIcon;
        if (iconBadge36 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("happinessIcon");
            iconBadge36 = null;
        }
        int intX11 = iconBadge36.getPixelX();
        IconBadge iconBadge37 = this.happinessIcon;
        if (iconBadge37 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("happinessIcon");
            iconBadge37 = null;
        }
        int freeX6 = intX11 + iconBadge37.getPixelWidth() + 10;
        NavigableLabel navigableLabel36 = this.power;
        if (navigableLabel36 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("power");
            navigableLabel36 = null;
        }
        navigableLabel36.setIntX(freeX6);
        IconBadge iconBadge38 = this.powerIcon;
        if (iconBadge38 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("powerIcon");
            iconBadge38 = null;
        }
        NavigableLabel navigableLabel37 = this.power;
        if (navigableLabel37 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("power");
        } else {
            navigableLabel2 = navigableLabel37;
        }
        // Last placement of the pass: the power icon goes 3 px after its label, as in the first
        // pass, so the row's right end lands at powerEnd + freeX4, the colony info button's x.
        iconBadge38.placeX(freeX6 + navigableLabel2.getTextWidth() + 3);
    }

    /**
     * Detaches each child whose field has been set. clearActions then drops pending actions, clear
     * removes any children still attached (such as the header label, which has no field), and
     * remove takes the group off its parent. The fields keep their references afterwards.
     */
    public final void dispose() {
        ResourceBar resourceBar = this.empireDisplayBackground;
        if (resourceBar != null) {
            if (resourceBar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("empireDisplayBackground");
                resourceBar = null;
            }
            resourceBar.remove();
        }
        NavigableIcon navigableIcon = this.empireBanner;
        if (navigableIcon != null) {
            if (navigableIcon == null) {
                Intrinsics.throwUninitializedPropertyAccessException("empireBanner");
                navigableIcon = null;
            }
            navigableIcon.remove();
        }
        IconBadge iconBadge = this.capitalIcon;
        if (iconBadge != null) {
            if (iconBadge == null) {
                Intrinsics.throwUninitializedPropertyAccessException("capitalIcon");
                iconBadge = null;
            }
            iconBadge.remove();
        }
        NavigableLabel navigableLabel = this.colonyName;
        if (navigableLabel != null) {
            if (navigableLabel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("colonyName");
                navigableLabel = null;
            }
            navigableLabel.remove();
        }
        IconBadge iconBadge2 = this.renameIcon;
        if (iconBadge2 != null) {
            if (iconBadge2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("renameIcon");
                iconBadge2 = null;
            }
            iconBadge2.remove();
        }
        // surface is tested directly, because calling getSurface while it is null would throw.
        if (this.surface != null) {
            getSurface().remove();
        }
        BlankableIcon blankableIcon = this.buttonPress;
        if (blankableIcon != null) {
            if (blankableIcon == null) {
                Intrinsics.throwUninitializedPropertyAccessException("buttonPress");
                blankableIcon = null;
            }
            blankableIcon.remove();
        }
        BlankableIcon blankableIcon2 = this.buildingsButton;
        if (blankableIcon2 != null) {
            if (blankableIcon2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("buildingsButton");
                blankableIcon2 = null;
            }
            blankableIcon2.remove();
        }
        NavigableLabel navigableLabel2 = this.buildingsCount;
        if (navigableLabel2 != null) {
            if (navigableLabel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("buildingsCount");
                navigableLabel2 = null;
            }
            navigableLabel2.remove();
        }
        BlankableIcon blankableIcon3 = this.colonyInfoButton;
        if (blankableIcon3 != null) {
            if (blankableIcon3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("colonyInfoButton");
                blankableIcon3 = null;
            }
            blankableIcon3.remove();
        }
        IconBadge iconBadge3 = this.colonyInfoIcon;
        if (iconBadge3 != null) {
            if (iconBadge3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("colonyInfoIcon");
                iconBadge3 = null;
            }
            iconBadge3.remove();
        }
        EmpireBadge empireBadge = this.empireButton;
        if (empireBadge != null) {
            if (empireBadge == null) {
                Intrinsics.throwUninitializedPropertyAccessException("empireButton");
                empireBadge = null;
            }
            empireBadge.remove();
        }
        NavigableLabel navigableLabel3 = this.creditsPerTurn;
        if (navigableLabel3 != null) {
            if (navigableLabel3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("creditsPerTurn");
                navigableLabel3 = null;
            }
            navigableLabel3.remove();
        }
        IconBadge iconBadge4 = this.creditsIcon;
        if (iconBadge4 != null) {
            if (iconBadge4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("creditsIcon");
                iconBadge4 = null;
            }
            iconBadge4.remove();
        }
        NavigableLabel navigableLabel4 = this.netFoodPerTurn;
        if (navigableLabel4 != null) {
            if (navigableLabel4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("netFoodPerTurn");
                navigableLabel4 = null;
            }
            navigableLabel4.remove();
        }
        IconBadge iconBadge5 = this.netFoodPerTurnIcon;
        if (iconBadge5 != null) {
            if (iconBadge5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("netFoodPerTurnIcon");
                iconBadge5 = null;
            }
            iconBadge5.remove();
        }
        NavigableLabel navigableLabel5 = this.importedFoodPerTurn;
        if (navigableLabel5 != null) {
            if (navigableLabel5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("importedFoodPerTurn");
                navigableLabel5 = null;
            }
            navigableLabel5.remove();
        }
        IconBadge iconBadge6 = this.importedFoodPerTurnIcon;
        if (iconBadge6 != null) {
            if (iconBadge6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("importedFoodPerTurnIcon");
                iconBadge6 = null;
            }
            iconBadge6.remove();
        }
        NavigableLabel navigableLabel6 = this.happiness;
        if (navigableLabel6 != null) {
            if (navigableLabel6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("happiness");
                navigableLabel6 = null;
            }
            navigableLabel6.remove();
        }
        IconBadge iconBadge7 = this.happinessIcon;
        if (iconBadge7 != null) {
            if (iconBadge7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("happinessIcon");
                iconBadge7 = null;
            }
            iconBadge7.remove();
        }
        NavigableLabel navigableLabel7 = this.power;
        if (navigableLabel7 != null) {
            if (navigableLabel7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("power");
                navigableLabel7 = null;
            }
            navigableLabel7.remove();
        }
        IconBadge iconBadge8 = this.powerIcon;
        if (iconBadge8 != null) {
            if (iconBadge8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("powerIcon");
                iconBadge8 = null;
            }
            iconBadge8.remove();
        }
        IconBadge iconBadge9 = this.resistanceIcon;
        if (iconBadge9 != null) {
            if (iconBadge9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("resistanceIcon");
                iconBadge9 = null;
            }
            iconBadge9.remove();
        }
        NavigableImage navigableImage = this.resistancePercent;
        if (navigableImage != null) {
            if (navigableImage == null) {
                Intrinsics.throwUninitializedPropertyAccessException("resistancePercent");
                navigableImage = null;
            }
            navigableImage.remove();
        }
        NavigableLabel navigableLabel8 = this.defenseBonus;
        if (navigableLabel8 != null) {
            if (navigableLabel8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("defenseBonus");
                navigableLabel8 = null;
            }
            navigableLabel8.remove();
        }
        IconBadge iconBadge10 = this.defenseIcon;
        if (iconBadge10 != null) {
            if (iconBadge10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("defenseIcon");
                iconBadge10 = null;
            }
            iconBadge10.remove();
        }
        NavigableLabel navigableLabel9 = this.infDivisionCount;
        if (navigableLabel9 != null) {
            if (navigableLabel9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("infDivisionCount");
                navigableLabel9 = null;
            }
            navigableLabel9.remove();
        }
        IconBadge iconBadge11 = this.infIcon;
        if (iconBadge11 != null) {
            if (iconBadge11 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("infIcon");
                iconBadge11 = null;
            }
            iconBadge11.remove();
        }
        // clear also removes children that have no field, so it is still needed after the removals
        // above.
        clearActions();
        clear();
        remove();
    }

    /**
     * Converts the stage point to group space by subtracting the group's position, then updates
     * the press highlight. For a group at (100, 50), a touch at (560, 60) is tested as (460, 10),
     * 10 px right of the buildings button's origin.
     */
    public final void onTouchDown(Point position) {
        Intrinsics.checkNotNullParameter(position, "position");
        positionPressHighlight(new Point(Float.valueOf(position.getX() - getX()), Float.valueOf(position.getY() - getY())));
    }

    /**
     * Release handling: the highlight is hidden first, then the first matching target in this
     * order fires: buildings button, colony info button, empire badge (race scene), resistance
     * icon or bar, and finally the name or rename badge when the rename badge is visible. A
     * release on none of these does nothing.
     */
    public final void onTouchUp(Point position) {
        Intrinsics.checkNotNullParameter(position, "position");
        // Same conversion to group space as the other touch handlers, so all hit tests use
        // child-relative coordinates.
        Point touchPoint2 = new Point(Float.valueOf(position.getX() - getX()), Float.valueOf(position.getY() - getY()));
        BlankableIcon blankableIcon = this.buttonPress;
        if (blankableIcon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("buttonPress");
            blankableIcon = null;
        }
        blankableIcon.setVisible(false);
        BlankableIcon blankableIcon2 = this.buildingsButton;
        if (blankableIcon2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("buildingsButton");
            blankableIcon2 = null;
        }
        // Each button case returns after its action, so one release triggers at most one action.
        if (blankableIcon2.contains(touchPoint2)) {
            this.buildingsButtonPressed.invoke();
            return;
        }
        BlankableIcon blankableIcon3 = this.colonyInfoButton;
        if (blankableIcon3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("colonyInfoButton");
            blankableIcon3 = null;
        }
        if (blankableIcon3.contains(touchPoint2)) {
            this.colonyInfoPressed.invoke();
            return;
        }
        EmpireBadge empireBadge = this.empireButton;
        if (empireBadge == null) {
            Intrinsics.throwUninitializedPropertyAccessException("empireButton");
            empireBadge = null;
        }
        if (empireBadge.contains(touchPoint2)) {
            openRaceScene();
            return;
        }
        IconBadge iconBadge = this.resistanceIcon;
        if (iconBadge == null) {
            Intrinsics.throwUninitializedPropertyAccessException("resistanceIcon");
            iconBadge = null;
        }
        // A hit on either the resistance icon, tested through HitTestKt.containsPoint, or the bar,
        // tested with contains, skips this block and reaches resistancePressed at the end.
        if (!HitTestKt.containsPoint(iconBadge, touchPoint2)) {
            NavigableImage navigableImage = this.resistancePercent;
            if (navigableImage == null) {
                Intrinsics.throwUninitializedPropertyAccessException("resistancePercent");
                navigableImage = null;
            }
            if (!navigableImage.contains(touchPoint2)) {
                IconBadge iconBadge2 = this.renameIcon;
                if (iconBadge2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("renameIcon");
                    iconBadge2 = null;
                }
                // Renaming is offered only when the rename icon is shown.
                if (iconBadge2.isVisible()) {
                    NavigableLabel navigableLabel = this.colonyName;
                    if (navigableLabel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("colonyName");
                        navigableLabel = null;
                    }
                    // A release on the name label counts as a rename, just as one on the rename
                    // badge does.
                    if (!navigableLabel.contains(touchPoint2)) {
                        IconBadge iconBadge3 = this.renameIcon;
                        if (iconBadge3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("renameIcon");
                        } else {
                            iconBadge = iconBadge3;
                        }
                        if (!HitTestKt.containsPoint(iconBadge, touchPoint2)) {
                            return;
                        }
                    }
                    this.renamedPressed.invoke();
                    return;
                }
                // With the rename badge hidden, as it is for foreign colonies, a release outside
                // the other targets does nothing.
                return;
            }
        }
        // Reached only when the release fell on the resistance icon or the resistance bar.
        this.resistancePressed.invoke();
    }

    /**
     * Dragging updates the highlight with the pointer, so sliding off a button removes it and
     * sliding onto another button moves it there.
     */
    public final void onTouchDragged(Point position) {
        Intrinsics.checkNotNullParameter(position, "position");
        positionPressHighlight(new Point(Float.valueOf(position.getX() - getX()), Float.valueOf(position.getY() - getY())));
    }

    /**
     * Plain pointer movement also drives the highlight, so it follows the pointer over the buttons
     * even with no press.
     */
    public final void onTouchMoved(Point position) {
        Intrinsics.checkNotNullParameter(position, "position");
        positionPressHighlight(new Point(Float.valueOf(position.getX() - getX()), Float.valueOf(position.getY() - getY())));
    }
}
