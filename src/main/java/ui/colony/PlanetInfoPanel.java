/*
 * Shows a summary of one planet inside a libGDX scene2d Group: a background bar set from the
 * planet's owner, a planet image, up to four resource icons or a status line, rows for
 * maintenance, defense and population growth, and a details button. The constructor builds every
 * child actor once, and nothing shows planet data until setPlanet stores a planet and refreshes
 * the resource slots and bonus rows from it. The touch methods take positions in the parent's
 * coordinates, convert them to panel-local ones, and toggle a pressed overlay behind the info
 * button. When a touch is released over that button, they call the listener given to the
 * constructor. dispose detaches each child and then the panel itself.
 */
package ui.colony;

import R.ResourceBar;
import R.PlanetIconGroup;

import com.garvavio.uciana.starsystem.Planet;
import com.garvavio.uciana.starsystem.SystemObject;

import app.core.Assets;
import app.core.Localization;
import app.empire.EmpireRegistry;
import app.game.IconType2;
import app.game.UiButton;

import scene.BlankableIcon;
import scene.HitTestKt;
import scene.FocusNavigationKt;
import scene.IconBadge;
import scene.IconBadgeFactoryKt;
import scene.LabelFactoryKt;
import scene.NavigableLabel;
import scene.PlanetActor;
import scene.PlanetActorFactory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import com.garvavio.uciana.planets.Resource;

import geometry.Point;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import format.PercentFormat;

/**
 * Children are created in the constructor and kept in fields so setPlanet can change their text,
 * visibility and position later instead of rebuilding them; each read of an unset field throws an
 * uninitialized-property exception rather than returning null.
 */
public final class PlanetInfoPanel extends Group {
    /**
     * Created and added first in addHeader, so every later child draws on top of it; setPlanet
     * sets its progress from the planet's owner or occupier.
     */
    private ResourceBar empireDisplayBackground;
    /**
     * Assigned only by setPlanet; updateBonuses and updateResourceSlots read it and throw if it
     * has never been set.
     */
    private Planet planet;

    /**
     * Each label below is paired with the icon after it; updateBonuses moves both of a pair
     * together, with each icon placed 5 units above its label's y.
     */
    private NavigableLabel popGrowthString;
    private IconBadge popGrowthIcon;
    private NavigableLabel defenseBonusString;
    private IconBadge defenseBonusIcon;
    private NavigableLabel maintenanceString;
    private IconBadge maintenanceIcon;
    /**
     * Shown instead of the resource icons, sharing their row, when the selected empire has not
     * explored the planet or the planet has no resources for it.
     */
    private NavigableLabel exploredStatus;
    /**
     * Pressed overlay at the same spot as infoButton, added just before it so the button draws
     * over it; the touch methods only change its visibility.
     */
    private BlankableIcon buttonPress;
    /**
     * Hit area for all touch methods; it also parents infoIcon, so the icon's position is relative
     * to the button.
     */
    private BlankableIcon infoButton;
    private IconBadge infoIcon;
    /**
     * Called with no arguments from onTouchUp when the release lands on infoButton.
     */
    private final Function0 detailsPressedListener;
    private final PlanetIconGroup planetImage;
    /**
     * Always holds the four PlanetActor slots added in buildControls until dispose clears it; the
     * raw list forces a cast on every read.
     */
    private final List resourceSlots;

    /**
     * x and y place the panel in its parent's coordinates, and touch positions must use the same
     * space. addHeader runs before buildControls so the background is the first child and lies
     * under the rest. The panel stays empty of planet data until setPlanet is called.
     */
    public PlanetInfoPanel(int x, int y, Function0 detailsPressed) {
        super();
        Intrinsics.checkNotNullParameter(detailsPressed, "detailsPressed");
        this.detailsPressedListener = detailsPressed;
        planetImage = new PlanetIconGroup(25, 20, 0.9F, false, 8, null);
        resourceSlots = new ArrayList();
        setPosition(x, y);
        addHeader();
        buildControls();
    }

