/*
 * Draws a bottom panel for the current selection, either a star system or a fleet. The constructor
 * creates every actor once, including a pool of eight count-label and ship-badge pairs. showSystem
 * and showFleet each call hideAll first, so only the pieces for the new selection are visible.
 * Horizontal layout works from the panel's left edge at (designWidth - 700) / 2. With a design
 * width of 1280, for example, that edge is 290 and text starts at 290 + 100 + 10 = 400.
 */
package app.ui.select;

import kotlin.Pair;
import app.core.Assets;
import app.core.DesignResolution;
import app.core.Localization;
import app.empire.EmpireRegistry;
import app.game.IconType2;
import R.ShipIcon;
import com.garvavio.uciana.starsystem.StarSystem;
import com.garvavio.uciana.ships.Fleet;
import com.garvavio.uciana.ships.ShipType;
import com.badlogic.gdx.scenes.scene2d.Group;
import galaxy.Galaxy;
import geometry.RandomUtil;
import scene.AnimatedSprite;
import scene.IconBadge;
import scene.IconBadgeFactoryKt;
import scene.LabelFactoryKt;
import scene.NavigableLabel;
import scene.ScrollingImage;
import scene.TextureActorFactoryKt;

import java.util.ArrayList;
import java.util.List;

public final class SelectionPanel extends Group {

    /**
     * Height of the panel in design units, and the side length of the star sprite when a system is
     * shown.
     */
    private final int size = 100;

    /**
     * Pooled ship badges, paired by index with unitLabels. There are eight pairs, one for each
     * ship type index that showFleet walks.
     */
    private final List<IconBadge> unitIcons;
    private final List<NavigableLabel> unitLabels;
    private final IconBadge shipIcon;
    private final NavigableLabel countLabel;
    private final ShipIcon fleetPanel;
    private final NavigableLabel nameLabel;
    private final AnimatedSprite starSprite;
    private final ScrollingImage strengthBar;
    private final NavigableLabel infoLabel;

    public SelectionPanel() {
        int selectPanelWidth = 700;
        int textPadding = 10;
        int strengthBarPadding = 2;

        // Uses the same rectangle as the panel background: 700 wide, starting 2 units up, and 100
        // - 2 * 2 = 96 high.
        strengthBar = new ScrollingImage((DesignResolution.getDesignWidth() - selectPanelWidth) / 2, strengthBarPadding, Assets.getInstance().getScrollTexture(), 0f, false, selectPanelWidth, size - strengthBarPadding * 2, false);
        starSprite = new AnimatedSprite(0, 0, false, 0, null, null, null, null, null, 511, null);
        // A sprite acts even while hidden, so it gets the first star's frames before any selection.
        AnimatedSprite.setFramesWithDefaults(starSprite, 0, 0, Assets.getInstance().getStarSprites()[0], new float[]{0.125f, 0.125f, 0.125f, 2.0f}, 0f, 0, false, 0, 0, null, 1008, null);
        starSprite.setVisible(false);
        nameLabel = LabelFactoryKt.createLabel((DesignResolution.getDesignWidth() - selectPanelWidth) / 2 + size + textPadding, 0, Assets.getInstance().getLabelFont());
        fleetPanel = new ShipIcon(null, null, null, null, null, 31, null);
        countLabel = LabelFactoryKt.createLabel((DesignResolution.getDesignWidth() - selectPanelWidth) / 2 + size + textPadding, 12, Assets.getInstance().getLabelFont(), null, false, null, 8);
        // No badge shows ships in general; the fallback ship badge stands for them.
        shipIcon = IconBadgeFactoryKt.createIconBadge(0, 0, IconType2.SCOUT_ICON, true);
        infoLabel = LabelFactoryKt.createLabel(0, 0, Assets.getInstance().getSmallFont(), null, false, null, 8);
        unitLabels = new ArrayList<>();
        unitIcons = new ArrayList<>();

        // Added first so it is drawn behind every other actor.
        addActor(TextureActorFactoryKt.createTextureActor((DesignResolution.getDesignWidth() - selectPanelWidth) / 2, strengthBarPadding, selectPanelWidth, size - strengthBarPadding * 2, Assets.getInstance().getPanelTexture()));
        nameLabel.setIntY(size / 2 - nameLabel.getTextWidth() / 2); //center name label according to selection panel size
        addActor(strengthBar);
        addActor(starSprite);
        addActor(nameLabel);
        addActor(fleetPanel);
        addActor(countLabel);
        addActor(shipIcon);
        addActor(infoLabel);
        // Each label sits at y 12 and each badge at y 20. showFleet only ever changes their x.
        for (int i = 0; i < 8; i++) {
            NavigableLabel label = LabelFactoryKt.createLabel(0, 12, Assets.getInstance().getLabelFont());
            unitLabels.add(label);
            addActor(label);
            IconBadge icon = IconBadgeFactoryKt.createIconBadge(0, 20, IconType2.INFO, true);
            unitIcons.add(icon);
            this.addActor(icon);
        }
    }

