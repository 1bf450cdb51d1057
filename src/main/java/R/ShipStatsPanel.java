/*
 * Shows a ship in one of two views, chosen by setShip. A designed ship gets its armor and shield
 * figures with icons, then one icon per loadout slot. Any other ship gets the design's description
 * text. The constructor builds every actor once, including six slot label-and-icon pairs, and each
 * view only repositions, retexts and toggles them, hiding the other view's actors first. Layout
 * runs left to right on a running x offset, and compact mode splits slots into rows at y 30 and
 * 60.
 */
package R;

import app.core.Assets;
import app.game.IconType2;
import app.game.ShipPart;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import com.garvavio.uciana.ships.Ship;

import equipment.ComponentSlot;
import equipment.Shield;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

import scene.IconBadge;
import scene.IconBadgeFactoryKt;
import scene.LabelFactoryKt;
import scene.NavigableLabel;
import scene.SelectableImage;
import scene.TextureActorFactoryKt;

public final class ShipStatsPanel extends Group {
    /**
     * Fixed at construction; selects the two-row slot layout and the wrapped description.
     */
    private final boolean compact;
    private final NavigableLabel descriptionLabel;
    private final NavigableLabel countLabel;
    private final IconBadge armorIcon;
    private final NavigableLabel shieldLabel;
    private final IconBadge shieldIcon;
    private final List<NavigableLabel> countLabels;
    private final List<SelectableImage> slotIcons;

    public ShipStatsPanel(final int x, final int y, boolean compact) {
        this.compact = compact;
        descriptionLabel = LabelFactoryKt.createLabel(0, 3, Assets.getInstance().getLabelStyle(), null, false, null, 0, 0, 0.0F, 0, 0.0F, false, 0, null, null, null, null, null, 262136, null);
        countLabel = LabelFactoryKt.createLabel(0, 3, Assets.getInstance().getLabelStyle(), "##########", false, null, 0, 0, 0.0F, 0, 0.0F, false, 0, null, null, null, null, null, 262128, null);
        armorIcon = IconBadgeFactoryKt.createIconBadgeWithDefaults(0, 5, 0.0F, IconType2.ARMOR, 0, false, 0.0F, null, 0, 501, null);
        shieldLabel = LabelFactoryKt.createLabel(0, 3, Assets.getInstance().getLabelStyle(), "##########", false, null, 0, 0, 0.0F, 0, 0.0F, false, 0, null, null, null, null, null, 262128, null);
        shieldIcon = IconBadgeFactoryKt.createIconBadgeWithDefaults(0, 5, 0.0F, IconType2.SHIELD, 30, false, 0.0F, null, 0, 485, null);
        countLabels = new ArrayList();
        slotIcons = new ArrayList();
        setPosition(x, y);
        addActor(countLabel);
        addActor(armorIcon);
        addActor(shieldLabel);
        addActor(shieldIcon);
        // The six label/icon pairs made here are indexed by slot position 0 to 5 in showShipStats
        // and setAlpha.
        for (int slotIndex = 0; slotIndex < 6; slotIndex++) {
            NavigableLabel boxLabel = LabelFactoryKt.createLabel(0, 3, Assets.getInstance().getLabelStyle(), "##########", false, null, 0, 0, 0.0F, 0, 0.0F, false, 0, null, null, null, null, null, 262128, null);
            countLabels.add(boxLabel);
            addActor(boxLabel);
            TextureRegion textureRegion = (TextureRegion) Assets.getInstance().getShipPartRegions().get(ShipPart.NO_SHIELDS);
            // Slot icons start with the NO_SHIELDS region, and this throws NullPointerException at
            // construction if the assets lack it; showShipStats swaps in the real region.
            Objects.requireNonNull(textureRegion);
            SelectableImage icon = TextureActorFactoryKt.createRegionActor$default(0, 5, 0, 0, 30, textureRegion, 0.0F, false, 0, 0.0F, 0.0F, 0.0F, 0, null, null, null, null, null, 262093, null);
            slotIcons.add(icon);
            addActor(icon);
        }
        // Added last, so libGDX draws the description above the other children.
        addActor(descriptionLabel);
    }