    /**
     * Shows the maintenance row only when the multiplier is above 1; a multiplier of exactly 1 or
     * below hides it. The other two rows then shift so no gap is left: with maintenance shown, the
     * icons sit at y 15, 45 and 75, a 30-unit step; without it, defense and growth move up to 30
     * and 60. Labels always sit 5 below their icon.
     */
    private final void updateBonuses() {
        Planet planet = this.planet;
        if (planet == null) {
            Intrinsics.throwUninitializedPropertyAccessException("planet");
            planet = null;
        }
        // The planet is read again from the field for each use below, so a change to this.planet
        // during the call would be picked up.
        if (planet.getMaintenanceMultiplier() > (float) 1) {
            NavigableLabel navigableLabel = this.maintenanceString;
            if (navigableLabel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("maintenanceString");
                navigableLabel = null;
            }
            Planet planet2 = this.planet;
            if (planet2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("planet");
                planet2 = null;
            }
            // The multiplier is shown as its excess over 1 in percent. For example, 1.25 gives
            // (1.25 - 1) * 100 = 25, so the text is "+", then PercentFormat's output for 25, then
            // "%".
            navigableLabel.setText("+" + PercentFormat.format((planet2.getMaintenanceMultiplier() - 1) * 100) + "%");
            Actor actor = this.maintenanceString;
            if (actor == null) {
                Intrinsics.throwUninitializedPropertyAccessException("maintenanceString");
                actor = null;
            }
            actor.setVisible(true);
            Actor actor2 = this.maintenanceIcon;
            if (actor2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("maintenanceIcon");
                actor2 = null;
            }
            actor2.setVisible(true);
            IconBadge iconBadge = this.maintenanceIcon;
            if (iconBadge == null) {
                Intrinsics.throwUninitializedPropertyAccessException("maintenanceIcon");
                iconBadge = null;
            }
            // Icons use placeY while labels use setIntY; keeping the 5-unit offset (15 against 10)
            // aligns each icon with its text.
            iconBadge.placeY(15);
            NavigableLabel navigableLabel2 = this.maintenanceString;
            if (navigableLabel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("maintenanceString");
                navigableLabel2 = null;
            }
            navigableLabel2.setIntY(10);
            IconBadge iconBadge2 = this.defenseBonusIcon;
            if (iconBadge2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("defenseBonusIcon");
                iconBadge2 = null;
            }
            iconBadge2.placeY(45);
            NavigableLabel navigableLabel3 = this.defenseBonusString;
            if (navigableLabel3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("defenseBonusString");
                navigableLabel3 = null;
            }
            navigableLabel3.setIntY(40);
            IconBadge iconBadge3 = this.popGrowthIcon;
            if (iconBadge3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("popGrowthIcon");
                iconBadge3 = null;
            }
            iconBadge3.placeY(75);
            NavigableLabel navigableLabel4 = this.popGrowthString;
            if (navigableLabel4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("popGrowthString");
                navigableLabel4 = null;
            }
            navigableLabel4.setIntY(70);
        } else {
            Actor actor3 = this.maintenanceString;
            if (actor3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("maintenanceString");
                actor3 = null;
            }
            actor3.setVisible(false);
            Actor actor4 = this.maintenanceIcon;
            if (actor4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("maintenanceIcon");
                actor4 = null;
            }
            actor4.setVisible(false);
            IconBadge iconBadge4 = this.defenseBonusIcon;
            if (iconBadge4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("defenseBonusIcon");
                iconBadge4 = null;
            }
            iconBadge4.placeY(30);
            NavigableLabel navigableLabel5 = this.defenseBonusString;
            if (navigableLabel5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("defenseBonusString");
                navigableLabel5 = null;
            }
            navigableLabel5.setIntY(25);
            IconBadge iconBadge5 = this.popGrowthIcon;
            if (iconBadge5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("popGrowthIcon");
                iconBadge5 = null;
            }
            iconBadge5.placeY(60);
            NavigableLabel navigableLabel6 = this.popGrowthString;
            if (navigableLabel6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("popGrowthString");
                navigableLabel6 = null;
            }
            navigableLabel6.setIntY(55);
        }
        NavigableLabel navigableLabel7 = this.defenseBonusString;
        if (navigableLabel7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("defenseBonusString");
            navigableLabel7 = null;
        }
        Planet planet3 = this.planet;
        if (planet3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("planet");
            planet3 = null;
        }
        // The defense bonus is shown as "+" followed by its plain value, with no percent sign and
        // no scaling.
        navigableLabel7.setText("+" + planet3.getDefenseBonus());
        NavigableLabel navigableLabel8 = this.popGrowthString;
        if (navigableLabel8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("popGrowthString");
            navigableLabel8 = null;
        }
        Planet planet4 = this.planet;
        if (planet4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("planet");
            planet4 = null;
        }
        // The growth bonus is taken as a fraction and scaled to percent, so 0.1 becomes "+"
        // followed by PercentFormat's output for 10, then "%".
        navigableLabel8.setText("+" + PercentFormat.format(planet4.getPopGrowthBonus() * 100) + "%");
    }