    /**
     * Hides every child except the panel background, which always stays visible.
     */
    private void hideAll() {
        starSprite.setVisible(false);
        strengthBar.setVisible(false);
        nameLabel.setVisible(false);
        fleetPanel.setVisible(false);
        countLabel.setVisible(false);
        shipIcon.setVisible(false);
        infoLabel.setVisible(false);
        for (NavigableLabel label : unitLabels) {
            label.setVisible(false);
        }
        for (IconBadge icon : unitIcons) {
            icon.setVisible(false);
        }
    }

    /**
     * After this call the unit pools are empty. showFleet would then throw for any fleet with a
     * non-zero ship count, so the panel must not be shown again.
     */
    public void dispose() {
        strengthBar.dispose();
        starSprite.dispose();
        fleetPanel.dispose();
        nameLabel.remove();
        countLabel.remove();
        infoLabel.remove();
        shipIcon.remove();
        for (NavigableLabel label : unitLabels) {
            label.remove();
        }
        unitLabels.clear();
        for (IconBadge badge : unitIcons) {
            badge.remove();
        }
        unitIcons.clear();
        clearActions();
        clear();
        remove();
    }

    public void showSystem(StarSystem starSystem) {
        hideAll();
        // The sprite table holds three variants for each star type, so the index is ordinal * 3 +
        // variant. For example, ordinal 2 with variant 1 gives index 7. The last frame is held for
        // a random 2 to 3 seconds, chosen again on each call.
        AnimatedSprite.setFramesWithDefaults(starSprite, 0, 0, Assets.getInstance().getStarSprites()[starSystem.getStarType().ordinal() * 3 + starSystem.getVariant()], new float[]{0.125f, 0.125f, 0.125f, RandomUtil.INSTANCE.randomBetween(2.0f, 3.0f)}, 0f, 0, false, 0, 0, null, 1008, null);
        // This equals the panel's left edge, the same point as (designWidth - 700) / 2.
        starSprite.setX(DesignResolution.getDesignWidth() / 2f - 700 / 2f);
        starSprite.setWidth(size);
        starSprite.setHeight(size);
        starSprite.setVisible(true);
        NavigableLabel nameLabel = this.nameLabel;
        // unexplored systems show a placeholder instead of their name
        String name;
        if (EmpireRegistry.INSTANCE.getSelectedEmpire().isSystemExplored(starSystem.getId())) {
            name = Localization.localize(starSystem.getName());
        } else {
            name = Localization.getBundle().get("galaxy_select_unknown");
        }
        nameLabel.setText(name);
        // Centres the name vertically in the 100-high panel. For example, a text height of 20
        // gives y = 40.
        nameLabel.setIntY(size / 2 - nameLabel.getTextHeight() / 2);
        nameLabel.setVisible(true);
    }