    /**
     * Bit 1 of mask replaces x with 0, bit 2 replaces y with 0 and bit 4 forces compact off.
     */
    public ShipStatsPanel(int x, int y, boolean compact, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0 : x, (mask & 2) != 0 ? 0 : y, (mask & 4) != 0 ? false : compact);
    }

    private final void showShipStats(Ship ship) {
        descriptionLabel.setVisible(false);
        int labelY = compact ? 30 : 0;
        countLabel.setVisible(true);
        countLabel.setText(String.valueOf(ship.getArmorHitPoints()));
        // countLabel stays at x 0, so the armor icon sits one pixel past its text: a text width of
        // 12 puts the icon at 13, and a 20-wide icon makes the next x 13 + 20 + 5 = 38.
        int labelX = countLabel.getTextWidth() + 1;
        armorIcon.setVisible(true);
        armorIcon.placeX(labelX);
        int xOffset = labelX + (armorIcon.getPixelWidth() + 5);
        // Shield figures appear only when the shield is not the NoShield singleton, compared by
        // identity; otherwise the slots follow straight after the armor icon.
        if (ship.getShield() == Shield.NoShield.INSTANCE) {
            shieldLabel.setVisible(false);
            shieldIcon.setVisible(false);
        } else {
            shieldLabel.setVisible(true);
            shieldLabel.setIntX(xOffset);
            shieldLabel.setText(String.valueOf(ship.getShieldCapacity()));
            int iconX = xOffset + (shieldLabel.getTextWidth() + 1);
            shieldIcon.setVisible(true);
            shieldIcon.placeX(iconX);
            xOffset = iconX + (shieldIcon.getPixelWidth() + 5);
        }
        // All six pairs are hidden first, so a ship with fewer slots than the previous one leaves
        // no stale icons.
        Iterator<NavigableLabel> labelIt = countLabels.iterator();
        while (labelIt.hasNext()) {
            labelIt.next().setVisible(false);
        }
        Iterator<SelectableImage> slotIcon = slotIcons.iterator();
        while (slotIcon.hasNext()) {
            slotIcon.next().setVisible(false);
        }
        // The compact layout starts the slot row on its own line.
        if (compact) {
            xOffset = 0;
        }
        int x = 0;
        // x is the slot's index into the pre-built pairs; i holds the next index and is assigned
        // at the end of the body.
        for (Object entry : ship.getLoadout().getSlots()) {
            int i = x + 1;
            ComponentSlot slot = (ComponentSlot) entry;
            // In compact mode slots 0 to 2 share the row at y 30, and slot 3 onward starts a
            // second row at y 60 from x 0.
            if (compact && x == 3) {
                labelY = 60;
                xOffset = 0;
            }
            // A count is drawn only for capacities above 1: capacity 2 shows "2" and pushes the
            // icon right by that text width plus 1.
            if (slot.getCapacity() > 1) {
                countLabels.get(x).setVisible(true);
                countLabels.get(x).setIntX(xOffset);
                countLabels.get(x).setIntY(labelY + 3);
                countLabels.get(x).setText(String.valueOf(slot.getCapacity()));
                xOffset += countLabels.get(x).getTextWidth() + 1;
            }
            slotIcons.get(x).setVisible(true);
            slotIcons.get(x).setX(xOffset);
            slotIcons.get(x).setY(labelY + 5);
            SelectableImage selectableImage = slotIcons.get(x);
            // The slot's cost value is used as an index into ShipPart's entries to pick the icon
            // region.
            ShipPart partEnumValues = ShipPart.getEntries().get(slot.getCost());
            TextureRegion region = (TextureRegion) Assets.getInstance().getShipPartRegions().get(partEnumValues);
            TextureRegionDrawable d = new TextureRegionDrawable(region);
            selectableImage.setDrawable(d);
            // Advances past the icon plus a 5-pixel gap, truncated to int.
            xOffset += (int) (slotIcons.get(x).getWidth() + 5);
            x = i;
        }
    }

    private final void showDescription(Ship ship) {
        countLabel.setVisible(false);
        armorIcon.setVisible(false);
        shieldLabel.setVisible(false);
        shieldIcon.setVisible(false);
        Iterator<NavigableLabel> it = countLabels.iterator();
        while (it.hasNext()) {
            it.next().setVisible(false);
        }
        Iterator<SelectableImage> it2 = slotIcons.iterator();
        while (it2.hasNext()) {
            it2.next().setVisible(false);
        }
        descriptionLabel.setVisible(true);
        descriptionLabel.setText(ship.getDesign().getDescription());
        // Only compact mode sets wrap, width 235 and y 50; otherwise the label keeps whatever
        // wrap, width and y it already has.
        if (compact) {
            descriptionLabel.setWrap(true);
            descriptionLabel.setWidth(235.0f);
            descriptionLabel.setIntY(50);
        }
    }

    /**
     * Detaches every child, empties both lists, drops pending actions and removes the panel from
     * its parent.
     */
    public final void dispose() {
        descriptionLabel.remove();
        countLabel.remove();
        shieldLabel.remove();
        armorIcon.remove();
        shieldIcon.remove();
        Iterator<NavigableLabel> it = countLabels.iterator();
        while (it.hasNext()) {
            it.next().remove();
        }
        countLabels.clear();
        Iterator<SelectableImage> it2 = slotIcons.iterator();
        while (it2.hasNext()) {
            it2.next().remove();
        }
        slotIcons.clear();
        clearActions();
        clear();
        remove();
    }

    /**
     * Each branch hides the other view's actors, so repeated calls can switch one panel between
     * views.
     */
    public final void setShip(Ship ship) {
        if (ship.isDesigned()) {
            showShipStats(ship);
        } else {
            showDescription(ship);
        }
    }

    /**
     * Hidden actors get the alpha too, so they match when a later setShip shows them.
     */
    public final void setAlpha(float alpha) {
        descriptionLabel.setAlpha(alpha);
        countLabel.setAlpha(alpha);
        armorIcon.setAlpha(alpha);
        shieldLabel.setAlpha(alpha);
        shieldIcon.setAlpha(alpha);
        for (int i = 0; i < 6; i++) {
            countLabels.get(i).setAlpha(alpha);
            slotIcons.get(i).setAlpha(alpha);
        }
    }
}