    /**
     * Hides every slot and the status label first, so icons or text from a previously shown planet
     * never remain. It then picks one of four outcomes for the selected empire: resource icons, a
     * "no resources" message, an "unexplored" message, or an "unknown" message.
     */
    private final void updateResourceSlots() {
        Iterator iterator = resourceSlots.iterator();
        // Shared holder for the status label in the branches below; it is assigned before each
        // use.
        NavigableLabel navigableLabel = null;
        while (iterator.hasNext()) {
            ((PlanetActor) iterator.next()).setVisible(false);
        }
        Actor actor = this.exploredStatus;
        if (actor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("exploredStatus");
            actor = null;
        }
        actor.setVisible(false);
        SystemObject systemObject = this.planet;
        if (systemObject == null) {
            Intrinsics.throwUninitializedPropertyAccessException("planet");
            systemObject = null;
        }
        EmpireRegistry empireRegistry = EmpireRegistry.INSTANCE;
        // Exploration is judged for whichever empire EmpireRegistry reports as selected at the
        // time of the call, so switching the selected empire needs another setPlanet call to
        // refresh the panel.
        if (systemObject.isExploredBy(empireRegistry.getSelectedIndex())) {
            SystemObject p0 = this.planet;
            if (p0 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("planet");
                p0 = null;
            }
            // The resource list is the selected empire's view of the planet, from the same index
            // used in the exploration check.
            List list = p0.getResources(empireRegistry.getSelectedIndex());
            // An explored planet with an empty list shows light grey (0.8) "planet_no_resources"
            // text and returns early, leaving all slots hidden.
            if (list.isEmpty()) {
                actor = this.exploredStatus;
                if (actor == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("exploredStatus");
                    actor = null;
                }
                actor.setVisible(true);
                actor = this.exploredStatus;
                if (actor == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("exploredStatus");
                    actor = null;
                }
                // A new Color is built on each call rather than shared, so changing this label's
                // color cannot alter a shared constant.
                actor.setColor(new Color(0.8F, 0.8F, 0.8F, 1.0F));
                NavigableLabel navigableLabel1 = this.exploredStatus;
                if (navigableLabel1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("exploredStatus");
                } else {
                    navigableLabel = navigableLabel1;
                }
                navigableLabel.setText(Localization.getStringsBundle().get("planet_no_resources"));
                return;
            }
            Iterator resources = list.iterator();
            // index advances for every list entry, NONE included, so an entry's slot and column
            // stay tied to its position in the list.
            int index = 0;
            while (resources.hasNext()) {
                Resource it = (Resource) resources.next();
                int slotIndex = index;
                index = slotIndex + 1;
                // Only four slots exist, so the loop stops on the fifth entry and ignores any
                // later ones; without this stop, resourceSlots.get(4) would throw.
                if (slotIndex == 4) {
                    break;
                }
                // A NONE entry leaves its slot hidden but still uses its column. For example, [A,
                // NONE, B] shows A in column 0 and B in column 2, with a gap between them.
                if (it != Resource.NONE) {
                    PlanetActor actor2 = (PlanetActor) resourceSlots.get(slotIndex);
                    actor2.setVisible(true);
                    actor2.setType(it);
                    // Columns start at x 25 and step by the slot width plus 5. If getIntWidth
                    // returns 40, slot 2 lands at 25 + 45 * 2 = 115.
                    actor2.setIntX(25 + ((actor2.getIntWidth() + 5) * slotIndex));
                }
            }
        } else {
            // Not explored by the selected empire: the status label is shown, and its color and
            // text depend on whether the planet is discovered.
            actor = this.exploredStatus;
            if (actor == null) {
                Intrinsics.throwUninitializedPropertyAccessException("exploredStatus");
                actor = null;
            }
            actor.setVisible(true);
            SystemObject systemObject2 = this.planet;
            if (systemObject2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("planet");
                systemObject2 = null;
            }
            // Discovered but unexplored uses white "planet_unexplored" text; an undiscovered
            // planet falls through to darker grey (0.6) "planet_unknown" text.
            if (systemObject2.isDiscovered()) {
                actor = this.exploredStatus;
                if (actor == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("exploredStatus");
                    actor = null;
                }
                actor.setColor(Color.WHITE);
                NavigableLabel navigableLabel2 = this.exploredStatus;
                if (navigableLabel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("exploredStatus");
                } else {
                    navigableLabel = navigableLabel2;
                }
                navigableLabel.setText(Localization.getStringsBundle().get("planet_unexplored"));
            } else {
                actor = this.exploredStatus;
                if (actor == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("exploredStatus");
                    actor = null;
                }
                actor.setColor(new Color(0.6F, 0.6F, 0.6F, 1.0F));
                NavigableLabel navigableLabel3 = this.exploredStatus;
                if (navigableLabel3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("exploredStatus");
                } else {
                    navigableLabel = navigableLabel3;
                }
                navigableLabel.setText(Localization.getStringsBundle().get("planet_unknown"));
            }
        }
    }