    public void showFleet(Fleet fleet) {
        hideAll();
        // A fleet at a system shows that star at two-thirds size. A fleet in transit shows the
        // scrolling bar instead.
        if (!fleet.isInTransit()) {
            StarSystem starSystem = Galaxy.INSTANCE.getSystems().get(fleet.getSystemId());
            // Same frame lookup as showSystem, but playback uses the system's own animation speed.
            AnimatedSprite.setFramesWithDefaults(starSprite, 0, 0, Assets.getInstance().getStarSprites()[starSystem.getStarType().ordinal() * 3 + starSystem.getVariant()], new float[]{0.125f, 0.125f, 0.125f, RandomUtil.INSTANCE.randomBetween(2.0f, 3.0f)}, starSystem.getAnimationSpeed(), 0, false, 0, 0, null, 992, null);
            starSprite.setX(DesignResolution.getDesignWidth() / 2f - 700 / 2f);
            starSprite.setY(-10);
            starSprite.setWidth(size / 1.5f);
            starSprite.setHeight(size / 1.5f);
            starSprite.setVisible(true);
        } else {
            strengthBar.setVisible(true);
            ScrollingImage scrollingBackground = this.strengthBar;
            // Direction 0 runs the scroll in reverse, so the movement follows the fleet's heading.
            scrollingBackground.setReversed(fleet.getDirection() == 0);
            float speed;
            int ownerId = fleet.getOwnerId();
            // Owner ids 8 and 9 get fixed speeds without an empire lookup. Every other owner's
            // speed comes from its empire's race index, and unlisted races fall back to 0.1.
            if (ownerId == 8) {
                speed = 0.3f;
            } else if (ownerId == 9) {
                speed = 0.1f;
            } else {
                int raceIndex = EmpireRegistry.INSTANCE.getEmpire(ownerId).getRace();
                switch (raceIndex) {
                    case 5: {
                        speed = 0.2f;
                        break;
                    }
                    case 6: {
                        speed = 0.3f;
                        break;
                    }
                    case 7: {
                        speed = 0.4f;
                        break;
                    }
                    case 8: {
                        speed = 0.5f;
                        break;
                    }
                    default:
                        speed = 0.1f;
                }
            }
            scrollingBackground.setSpeed(speed);
        }
        fleetPanel.setX(DesignResolution.getDesignWidth() / 2f - 700 / 2f);
        fleetPanel.setY(0);
        int fleetSize = 100;
        Pair<ShipType, Integer> flag = fleet.getIconInfo();
        ShipType tmpShipType = flag.getFirst();
        int frame = flag.getSecond();
        // The fleet icon is always drawn with a base size of 100, scaled by the design's
        // select-screen size.
        fleetPanel.setShipIcon(fleet.getOwnerId(), tmpShipType, frame, fleetSize, fleet.getShipDesign().getSelectScreenSize(), fleet.getDirection(), fleet.isInTransit());
        fleetPanel.setVisible(true);
        NavigableLabel countLabel = this.countLabel;
        countLabel.setText(String.valueOf(fleet.getShipTotal()));
        countLabel.setVisible(true);
        IconBadge shipIcon = this.shipIcon;
        // Places the generic ship badge 7 units to the right of the total's text and 10 units
        // above the label.
        shipIcon.placeX((int) (countLabel.getX() + countLabel.getTextWidth() + 7));
        shipIcon.placeY((int) (countLabel.getY() + 10));
        shipIcon.setVisible(true);
        // This local refers to infoLabel, not the system name label.
        NavigableLabel nameLabel = this.infoLabel;
        nameLabel.setText(fleet.getName());
        nameLabel.setVisible(true);
        nameLabel.setIntX((DesignResolution.getDesignWidth() - 700) / 2 + size + 10);
        // Aligns the top of the fleet name 10 units below the panel's top edge.
        nameLabel.setIntY(size - 10 - nameLabel.getTextHeight());
        // The per-type breakdown starts 20 units to the right of the generic ship badge.
        float unitCountsPos = shipIcon.getX() + shipIcon.getWidth() + 20;
        // The array is indexed by ship type id, so it needs an entry for every type that fromIndex
        // returns for 0 to 7.
        int[] shipCounts = fleet.getShipCounts(fleet.getShipLimit(), true);
        int count = 0;
        // Walks type indices from 7 down to 0 and skips types with zero ships. Each non-zero type
        // takes the next pooled pair, so count never passes eight. Each entry places its label,
        // moves ahead by the text width plus 8, places its badge, then moves ahead by the badge
        // width plus 15. For example, a 12-wide text and a 16-wide badge put the badge 20 past the
        // label and the next label 51 past it.
        for (int i = 7; -1 < i; i--) {
            ShipType shipType = ShipType.Info.fromIndex(i);
            if (shipCounts[shipType.getId()] != 0) {
                unitLabels.get(count).setVisible(true);
                unitLabels.get(count).setText(String.valueOf(shipCounts[shipType.getId()]));
                unitLabels.get(count).setX(unitCountsPos);
                unitCountsPos += (unitLabels.get(count).getTextWidth() + 8);
                unitIcons.get(count).setVisible(true);
                unitIcons.get(count).setX(unitCountsPos);
                IconBadge shipIconActor = unitIcons.get(count);
                shipIconActor.setBadgeType(IconType2.Companion.fromShipType(shipType));
                unitCountsPos += shipIconActor.getWidth() + 15;
                count++;
            }
        }
    }
}
