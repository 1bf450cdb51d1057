/*
 * Lays out a governor offer on the message overlay as stacked rows. The rows are a header, a
 * rarity-coloured image with the type icon, the governor's name and rarity/type title, a row of
 * skill bonuses with icons, the initial credit cost, and an efficiency row, followed by two
 * options. Each multi-piece row is built inside a Group while a running x counter sums the widths
 * of placed pieces. That total is then used to centre the group horizontally.
 */
package app.encounter;

import model.Bonus;
import model.Governor;

import dialogs.CloseMessage;
import dialogs.GovernorsOption;
import dialogs.Option;
import dialogs.OverlayContent;

import scene.IconBadge;
import scene.IconBadgeFactoryKt;
import scene.ImageFactoryKt;
import scene.LabelFactoryKt;
import scene.NavigableLabel;

import app.core.Assets;
import app.core.DesignResolution;
import app.core.Localization;
import app.game.IconType;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;

import keyboard.MessageOverlay;

import kotlin.collections.CollectionsKt;

public final class GovernorOfferMessage implements OverlayContent {

    /**
     * This is the source of every value shown. It is only read, and only during render.
     */
    private final Governor governor;

    public GovernorOfferMessage(Governor governor) {
        this.governor = governor;
    }

    @Override
    public void render(MessageOverlay messageOverlay) {
        // The panel is set to start at y 220 with height 290, spanning 220 to 510, which brackets
        // the row positions of 245 through 470 used below.
        messageOverlay.getPanel().setY(220f);
        messageOverlay.getPanel().setHeight(290f);

        // This muted grey is shared by the title, skills and costs labels. The header, name and
        // row labels pass null and keep the factory colour.
        Color textColor = Color.valueOf("bbbaba");

        // The last two arguments of the factory calls select which parameters keep their defaults.
        NavigableLabel header = LabelFactoryKt.createLabel(0, 0, Assets.getInstance().getTitleFont(), Localization.getStringsBundle().get("governor_offer_header"), false, null, 1, 0, 0f, 0, 0f, true, 1200, null, null, null, null, null, 255923, null);
        header.setIntX(DesignResolution.getDesignWidth()/2 - (int)(header.getWidth()/2));
        header.setIntY(245 - header.getTextHeight()/2);
        messageOverlay.addActor(header);

        // The image is tinted in the rarity colour and offset 130 left of the centre line. The
        // type icon badge is placed 15 left of centre at y 263.
        messageOverlay.addActor(ImageFactoryKt.createImage(DesignResolution.getDesignWidth()/2 - 130, 275, 0.8f, governor.getRarity().getColor(), 0, 260, 10, 0, false, 400, null));
        messageOverlay.addActor(IconBadgeFactoryKt.createIconBadge(DesignResolution.getDesignWidth()/2 - 15, 263, 0f, governor.getType().getIcon(), 0, false, 0f, null, 0, 500, null));

        // X is passed as 0 and corrected afterwards, because centring needs the label's measured
        // width.
        NavigableLabel nameLabel = LabelFactoryKt.createLabel(0, 290, Assets.getInstance().getBodyFont(), governor.getName(), false, null, 1, 0, 0f, 0, 0f, true, 1200, null, null, null, null, null, 255921, null);
        nameLabel.setIntX(DesignResolution.getDesignWidth()/2 - (int)(nameLabel.getWidth()/2));
        messageOverlay.addActor(nameLabel);

        // The rarity and type display names are joined with a space; for example, a rarity named
        // Rare and a type named Trader give "Rare Trader".
        NavigableLabel titleLabel = LabelFactoryKt.createLabel(0, 320, Assets.getInstance().getBodyFont(), governor.getRarity().getDisplayName() + " " + governor.getType().getDisplayName(), false, textColor, 1, 0, 0.8f, 0, 0f, false, 1200, null, null, null, null, null, 257681, null);
        titleLabel.setIntX(DesignResolution.getDesignWidth()/2 - (int)(titleLabel.getWidth()/2));
        messageOverlay.addActor(titleLabel);

        NavigableLabel skillsLabel = LabelFactoryKt.createLabel(0, 360, Assets.getInstance().getBodyFont(), Localization.getStringsBundle().get("governor_offer_skills"), false, textColor, 1, 0, 0.7f, 0, 0f, true, 1200, null, null, null, null, null, 255633, null);
        skillsLabel.setIntX(DesignResolution.getDesignWidth()/2 - (int)(skillsLabel.getWidth()/2));
        messageOverlay.addActor(skillsLabel);

        Group skillsGroup = new Group();
        int nextSkillX = 0;
        // For each skill, a text label is placed, followed by its icon. nextSkillX is the running
        // right edge: it advances by the text width plus 5, then by 40 more after the icon. For
        // text 100 wide, the label sits at 0, the icon at 105, and the next skill starts at 145.
        for (Bonus bonus : governor.getSkills()) {
            String bonusText = bonus.getDisplayText();
            NavigableLabel bonusLabel = LabelFactoryKt.createLabel(nextSkillX, 0, Assets.getInstance().getBodyFont(), bonusText, false, null, 0, 0, 0f, 0, 0f, false, 0, null, null, null, null, null, 262130, null);
            skillsGroup.addActor(bonusLabel);
            nextSkillX += bonusLabel.getTextWidth() + 5;

            skillsGroup.addActor(IconBadgeFactoryKt.createIconBadge(nextSkillX, 5, 0f, bonus.getType().getIcon(), 25, false, 0f, null, 0, 484, null));
            nextSkillX += 45 - 5;
        }
        // This trims the trailing gap before centring. With one skill whose text is 100 wide, the
        // width becomes 135, and the group starts 67 left of centre because of integer division.
        // With no skills the width is -10, so the group starts 5 right of centre.
        nextSkillX -= 10;
        skillsGroup.setX(DesignResolution.getDesignWidth()/2 - nextSkillX/2);
        skillsGroup.setY(385);
        messageOverlay.addActor(skillsGroup);

        NavigableLabel costsLabel = LabelFactoryKt.createLabel(0, 425, Assets.getInstance().getBodyFont(), Localization.getStringsBundle().get("governor_offer_costs"), false, textColor, 1, 0, 0.7f, 0, 0f, true, 1200, null, null, null, null, null, 255633, null);
        costsLabel.setIntX(DesignResolution.getDesignWidth()/2 - (int)(costsLabel.getWidth()/2));
        messageOverlay.addActor(costsLabel);

        // This counter is reused for both cost rows and reset between them.
        int nextCostX = 0;

        Group offerGroup = new Group();
        NavigableLabel offerLabel = LabelFactoryKt.createLabel(nextCostX, 0, Assets.getInstance().getBodyFont(), Localization.getStringsBundle().format("governor_offer_initial_cost", governor.getCost()), false, null, 0, 0, 0f, 0, 0f, false, 0, null, null, null, null, null, 262130, null);
        offerGroup.addActor(offerLabel);
        // The offer row width is the label width plus 5 plus the credits icon's pixel width.
        nextCostX += offerLabel.getTextWidth() + 5;
        IconBadge creditsIcon = IconBadgeFactoryKt.createIconBadge(nextCostX, 5, 0f, IconType.CREDITS, 0, false, 0f, null, 0, 500, null);
        offerGroup.addActor(creditsIcon);
        nextCostX += creditsIcon.getPixelWidth();
        offerGroup.setX(DesignResolution.getDesignWidth()/2 - nextCostX/2);
        offerGroup.setY(445);
        messageOverlay.addActor(offerGroup);

        Group efficiencyGroup = new Group();
        // The counter is reset so the efficiency row measures its own width from zero.
        nextCostX = 0;
        NavigableLabel efficiencyLabel = LabelFactoryKt.createLabel(nextCostX, 0, Assets.getInstance().getBodyFont(), governor.getEfficiency() + "%", false, null, 0, 0, 0f, 0, 0f, false, 0, null, null, null, null, null, 262130, null);
        efficiencyGroup.addActor(efficiencyLabel);
        nextCostX += efficiencyLabel.getTextWidth();
        efficiencyGroup.addActor(IconBadgeFactoryKt.createIconBadge(nextCostX + 5, 5, 0f, IconType.CREDITS, 0, false, 0f, null, 0, 500, null));
        // For efficiency text 40 wide, the credits icon sits at 45 and the assigned-system label
        // starts at 85. If that label is 120 wide, the turn icon sits at 215 and the row width
        // totals 245.
        nextCostX += 45;
        NavigableLabel effortLabel = LabelFactoryKt.createLabel(nextCostX, 0, Assets.getInstance().getBodyFont(), Localization.getStringsBundle().get("governor_offer_assigned_system"), false, null, 0, 0, 0f, 0, 0f, false, 0, null, null, null, null, null, 262130, null);
        efficiencyGroup.addActor(effortLabel);
        nextCostX += effortLabel.getTextWidth() + 10;
        efficiencyGroup.addActor(IconBadgeFactoryKt.createIconBadge(nextCostX, 5, 0f, IconType.TURN, 0, false, 0f, null, 0, 500, null));
        nextCostX += 30;
        efficiencyGroup.setX(DesignResolution.getDesignWidth()/2 - nextCostX/2);
        efficiencyGroup.setY(470);
        messageOverlay.addActor(efficiencyGroup);

        // The governors option comes first and close second, in the order given to the overlay.
        messageOverlay.setOptions(CollectionsKt.listOf(new Option[]{new GovernorsOption(), new CloseMessage()}));
    }
}