    /**
     * Adds the background bar at the panel origin, then the header label at (10, -20). The label
     * is not kept in a field, so only the clear() call in dispose removes it.
     */
    private final void addHeader() {
        ResourceBar resourceBar = new ResourceBar(0, 0, 570, 120, 0, false, 51, null);
        this.empireDisplayBackground = resourceBar;
        addActor(resourceBar);

        int x = 10;
        int y = -20;
        BitmapFont font = Assets.getInstance().getDefaultFont();
        String text = Localization.getStringsBundle().get("planet_info_header");
        // Throws if the strings bundle returns null for "planet_info_header", instead of passing
        // null into the label.
        Intrinsics.checkNotNullExpressionValue(text, "get(...)");
        NavigableLabel header = LabelFactoryKt.labelAt(x, y, font, text, false, null, 0, 0, 0.0f, 0, 0.0f, false, 0, null, null, null, null, null, 262128, null);
        addActor(header);
    }

    /**
     * Builds every remaining child once, in this order: the image, four resource slots, three
     * icon/label rows, the pressed overlay, the info button with its icon, and the status label.
     * Later children draw over earlier ones.
     */
    private final void buildControls() {
        addActor(this.planetImage);
        for (int i = 0; i < 4; i++) {
            // Slots start at x 0 with Resource.WHEAT only as an initial value; updateResourceSlots
            // sets each shown slot's type and x, while y 70 stays fixed.
            PlanetActor slot = PlanetActorFactory.createPlanetActorWithDefaults(0, 70, 0.0f, Resource.WHEAT, 40, false, 0.0f, null, 0, 453, null);
            addActor(slot);
            this.resourceSlots.add(slot);
        }
        // The icon column is at x 275 and the label column at x 325. The y values here match the
        // layout with maintenance shown, and updateBonuses moves them for each planet.
        IconBadge bar = IconBadgeFactoryKt.createIconBadge(275, 15, 0.0f, IconType2.MAINTENANCE_COST, 0, false, 0.0f, null, 0, 468, null);
        this.maintenanceIcon = bar;
        IconBadge iconBadge = this.maintenanceIcon;
        if (iconBadge == null) {
            Intrinsics.throwUninitializedPropertyAccessException("maintenanceIcon");
            iconBadge = null;
        }
        addActor(iconBadge);
        BitmapFont font2 = Assets.getInstance().getDefaultFont();
        // Labels start with no text; updateBonuses fills them.
        this.maintenanceString = LabelFactoryKt.labelAt(325, 10, font2, null, false, null, 0, 0, 0.0f, 0, 0.0f, false, 0, null, null, null, null, null, 262120, null);
        NavigableLabel navigableLabel = this.maintenanceString;
        if (navigableLabel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("maintenanceString");
            navigableLabel = null;
        }
        addActor(navigableLabel);
        this.defenseBonusIcon = IconBadgeFactoryKt.createIconBadge(275, 45, 0.0f, IconType2.DEFENSE, 0, false, 0.0f, null, 0, 500, null);
        IconBadge iconBadge2 = this.defenseBonusIcon;
        if (iconBadge2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("defenseBonusIcon");
            iconBadge2 = null;
        }
        addActor(iconBadge2);
        BitmapFont font3 = Assets.getInstance().getDefaultFont();
        this.defenseBonusString = LabelFactoryKt.labelAt(325, 40, font3, null, false, null, 0, 0, 0.0f, 0, 0.0f, false, 0, null, null, null, null, null, 262136, null);
        NavigableLabel navigableLabel2 = this.defenseBonusString;
        if (navigableLabel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("defenseBonusString");
            navigableLabel2 = null;
        }
        addActor(navigableLabel2);
        this.popGrowthIcon = IconBadgeFactoryKt.createIconBadge(275, 75, 0.0f, IconType2.POP_GROWTH, 0, false, 0.0f, null, 0, 500, null);
        IconBadge iconBadge3 = this.popGrowthIcon;
        if (iconBadge3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("popGrowthIcon");
            iconBadge3 = null;
        }
        addActor(iconBadge3);
        BitmapFont font4 = Assets.getInstance().getDefaultFont();
        this.popGrowthString = LabelFactoryKt.labelAt(325, 70, font4, null, false, null, 0, 0, 0.0f, 0, 0.0f, false, 0, null, null, null, null, null, 262136, null);
        NavigableLabel navigableLabel3 = this.popGrowthString;
        if (navigableLabel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("popGrowthString");
            navigableLabel3 = null;
        }
        addActor(navigableLabel3);
        // The pressed overlay uses the same coordinates as infoButton so it lines up exactly
        // beneath it.
        this.buttonPress = FocusNavigationKt.iconAt(430, 17, 0.0f, UiButton.PRESSED, false, 0, 0, null, null, null, null, null, 4068, null);
        BlankableIcon blankableIcon = this.buttonPress;
        if (blankableIcon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("buttonPress");
            blankableIcon = null;
        }
        addActor(blankableIcon);
        this.infoButton = FocusNavigationKt.iconAt(430, 17, 0.0f, UiButton.PLANET, false, 0, 0, null, null, null, null, null, 4084, null);
        BlankableIcon blankableIcon3 = this.infoButton;
        if (blankableIcon3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("infoButton");
            blankableIcon3 = null;
        }
        addActor(blankableIcon3);
        // Added to infoButton rather than to the panel, so (80, 50) is measured from the button
        // and the icon is removed along with it.
        this.infoIcon = IconBadgeFactoryKt.createIconBadge(80, 50, 0.0f, IconType2.INFO, 20, false, 0.0f, null, 0, 484, null);
        Group infoButtonGroup = this.infoButton;
        if (infoButtonGroup == null) {
            Intrinsics.throwUninitializedPropertyAccessException("infoButton");
            infoButtonGroup = null;
        }
        IconBadge iconBadge4 = this.infoIcon;
        if (iconBadge4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("infoIcon");
            iconBadge4 = null;
        }
        infoButtonGroup.addActor(iconBadge4);
        BitmapFont font5 = Assets.getInstance().getDefaultFont();
        // Placed at the first slot's x and the slots' y so the message occupies the row the icons
        // would.
        this.exploredStatus = LabelFactoryKt.labelAt(25, 70, font5, null, false, null, 0, 0, 0.0f, 0, 0.0f, false, 0, null, null, null, null, null, 262136, null);
        NavigableLabel navigableLabel4 = this.exploredStatus;
        if (navigableLabel4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("exploredStatus");
            navigableLabel4 = null;
        }
        addActor(navigableLabel4);
    }

