/*
 * Shows one empire as seen by another: name, emblem, race picture, a coloured diplomatic status
 * line, optional attitude text, per-turn credit and research effects, and up to two rows of small
 * markers for other empires. The constructor creates every actor, including seven reusable marker
 * pairs, once; showRace then rewrites texts, colours, alphas and positions for the given empire
 * and can be called again and again. The marker rows are built by layoutRow, which places a row
 * icon and passes each qualifying empire to bindSlot, with a running x position and slot counter
 * shared between the two rows. dispose tears the whole group down.
 */
package app.ui.panels;

import app.core.Assets;
import app.core.Localization;
import app.empire.Attitude;
import app.empire.Empire;
import app.empire.EmpireRegistry;
import app.empire.Treaty;
import app.game.IconType2;
import app.game.IconType;
import app.settings.SettingsStore;

import scene.IconBadge;
import scene.IconBadgeFactoryKt;
import scene.ImageFactoryKt;
import scene.LabelFactoryKt;
import scene.NavigableIcon;
import scene.NavigableIconFactoryKt;
import scene.NavigableImage;
import scene.NavigableLabel;
import scene.SelectableImage;
import scene.TextureActorFactoryKt;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class RaceStatusPanel extends Group {
    private final NavigableImage background;
    private final IconBadge creditsIcon;
    private final NavigableIcon emblem;
    /**
     * fleetSlots and infoSlots are parallel lists of seven; the same index addresses an image and
     * a badge that bindSlot always places together.
     */
    private final List fleetSlots;
    private final List infoSlots;
    private final SelectableImage raceIcon;
    private final IconBadge scienceIcon;
    private final NavigableLabel statusDetail;
    private final NavigableLabel statusLabel;
    private final NavigableLabel powerLabel;
    private final IconBadge allianceIcon;
    private final IconBadge warIcon;
    private final NavigableLabel scoreLabel;
    private final NavigableLabel scoreDelta;

    /**
     * Index of the empire last passed to showRace; -1 until the first call.
     */
    private int selectedIndex = -1;

    public RaceStatusPanel(int x, int y) {

        // The first texture region seeds raceIcon, so this list must not be empty when the panel
        // is built.
        List textures = Assets.getInstance().getTextureRegions();

        this.background = ImageFactoryKt.createNavigableImage$default(
                0,
                0,
                0.0F,
                0,
                0,
                640,
                120,
                0,
                false,
                407,
                null
        );

        this.emblem = NavigableIconFactoryKt.createNavigableIcon$default(
                15,
                10,
                0.0F,
                IconType.NONE,
                false,
                0,
                0,
                0,
                0,
                0.0F,
                0,
                0,
                0.0F,
                null,
                null,
                null,
                null,
                null,
                262132,
                null
        );

        this.raceIcon = TextureActorFactoryKt.createRegionActor$default(
                550,
                10,
                0,
                0,
                0,
                (TextureRegion) textures.get(0),
                0.0F,
                false,
                0,
                0.0F,
                0.0F,
                0.0F,
                0,
                null,
                null,
                null,
                null,
                null,
                262108,
                null
        );

        this.powerLabel = LabelFactoryKt.createNavigableLabel$default(
                130,
                2,
                Assets.getInstance().getFont(),
                null,
                false,
                null,
                0,
                0,
                0.9F,
                0,
                0.0F,
                false,
                0,
                null,
                null,
                null,
                null,
                null,
                261880,
                null
        );

        // statusLabel and statusDetail start at the same spot; showRace moves the detail to just
        // right of the status text.
        this.statusLabel = LabelFactoryKt.createNavigableLabel$default(
                130,
                40,
                Assets.getInstance().getSmallFont(),
                null,
                false,
                null,
                0,
                0,
                0.8F,
                0,
                0.0F,
                false,
                0,
                null,
                null,
                null,
                null,
                null,
                261880,
                null
        );

        this.statusDetail = LabelFactoryKt.createNavigableLabel$default(
                130,
                40,
                Assets.getInstance().getSmallFont(),
                null,
                false,
                null,
                0,
                0,
                0.8F,
                0,
                0.0F,
                false,
                0,
                null,
                null,
                null,
                null,
                null,
                261880,
                null
        );

        this.scoreLabel = LabelFactoryKt.createNavigableLabel$default(
                0,
                0,
                Assets.getInstance().getSmallFont(),
                null,
                false,
                null,
                0,
                0,
                0.0F,
                0,
                0.0F,
                false,
                0,
                null,
                null,
                null,
                null,
                null,
                262139,
                null
        );

        this.creditsIcon = IconBadgeFactoryKt.createIconBadge$default(
                510,
                0,
                0.0F,
                IconType2.CREDITS,
                0,
                false,
                0.0F,
                null,
                0,
                470,
                null
        );

        this.scoreDelta = LabelFactoryKt.createNavigableLabel$default(
                0,
                0,
                Assets.getInstance().getSmallFont(),
                null,
                false,
                null,
                0,
                0,
                0.0F,
                0,
                0.0F,
                false,
                0,
                null,
                null,
                null,
                null,
                null,
                262139,
                null
        );

        this.scienceIcon = IconBadgeFactoryKt.createIconBadge$default(
                510,
                0,
                0.0F,
                IconType2.SCIENCE,
                0,
                false,
                0.0F,
                null,
                0,
                470,
                null
        );

        this.allianceIcon = IconBadgeFactoryKt.createIconBadge$default(
                130,
                80,
                0.0F,
                IconType2.ALLIANCE,
                0,
                false,
                0.0F,
                null,
                0,
                468,
                null
        );

        this.warIcon = IconBadgeFactoryKt.createIconBadge$default(
                0,
                80,
                0.0F,
                IconType2.WAR,
                0,
                false,
                0.0F,
                null,
                0,
                469,
                null
        );

        this.fleetSlots = new ArrayList();
        this.infoSlots = new ArrayList();
        this.setX(x);
        this.setY(y);
        // Children are added in this order, so actors added later draw over earlier ones.
        this.addActor(this.background);
        this.addActor(this.emblem);
        this.addActor(this.powerLabel);
        this.addActor(this.statusLabel);
        this.addActor(this.statusDetail);
        this.addActor(this.scoreLabel);
        this.addActor(this.creditsIcon);
        this.addActor(this.scoreDelta);
        this.addActor(this.scienceIcon);
        this.addActor(this.raceIcon);
        this.addActor(this.allianceIcon);
        this.addActor(this.warIcon);

        // Seven image and badge pairs are made up front; showRace only shows, hides and moves them
        // and never creates new ones.
        for (int i = 0; i < 7; i++) {
            NavigableImage slotImage = ImageFactoryKt.createNavigableImage$default(
                    0,
                    80,
                    0.0F,
                    0,
                    30,
                    0,
                    0,
                    0,
                    false,
                    229,
                    null
            );
            this.addActor(slotImage);
            this.fleetSlots.add(slotImage);
            IconBadge infoBadge = IconBadgeFactoryKt.createIconBadge$default(
                    0,
                    80,
                    0.0F,
                    IconType2.INFO,
                    0,
                    false,
                    0.0F,
                    null,
                    0,
                    469,
                    null
            );
            this.addActor(infoBadge);
            this.infoSlots.add(infoBadge);
        }
    }

    // Lays out one row of empire slots behind the row icon and returns the width used.
    private static final int layoutRow(Ref.IntRef rowX, RaceStatusPanel panel, Ref.IntRef slotIndex, Empire empire, List empireIds, IconBadge rowIcon) {
        // offset stays 0 until the first qualifying id, which is what decides whether the row icon
        // appears; the icon takes the first 30 pixels and each marker 30 more. Example with rowX
        // 130 and two valid ids: icon at 130, markers at 160 and 190, result 90; with no valid ids
        // nothing is shown and 0 is returned.
        int offset = 0;

        for (Number number : (List<Number>) empireIds) {
            int empireId = number.intValue();
            // Ids outside 0..6 and empires that are not alive are skipped without using a slot.
            if (empireId >= 0 && empireId < 7 && EmpireRegistry.INSTANCE.getEmpire(empireId).isAlive()) {
                if (offset == 0) {
                    rowIcon.setVisible(true);
                    rowIcon.placeX(rowX.element);
                    offset += 30;
                }

                // slotIndex is shared by reference across both rows, so the second row takes the
                // pairs after those the first row used.
                panel.bindSlot(slotIndex.element++, empire, empireId, rowX.element + offset);
                offset += 30;
            }
        }

        return offset;
    }

    private void bindSlot(int slot, Empire empire, int empireId, int x) {
        boolean known;
        // A marker counts as known when it stands for the viewing empire itself or for one the
        // viewer has contact with.
        if (empire.getId() != empireId && !empire.hasContact(empireId)) {
            known = false;
        } else {
            known = true;
        }

        NavigableImage slotImage = (NavigableImage) this.fleetSlots.get(slot);
        slotImage.setVisible(known);
        slotImage.setIntX(x);
        // Tests the visibility set just above, so the image region is only changed for known
        // empires.
        if (slotImage.isVisible()) {
            slotImage.setRegion(empireId);
        }

        IconBadge infoBadge = (IconBadge) this.infoSlots.get(slot);
        // The badge is always shown: it gets a race-specific type when the empire is known, and
        // the unknown-empire type otherwise.
        infoBadge.setVisible(true);
        infoBadge.placeX(x);
        if (known) {
            IconType2.Companion badgeTypes = IconType2.Companion;
            infoBadge.setBadgeType(badgeTypes.fromRace(EmpireRegistry.INSTANCE.getEmpire(empireId).getRaceId()));
        } else {
            infoBadge.setBadgeType(IconType2.UNKNOWN_EMPIRE);
        }
    }

    /**
     * Removes each child and empties both slot lists, then clears actions and children and
     * detaches the group; showRace indexes those lists and must not be called afterwards.
     */
    public final void dispose() {
        this.background.remove();
        this.emblem.remove();
        this.raceIcon.remove();
        this.powerLabel.remove();
        this.statusLabel.remove();
        this.statusDetail.remove();
        this.scoreLabel.remove();
        this.creditsIcon.remove();
        this.scoreDelta.remove();
        this.scienceIcon.remove();
        this.allianceIcon.remove();
        this.warIcon.remove();

        for (NavigableImage slotImage : (List<NavigableImage>) this.fleetSlots) {
            slotImage.remove();
        }

        this.fleetSlots.clear();

        for (IconBadge infoBadge : (List<IconBadge>) this.infoSlots) {
            infoBadge.remove();
        }

        this.infoSlots.clear();
        this.clearActions();
        this.clear();
        this.remove();
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    public final void showRace(Empire empire, int empireIndex) {
        // empire is the viewer whose relations decide status, treaties and contact; shown is the
        // registry entry for empireIndex, whose name, race picture and id lists are displayed.
        Intrinsics.checkNotNullParameter(empire, "empire");

        this.selectedIndex = empireIndex;
        Empire shown = EmpireRegistry.INSTANCE.getEmpire(empireIndex);
        this.setVisible(true);
        NavigableImage background = this.background;
        background.setVisible(true);
        background.setRegion(empireIndex);
        background.setAlpha(0.5F);
        NavigableIcon emblem = this.emblem;
        IconType.Companion iconTypes = IconType.Companion;
        emblem.setIcon(iconTypes.forEmpire(empireIndex));
        emblem.setVisible(true);
        emblem.setAlpha(1.0F);
        NavigableLabel powerLabel = this.powerLabel;
        powerLabel.setText(shown.getName());
        powerLabel.setColor(new Color(0.65F, 0.65F, 0.65F, 1.0F));
        powerLabel.setVisible(true);
        powerLabel.setAlpha(1.0F);
        SelectableImage raceIcon = this.raceIcon;
        raceIcon.setDrawable(new TextureRegionDrawable((TextureRegion) Assets.getInstance().getTextureRegions().get(shown.getRaceTextureIndex())));
        raceIcon.setVisible(true);
        raceIcon.setAlpha(1.0F);
        NavigableLabel statusLabel = this.statusLabel;
        statusLabel.setVisible(true);
        statusLabel.setAlpha(1.0F);
        int scoreChange;
        // Status is taken from the first match in this order: destroyed, at war, allied,
        // non-aggression pact, then peace. A destroyed empire also gets a dimmed name, emblem,
        // background and race picture, and no attitude text.
        if (!EmpireRegistry.INSTANCE.getEmpire(empireIndex).isAlive()) {
            this.statusLabel.setColor(com.badlogic.gdx.graphics.Color.WHITE);
            this.statusLabel.setText(Localization.getStringsBundle().get("races_status_destroyed"));
            this.statusLabel.setAlpha(0.5F);
            this.powerLabel.setAlpha(0.5F);
            emblem.setAlpha(0.4F);
            background.setAlpha(0.2F);
            raceIcon.setAlpha(0.4F);
            this.statusDetail.setVisible(false);
        } else if (empire.isAtWar(empireIndex)) {
            this.statusLabel.setColor(Color.RED);
            this.statusLabel.setText(Localization.getStringsBundle().get("races_status_war"));
        } else if (empire.isAllied(empireIndex)) {
            this.statusLabel.setColor(com.badlogic.gdx.graphics.Color.GREEN);
            this.statusLabel.setText(Localization.getStringsBundle().get("races_status_alliance"));
        } else if (empire.getDiplomacy().hasTreaty(empireIndex, Treaty.NON_AGGRESSION_PACT)) {
            this.statusLabel.setColor(Color.CYAN);
            this.statusLabel.setText(Localization.getStringsBundle().get("races_status_non_aggression"));
        } else {
            this.statusLabel.setColor(com.badlogic.gdx.graphics.Color.WHITE);
            this.statusLabel.setText(Localization.getStringsBundle().get("races_status_peace"));
        }

        // The attitude note appears only when isHuman is true for the shown empire, that empire is
        // alive and the diplomatic option is off; it gives that empire's attitude towards the
        // registry's selected empire and sits 20 pixels right of the status text.
        if (shown.isHuman() && EmpireRegistry.INSTANCE.getEmpire(empireIndex).isAlive() && !SettingsStore.INSTANCE.isDiplomaticOptionEnabled()) {
            int attitudeValue = EmpireRegistry.INSTANCE.getEmpire(empireIndex).getAttitudeTowards(EmpireRegistry.INSTANCE.getSelectedIndex());
            Attitude attitude = Attitude.Info.of(attitudeValue);
            NavigableLabel statusDetail = this.statusDetail;
            statusDetail.setVisible(true);
            statusDetail.setText("(" + attitude.getDisplayName() + ")");
            statusDetail.setIntX(this.statusLabel.getIntX() + this.statusLabel.getTextWidth() + 20);
        } else {
            this.statusDetail.setVisible(false);
        }

        // The credits and research the treaties with this empire bring per turn.
        scoreChange = empire.getDiplomacy().playerEffect(empireIndex);
        int scienceChange = empire.getDiplomacy().researchBonus(empireIndex);
        // Positive changes get an explicit plus sign; negative ones already carry their minus from
        // String.valueOf.
        if (scoreChange != 0) {
            this.creditsIcon.setVisible(true);
            this.scoreLabel.setVisible(true);
            String scoreText;
            if (scoreChange > 0) {
                scoreText = "+" + scoreChange;
            } else {
                scoreText = String.valueOf(scoreChange);
            }

            this.scoreLabel.setText(scoreText);
            int offsetY;
            // The credits line is centred 35 pixels down when a positive research bonus will sit
            // below it, otherwise 60. Example: background y 0, text height 20 and bonus 3 give
            // label y 35 - 10 = 25 and icon y 27.
            if (scienceChange > 0) {
                offsetY = 35;
            } else {
                offsetY = 60;
            }

            this.scoreLabel.setIntY(this.background.getYPosition() + offsetY - this.scoreLabel.getTextHeight() / 2);
            this.creditsIcon.placeY(this.scoreLabel.getIntY() + 2);
            // Right-aligns the label 5 pixels left of the credits icon.
            this.scoreLabel.setIntX((this.creditsIcon.getPixelX() - this.scoreLabel.getTextWidth()) - 5);
        } else {
            this.creditsIcon.setVisible(false);
            this.scoreLabel.setVisible(false);
        }

        if (scienceChange != 0) {
            NavigableLabel scoreDelta = this.scoreDelta;
            scoreDelta.setText("+" + scienceChange);
            scoreDelta.setIntX((this.scienceIcon.getPixelX() - scoreDelta.getTextWidth()) - 5);
            // Places the research line so its y plus its text height reaches background y + 85,
            // right-aligned 5 pixels left of the science icon.
            scoreDelta.setIntY(this.background.getYPosition() + 85 - scoreDelta.getTextHeight());
            scoreDelta.setVisible(true);
            IconBadge scienceIcon = this.scienceIcon;
            scienceIcon.setVisible(true);
            scienceIcon.placeY(this.scoreDelta.getIntY() + 2);
        } else {
            this.scoreDelta.setVisible(false);
            this.scienceIcon.setVisible(false);
        }

        // Hides both row icons and all seven pairs so markers from a previously shown empire
        // vanish; layoutRow shows again only the ones it uses.
        this.allianceIcon.setVisible(false);
        this.warIcon.setVisible(false);
        for (NavigableImage slotImage : (List<NavigableImage>) this.fleetSlots) {
            slotImage.setVisible(false);
        }

        for (IconBadge infoBadge : (List<IconBadge>) this.infoSlots) {
            infoBadge.setVisible(false);
        }

        // Rows are built only for living empires. The first row starts at x 130; the second starts
        // after the first row's width plus a 30-pixel gap, or also at 130 when the first row was
        // empty. Example: a first row width of 90 moves rowX to 130 + 90 + 30 = 250.
        if (EmpireRegistry.INSTANCE.getEmpire(empireIndex).isAlive()) {
            Ref.IntRef rowX = new Ref.IntRef();
            Ref.IntRef slotIndex = new Ref.IntRef();
            rowX.element = 130;
            int rowWidth = layoutRow(rowX, this, slotIndex, empire, shown.getFleetSlotIndices(), this.allianceIcon);
            rowX.element += rowWidth + (rowWidth > 0 ? 30 : 0);
            layoutRow(rowX, this, slotIndex, empire, shown.getInfoSlotIndices(), this.warIcon);
        }
    }
}