    /**
     * Stores the planet before calling the two update methods, because both read the field rather
     * than the parameter. The slots are refreshed before the bonus rows, and each call fully
     * replaces what the previous planet showed.
     */
    public final void setPlanet(Planet planet) {
        Intrinsics.checkNotNullParameter(planet, "planet");
        this.planet = planet;
        ResourceBar resourceBar = this.empireDisplayBackground;
        if (resourceBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("empireDisplayBackground");
            resourceBar = null;
        }
        // Owner's empire, else occupier's empire, else the neutral value 8
        resourceBar.setProgress(planet.isOwned() ? planet.getOwner().getEmpireId() : planet.isOccupied() ? planet.getOccupier().getIndex() : 8);
        // The planet image is updated through its own setPlanet; this panel does not read back
        // from it.
        this.planetImage.setPlanet(planet);
        updateResourceSlots();
        updateBonuses();
    }

    /**
     * Removes each child from its parent, disposes the planet image and empties resourceSlots,
     * then clears actions and any remaining children (such as the header label) and detaches the
     * panel. After this, setPlanet must not be called: with resourceSlots empty, a planet with
     * resources would make resourceSlots.get throw.
     */
    public final void dispose() {
        Actor actor = this.empireDisplayBackground;
        if (actor != null) {
            if (actor == null) {
                Intrinsics.throwUninitializedPropertyAccessException("empireDisplayBackground");
                actor = null;
            }
            actor.remove();
        }
        // planetImage is the only child whose dispose is called; the others are just removed.
        this.planetImage.dispose();
        Iterator iterator = this.resourceSlots.iterator();
        while (iterator.hasNext()) {
            ((PlanetActor) iterator.next()).remove();
        }
        // Clearing the list drops its references to the removed slot actors.
        this.resourceSlots.clear();
        Actor actor2 = this.popGrowthString;
        if (actor2 != null) {
            if (actor2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("popGrowthString");
                actor2 = null;
            }
            actor2.remove();
        }
        Actor actor3 = this.defenseBonusString;
        if (actor3 != null) {
            if (actor3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("defenseBonusString");
                actor3 = null;
            }
            actor3.remove();
        }
        Actor actor4 = this.maintenanceString;
        if (actor4 != null) {
            if (actor4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("maintenanceString");
                actor4 = null;
            }
            actor4.remove();
        }
        Actor actor5 = this.exploredStatus;
        if (actor5 != null) {
            if (actor5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("exploredStatus");
                actor5 = null;
            }
            actor5.remove();
        }
        Actor actor6 = this.popGrowthIcon;
        if (actor6 != null) {
            if (actor6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("popGrowthIcon");
                actor6 = null;
            }
            actor6.remove();
        }
        Actor actor7 = this.defenseBonusIcon;
        if (actor7 != null) {
            if (actor7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("defenseBonusIcon");
                actor7 = null;
            }
            actor7.remove();
        }
        Actor actor8 = this.maintenanceIcon;
        if (actor8 != null) {
            if (actor8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("maintenanceIcon");
                actor8 = null;
            }
            actor8.remove();
        }
        Actor actor9 = this.buttonPress;
        if (actor9 != null) {
            if (actor9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("buttonPress");
                actor9 = null;
            }
            actor9.remove();
        }
        Actor actor10 = this.infoButton;
        if (actor10 != null) {
            if (actor10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("infoButton");
                actor10 = null;
            }
            actor10.remove();
        }
        // infoIcon's parent is infoButton, so this detaches it from the button rather than from
        // the panel.
        Actor actor11 = this.infoIcon;
        if (actor11 != null) {
            if (actor11 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("infoIcon");
                actor11 = null;
            }
            actor11.remove();
        }
        // clear() after the explicit removals also catches children not held in fields, and
        // remove() finally detaches the panel from its own parent.
        clearActions();
        clear();
        remove();
    }

    /**
     * Hides the overlay first, then shows it again only if the press lands on infoButton, so a
     * press elsewhere leaves it hidden. The position is converted to panel-local coordinates: with
     * the panel at (100, 200), a touch at (540, 220) becomes (440, 20), which is then tested with
     * infoButton.contains.
     */
    public final void onTouchDown(Point position) {
        Intrinsics.checkNotNullParameter(position, "position");
        Actor actor = this.buttonPress;
        if (actor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("buttonPress");
            actor = null;
        }
        actor.setVisible(false);
        Point localPosition = new Point(position.getX() - getX(), position.getY() - getY());
        BlankableIcon blankableIcon = this.infoButton;
        if (blankableIcon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("infoButton");
            blankableIcon = null;
        }
        if (blankableIcon.contains(localPosition)) {
            Actor actor2 = this.buttonPress;
            if (actor2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("buttonPress");
                actor2 = null;
            }
            actor2.setVisible(true);
        }
    }

    /**
     * Always hides the overlay, then calls the listener if the release point is on infoButton. The
     * decision depends only on the release point; where the touch began is not tracked.
     */
    public final void onTouchUp(Point position) {
        Intrinsics.checkNotNullParameter(position, "position");
        Actor actor = this.buttonPress;
        BlankableIcon blankableIcon = null;
        if (actor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("buttonPress");
            actor = null;
        }
        actor.setVisible(false);
        Point localPosition = new Point(position.getX() - getX(), position.getY() - getY());
        BlankableIcon blankableIcon2 = this.infoButton;
        if (blankableIcon2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("infoButton");
        } else {
            blankableIcon = blankableIcon2;
        }
        if (blankableIcon.contains(localPosition)) {
            this.detailsPressedListener.invoke();
        }
    }

    /**
     * Only ever shows the overlay. Moving off the button does not hide it; the next down, up or
     * cancel call does.
     */
    public final void onTouchMoved(Point position) {
        Intrinsics.checkNotNullParameter(position, "position");
        Point localPosition = new Point(position.getX() - getX(), position.getY() - getY());
        BlankableIcon blankableIcon = this.infoButton;
        if (blankableIcon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("infoButton");
            blankableIcon = null;
        }
        if (blankableIcon.contains(localPosition)) {
            Actor actor = this.buttonPress;
            if (actor == null) {
                Intrinsics.throwUninitializedPropertyAccessException("buttonPress");
                actor = null;
            }
            actor.setVisible(true);
        }
    }

    /**
     * The resource whose icon lies under the position (in the parent's coordinates, as the touch
     * methods take it), or null. Hidden slots never match.
     */
    public final Resource getResourceAt(Point position) {
        Intrinsics.checkNotNullParameter(position, "position");
        Point localPosition = new Point(position.getX() - getX(), position.getY() - getY());
        // Slots are tested in list order and the first match wins; the type returned is whatever
        // updateResourceSlots last set on that slot.
        for (Object slot : resourceSlots) {
            PlanetActor actor = (PlanetActor) slot;
            // The hit test receives the panel-local point, the same space the slots were
            // positioned in.
            if (HitTestKt.containsPoint(actor, localPosition)) {
                return actor.getType();
            }
        }
        return null;
    }

    /**
     * Behaves like onTouchDown: it hides the overlay, re-shows it if the point is on infoButton,
     * and never calls the listener.
     */
    public final void onTouchCancel(Point position) {
        Intrinsics.checkNotNullParameter(position, "position");
        Actor actor = this.buttonPress;
        if (actor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("buttonPress");
            actor = null;
        }
        actor.setVisible(false);
        Point localPosition = new Point(position.getX() - getX(), position.getY() - getY());
        BlankableIcon blankableIcon2 = this.infoButton;
        if (blankableIcon2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("infoButton");
            blankableIcon2 = null;
        }
        if (blankableIcon2.contains(localPosition)) {
            Actor actor2 = this.buttonPress;
            if (actor2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("buttonPress");
                actor2 = null;
            }
            actor2.setVisible(true);
        }
    }
}
