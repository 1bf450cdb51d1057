/*
 * Shows one governor, or an empty slot, as a 245-pixel-wide scene2d card with name, rarity and
 * type, up to five skill rows, a status-coloured frame, hire-offer details and up to two action
 * buttons. The constructor builds and attaches every actor once, and setGovernor then hides all
 * status-dependent parts and shows and positions only those the governor's status needs. The three
 * touch methods pass through highlightTarget to give hover feedback, and handleTap sends a tap to
 * a button's stored CardAction, which goes to GovernorManager, or to one of the two callbacks
 * given to the constructor. setGovernor must run before taps mean anything, because it sets the
 * governor and both button actions that handleTap reads.
 */
package app.governor;

import app.core.Assets;
import app.core.Localization;
import app.empire.EmpireRegistry;
import app.game.IconType2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import geometry.Point;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import model.Bonus;
import model.Governor;
import model.GovernorManager;

import scene.Button;
import scene.IconBadge;
import scene.IconBadgeFactoryKt;
import scene.ImageFactoryKt;
import scene.HitTestKt;
import scene.LabelFactoryKt;
import scene.NavigableImage;
import scene.NavigableLabel;
import scene.SelectableImage;
import scene.TextureActorFactoryKt;

import kotlin.collections.CollectionsKt;

public final class GovernorCard extends Group {

    /**
     * Invoked with the governor's system id when the system info panel is tapped.
     */
    private final Function1<Integer, Unit> systemDetailsAction;
    /**
     * Invoked with the shown governor when the frame is tapped outside both buttons and the system
     * panel.
     */
    private final Function1<Governor, Unit> governorDetailsAction;
    /**
     * Fixed at 245 in the constructor; every horizontal centring below starts from cardWidth / 2,
     * which is 122 in integer division.
     */
    private final int cardWidth;
    /**
     * Hover highlight; hidden by default and moved and resized by highlightTarget to sit behind
     * whichever area is touched.
     */
    private final SelectableImage background;
    /**
     * Panel at y 260 that is shown only when the card's frame is shortened to 250 and the governor
     * is in route or serves another system.
     */
    private final SystemInfoCard systemInfo;
    /**
     * Its height and colour encode the governor's status, and its bounds are the hit area for
     * opening governor details.
     */
    private final SelectableImage frame;
    private final NavigableImage portrait;
    private final IconBadge iconImage;
    private final NavigableLabel titleLabel;
    private final NavigableLabel statusLabel;
    private final NavigableLabel upkeepLabel;
    private final IconBadge creditsIcon;
    private final IconBadge turnIcon;
    private final NavigableLabel typeLabel;
    private final Button primaryButton;
    private final Button secondaryButton;
    private final IconBadge footerBar;
    /**
     * Null means the card shows the empty state; set by setGovernor and cleared by dispose.
     */
    private Governor governor;
    /**
     * Index of the system this card is shown for, or -1 for none. It decides whether an assigned
     * governor is the current one and is passed to assignGovernor; ASSIGN and REASSIGN buttons
     * stay hidden while it is -1.
     */
    private int assignedIndex;
    private final NavigableLabel initialCostLabel;
    private final Group initialCostGroup;
    private final IconBadge costIcon;
    private final Group offerGroup;
    private final Group costGroup;
    private final NavigableLabel percentLabel;
    private final IconBadge percentIcon;
    private final NavigableLabel assignedLabel;
    private final Group populationGroup;
    private final NavigableLabel populationLabel;
    private final IconBadge populationIcon;
    private final NavigableLabel turnsLabel;
    private final IconBadge turnsIcon;
    /**
     * Parallel to slotLabels: the icon at index i belongs to the label at index i.
     */
    private final List slotIcons;
    private final List slotLabels;
    private final NavigableLabel leavesLabel;
    /**
     * The actions the two buttons carry out on tap, set by the last switch in setGovernor;
     * statuses that show no buttons leave them as they were.
     */
    private CardAction primaryAction;
    private CardAction secondaryAction;
    /**
     * Frame height of the empty card, whose status text is centred at half of it, y 305.
     */
    private static final float FRAME_HEIGHT_EXPANDED = 610.0f;
    /**
     * Shared by both buttons; placed at y 475 and 540, they are 65 apart, leaving a 10-pixel gap.
     */
    private static final float BUTTON_HEIGHT = 55.0f;

    /**
     * What a button does when tapped; performAction maps HIRED to hiring, ASSIGN and REASSIGN both
     * to assigning, DISMISS and UNASSIGN to their manager calls, and NONE to nothing.
     */
    public enum CardAction {
        NONE,
        HIRED,
        REASSIGN,
        ASSIGN,
        DISMISS,
        UNASSIGN
    }

    /**
     * The order of addActor calls below is the draw order in scene2d, so the background highlight
     * is drawn under everything and the system panel and buttons above the rest.
     */
    public GovernorCard(int x, int y, Function1<Integer, Unit> showSystemDetailsMessage, Function1<Governor, Unit> showGovernorDetailsMessage) {
        this.systemDetailsAction = showSystemDetailsMessage;
        this.governorDetailsAction = showGovernorDetailsMessage;
        this.cardWidth = 245;
        this.assignedIndex = -1;
        this.slotIcons = new ArrayList();
        this.slotLabels = new ArrayList();
        this.background = TextureActorFactoryKt.createTextureActor$default(0, 0, this.cardWidth, 0, 0, Assets.getInstance().getBackgroundTexture(), 0.9f, false, 0, 0.0f, 0.0f, 0.0f, 0, null, null, null, null, null, 261915, null);
        this.frame = TextureActorFactoryKt.createTextureActor$default(0, 0, this.cardWidth, 0, 0, Assets.getInstance().getFrameTexture(), 0.0f, false, 0, 0.0f, 0.0f, 0.0f, 0, null, null, null, null, null, 262107, null);
        // The panel sits at y 260, just below the 250-high frame used when it is visible.
        this.systemInfo = new SystemInfoCard(0, 260, this.cardWidth);
        this.portrait = ImageFactoryKt.createImage$default(0, 0, 0.0f, 0, 0, this.cardWidth, 10, 0, false, 407, null);
        this.iconImage = IconBadgeFactoryKt.createIconBadge$default(0, 17, 0.0f, IconType2.INFO, 0, false, 0.0f, null, 0, 501, null);
        this.titleLabel = LabelFactoryKt.createLabel$default(35, 5, Assets.getInstance().getFont(), null, false, null, 0, 0, 0.75f, 0, 0.0f, false, 0, null, null, null, null, null, 261880, null);
        this.statusLabel = LabelFactoryKt.createLabel$default(10, 0, Assets.getInstance().getFont(), null, false, null, 1, 0, 0.0f, 0, 0.0f, true, this.cardWidth - 20, null, null, null, null, null, 255930, null);
        this.upkeepLabel = LabelFactoryKt.createLabel$default(5, 0, Assets.getInstance().getFont(), null, false, null, 0, 0, 0.75f, 0, 0.0f, false, 0, null, null, null, null, null, 261882, null);
        this.creditsIcon = IconBadgeFactoryKt.createIconBadge$default(0, 0, 0.0f, IconType2.CREDITS, 20, false, 0.0f, null, 0, 487, null);
        this.turnIcon = IconBadgeFactoryKt.createIconBadge$default(0, 0, 0.0f, IconType2.TURN, 20, false, 0.0f, null, 0, 487, null);
        BitmapFont font = Assets.getInstance().getFont();
        Color color = Color.GRAY;
        this.typeLabel = LabelFactoryKt.createLabel$default(35, 27, font, null, false, color, 0, 0, 0.7f, 0, 0.0f, false, 0, null, null, null, null, null, 261848, null);
        // Text and colours are left empty here; applyActionButton fills them in per action.
        this.primaryButton = new Button(0, 475, null, null, "", null, null, null, this.cardWidth, (int) BUTTON_HEIGHT, false, false, 0, 0, null, null, null, null, null, 521453, null);
        this.secondaryButton = new Button(0, 540, null, null, "", null, null, null, this.cardWidth, (int) BUTTON_HEIGHT, false, false, 0, 0, null, null, null, null, null, 521453, null);
        this.footerBar = IconBadgeFactoryKt.createIconBadge$default(this.cardWidth - 20, 0, 0.9f, IconType2.INFO, 20, false, 0.0f, null, 0, 482, null);
        this.initialCostGroup = new Group();
        this.initialCostLabel = LabelFactoryKt.createLabel$default(0, 0, Assets.getInstance().getFont(), null, false, null, 0, 0, 0.8f, 0, 0.0f, false, 0, null, null, null, null, null, 261883, null);
        this.costIcon = IconBadgeFactoryKt.createIconBadge$default(0, 5, 0.0f, IconType2.CREDITS, 20, false, 0.0f, null, 0, 485, null);
        this.offerGroup = new Group();
        this.costGroup = new Group();
        this.percentLabel = LabelFactoryKt.createLabel$default(0, 0, Assets.getInstance().getFont(), null, false, null, 0, 0, 0.8f, 0, 0.0f, false, 0, null, null, null, null, null, 261883, null);
        this.percentIcon = IconBadgeFactoryKt.createIconBadge$default(0, 5, 0.0f, IconType2.CREDITS, 20, false, 0.0f, null, 0, 485, null);
        // Fixed localized text that wraps within the full card width, part of the hire offer
        // block.
        this.assignedLabel = LabelFactoryKt.createLabel$default(0, 0, Assets.getInstance().getFont(), Localization.getBundle().get("governor_offer_assigned_system"), false, null, 1, 0, 0.8f, 0, 0.0f, true, this.cardWidth, null, null, null, null, null, 255667, null);
        this.populationGroup = new Group();
        this.populationLabel = LabelFactoryKt.createLabel$default(0, 0, Assets.getInstance().getFont(), Localization.getBundle().get("move_population_per"), false, null, 0, 0, 0.8f, 0, 0.0f, false, 0, null, null, null, null, null, 261875, null);
        this.populationIcon = IconBadgeFactoryKt.createIconBadge$default(0, 8, 0.0f, IconType2.TURN, 20, false, 0.0f, null, 0, 485, null);
        this.turnsLabel = LabelFactoryKt.createLabel$default(0, 0, Assets.getInstance().getFont(), null, false, null, 0, 0, 0.8f, 0, 0.0f, false, 0, null, null, null, null, null, 261867, null);
        this.turnsIcon = IconBadgeFactoryKt.createIconBadge$default(0, 0, 0.0f, IconType2.TURN, 20, false, 0.0f, null, 0, 455, null);
        this.leavesLabel = LabelFactoryKt.createLabel$default(0, 0, Assets.getInstance().getFont(), null, false, null, 1, 0, 0.8f, 0, 0.0f, true, this.cardWidth, null, null, null, null, null, 255659, null);
        // Starting at NONE makes a button tap before any setGovernor call a no-op that still
        // reports the tap as handled.
        this.primaryAction = CardAction.NONE;
        this.secondaryAction = CardAction.NONE;
        setPosition(x, y);
        addActor(this.background);
        addActor(this.frame);
        addActor(this.portrait);
        addActor(this.iconImage);
        addActor(this.typeLabel);
        addActor(this.titleLabel);
        addActor(this.statusLabel);
        addActor(this.upkeepLabel);
        addActor(this.creditsIcon);
        addActor(this.turnIcon);
        // Five skill rows, each an icon with a label beside it, 32 px apart
        for (int slot = 0; slot < 5; slot++) {
            int offsetY = slot * 32;
            // The icon sits 4 pixels below its label, e.g. slot 2 puts the label at y 124 and the
            // icon at y 128; horizontal positions are set per skill in setGovernor.
            IconBadge icon = IconBadgeFactoryKt.createIconBadge$default(0, offsetY + 64, 0.0f, IconType2.INFO, 30, false, 0.0f, null, 0, 485, null);
            addActor(icon);
            this.slotIcons.add(icon);
            NavigableLabel label = LabelFactoryKt.createLabel$default(0, offsetY + 60, Assets.getInstance().getFont(), null, false, null, 0, 0, 0.8f, 0, 0.0f, false, 0, null, null, null, null, null, 261881, null);
            addActor(label);
            this.slotLabels.add(label);
        }
        // Footer icon placed 20 pixels above the frame's bottom edge each time the frame height
        // changes.
        addActor(this.footerBar);
        // Label and icon share a group so the pair can be centred by moving only the group.
        addActor(this.initialCostGroup);
        this.initialCostGroup.addActor(this.initialCostLabel);
        this.initialCostGroup.addActor(this.costIcon);
        // One visibility switch on offerGroup shows or hides the percent row, the assigned-system
        // text and the population row together.
        addActor(this.offerGroup);
        this.offerGroup.addActor(this.costGroup);
        this.costGroup.addActor(this.percentLabel);
        this.costGroup.addActor(this.percentIcon);
        this.offerGroup.addActor(this.assignedLabel);
        this.offerGroup.addActor(this.populationGroup);
        this.populationGroup.addActor(this.populationLabel);
        this.populationGroup.addActor(this.populationIcon);
        addActor(this.turnsLabel);
        addActor(this.turnsIcon);
        addActor(this.leavesLabel);
        // Added last so the system panel and buttons are drawn over the skill rows and labels.
        addActor(this.systemInfo);
        addActor(this.primaryButton);
        addActor(this.secondaryButton);
    }

    public final int getCardWidth() {
        return this.cardWidth;
    }

    /**
     * Every status-dependent actor is hidden first so nothing from a previously shown governor
     * stays visible, and then four switches on the status run in order: frame layout, the hire
     * offer block, the turns countdown and the buttons. A null governor skips all of them and ends
     * in the empty state at the bottom.
     */
    public final void setGovernor(int assignedIndex, Governor governor) {
        this.assignedIndex = assignedIndex;
        this.governor = governor;
        // Only the unassigned, current-governor and empty cases put text back in this label.
        this.statusLabel.setText("");
        Iterator it = this.slotIcons.iterator();
        while (it.hasNext()) {
            ((IconBadge) it.next()).setVisible(false);
        }
        Iterator it2 = this.slotLabels.iterator();
        while (it2.hasNext()) {
            ((NavigableLabel) it2.next()).setVisible(false);
        }
        this.primaryButton.setVisible(false);
        this.secondaryButton.setVisible(false);
        this.titleLabel.setVisible(false);
        this.typeLabel.setVisible(false);
        this.portrait.setVisible(false);
        this.initialCostGroup.setVisible(false);
        this.offerGroup.setVisible(false);
        this.turnsLabel.setVisible(false);
        this.turnsIcon.setVisible(false);
        this.leavesLabel.setVisible(false);
        this.upkeepLabel.setVisible(false);
        this.creditsIcon.setVisible(false);
        this.turnIcon.setVisible(false);
        if (governor != null) {
            this.iconImage.setVisible(true);
            this.iconImage.setBadgeType(governor.getType().getIcon());
            this.titleLabel.setText(governor.getName());
            this.titleLabel.setVisible(true);
            this.typeLabel.setText(governor.getRarity().getDisplayName() + " " + governor.getType().getDisplayName());
            this.typeLabel.setVisible(true);
            this.portrait.setVisible(true);
            this.portrait.setRegion(governor.getRarity().getColor());
            // Skills fill slots from index 0 upward; only five slots exist, so a sixth skill would
            // make the list lookup throw.
            Iterator it3 = governor.getSkills().iterator();
            int index = 0;
            while (it3.hasNext()) {
                Bonus value = (Bonus) it3.next();
                int nextIndex = index + 1;
                // Guards the running index against wrapping past Integer.MAX_VALUE.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                NavigableLabel labelElem = (NavigableLabel) this.slotLabels.get(index);
                IconBadge iconObj = (IconBadge) this.slotIcons.get(index);
                labelElem.setVisible(true);
                labelElem.setText(value.getDisplayText());
                iconObj.setVisible(true);
                iconObj.setBadgeType(value.getType().getIcon());
                // Center the label and its icon together on the card
                int intWidth = (labelElem.getTextWidth() == 0 ? 30 : 35) + labelElem.getTextWidth();
                // Example: text width 100 gives a 135-pixel pair, label x 122 - 67 = 55 and icon x
                // 55 + 100 + 5 = 160. With empty text the pair is just the 30-pixel icon, centred
                // at x 122 - 15 = 107.
                labelElem.setIntX((this.cardWidth / 2) - (intWidth / 2));
                iconObj.placeX(labelElem.getTextWidth() != 0 ? labelElem.getIntX() + labelElem.getTextWidth() + 5 : (this.cardWidth / 2) - (intWidth / 2));
                index = nextIndex;
            }
            // Restores full opacity after the empty state set the frame to half alpha.
            this.frame.setAlpha(1.0f);
            switch (governor.getStatus()) {
                case FOR_HIRE:
                    // Full-height frames (465) are used when no system panel is shown; the footer
                    // then lands at y 445.
                    this.frame.setHeight(465.0f);
                    this.frame.setColor(Color.GREEN);
                    this.systemInfo.setVisible(false);
                    this.footerBar.setVisible(true);
                    this.footerBar.placeY((int) (this.frame.getHeight() - 20));
                    break;
                case UNASSIGNED:
                    this.frame.setHeight(465.0f);
                    this.frame.setColor(Color.BLUE);
                    this.systemInfo.setVisible(false);
                    this.statusLabel.setText(Localization.getBundle().get("governor_card_not_currently_assigned"));
                    this.statusLabel.setIntY(320);
                    this.footerBar.setVisible(true);
                    this.footerBar.placeY((int) (this.frame.getHeight() - 20));
                    break;
                case IN_ROUTE:
                    // Short frame so the system panel at y 260 can show the governor's destination
                    // below it.
                    this.frame.setHeight(250.0f);
                    this.frame.setColor(Color.WHITE);
                    this.systemInfo.setVisible(true);
                    this.systemInfo.setColonyIndex(governor.getSystemId());
                    this.footerBar.setVisible(true);
                    this.footerBar.placeY((int) (this.frame.getHeight() - 20));
                    // Upkeep text is the production bonus with a minus sign; the credits icon
                    // follows 5 pixels after the text and the turn icon 25 pixels after that, both
                    // 7 pixels below the text's y.
                    this.upkeepLabel.setText("-" + governor.getProductionBonus());
                    // Setting y to 245 minus the text height makes the text end at y 245 whatever
                    // the font height.
                    this.upkeepLabel.setIntY(245 - this.upkeepLabel.getTextHeight());
                    this.upkeepLabel.setVisible(true);
                    this.creditsIcon.placeX(this.upkeepLabel.getIntX() + this.upkeepLabel.getTextWidth() + 5);
                    this.creditsIcon.placeY(this.upkeepLabel.getIntY() + 7);
                    this.creditsIcon.setVisible(true);
                    this.turnIcon.placeX(this.creditsIcon.getPixelX() + 25);
                    this.turnIcon.placeY(this.upkeepLabel.getIntY() + 7);
                    this.turnIcon.setVisible(true);
                    break;
                case ASSIGNED:
                    this.upkeepLabel.setText("-" + governor.getProductionBonus());
                    this.upkeepLabel.setVisible(true);
                    this.creditsIcon.setVisible(true);
                    this.creditsIcon.placeX(this.upkeepLabel.getIntX() + this.upkeepLabel.getTextWidth() + 5);
                    this.turnIcon.setVisible(true);
                    this.turnIcon.placeX(this.creditsIcon.getPixelX() + 25);
                    // A governor whose system id equals assignedIndex is the current governor of
                    // the shown system, so the card grows to 530 with a status line instead of
                    // showing the system panel.
                    if (governor.getSystemId() == assignedIndex) {
                        this.frame.setHeight(530.0f);
                        this.frame.setColor(Color.WHITE);
                        this.systemInfo.setVisible(false);
                        this.statusLabel.setText(Localization.getBundle().get("governor_card_current_governor"));
                        this.statusLabel.setIntY(350);
                        this.footerBar.setVisible(true);
                        this.footerBar.placeY((int) (this.frame.getHeight() - 20));
                        this.upkeepLabel.setIntY(525 - this.upkeepLabel.getTextHeight());
                    } else {
                        this.frame.setHeight(250.0f);
                        this.frame.setColor(Color.WHITE);
                        this.systemInfo.setVisible(true);
                        this.systemInfo.setColonyIndex(governor.getSystemId());
                        this.footerBar.setVisible(true);
                        this.footerBar.placeY((int) (this.frame.getHeight() - 20));
                        this.upkeepLabel.setIntY(245 - this.upkeepLabel.getTextHeight());
                    }
                    // Icon rows are placed after the branch because the upkeep label's y depends
                    // on which branch ran.
                    this.creditsIcon.placeY(this.upkeepLabel.getIntY() + 7);
                    this.turnIcon.placeY(this.upkeepLabel.getIntY() + 7);
                    break;
                case RECALLED:
                case PENDING:
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            // Only the hire offer changes this; it is read only by the FOR_HIRE turns row below.
            int nextY = 250;
            switch (governor.getStatus()) {
                case FOR_HIRE:
                    this.initialCostGroup.setVisible(true);
                    this.offerGroup.setVisible(true);
                    this.initialCostLabel.setIntX(0);
                    // Initial-cost row at y 250, then percent, assigned-system text and population
                    // rows stacked below it. With every text height 20 and a 20-pixel population
                    // icon: percent row at 280, assigned text at 295, population row at 310, and
                    // the turns row at 20 + 30 + 310 = 360.
                    this.initialCostLabel.setText(Localization.getBundle().format("governor_offer_initial_cost", Integer.valueOf(governor.getCost())));
                    int costWidth = this.initialCostLabel.getIntX() + this.initialCostLabel.getTextWidth() + 5;
                    this.costIcon.placeX(costWidth);
                    int costGroupWidth = costWidth + this.costIcon.getPixelWidth();
                    // Example: cost text 120 wide gives costWidth 125, plus a 20-pixel icon 145,
                    // so the group starts at x 122 - 72 = 50.
                    this.initialCostGroup.setX((this.cardWidth / 2) - (costGroupWidth / 2));
                    this.initialCostGroup.setY(250);
                    int rowY = this.initialCostLabel.getTextHeight() + 260;
                    this.percentLabel.setText(governor.getEfficiency() + "%");
                    int percentWidth = this.percentLabel.getIntX() + this.percentLabel.getTextWidth() + 5;
                    this.percentIcon.placeX(percentWidth);
                    int percentGroupWidth = percentWidth + this.percentIcon.getPixelWidth();
                    this.costGroup.setX((this.cardWidth / 2) - (percentGroupWidth / 2));
                    this.costGroup.setY(rowY);
                    // Each following row starts 5 pixels before the end of the previous text,
                    // tightening the spacing.
                    int nextY2 = rowY + (this.percentLabel.getTextHeight() - 5);
                    this.assignedLabel.setIntY(nextY2);
                    int nextY3 = nextY2 + (this.assignedLabel.getTextHeight() - 5);
                    // The population label sits at x 0 inside its group, so its text width plus 5
                    // is where the icon goes.
                    int populationWidth = this.populationLabel.getTextWidth() + 5;
                    this.populationIcon.placeX(populationWidth);
                    int populationGroupWidth = populationWidth + this.populationIcon.getPixelWidth();
                    this.populationGroup.setX((this.cardWidth / 2) - (populationGroupWidth / 2));
                    this.populationGroup.setY(nextY3);
                    nextY = this.populationIcon.getPixelHeight() + 30 + nextY3;
                    break;
                default:
                    break;
            }
            switch (governor.getStatus()) {
                case FOR_HIRE:
                    this.turnsLabel.setText(String.valueOf(governor.getExperience()));
                    // Half the icon width and 2 more pixels are subtracted so the number and its
                    // icon are centred as a pair; e.g. text 20 wide and icon 20 wide give x 122 -
                    // 10 - 10 - 2 = 100 and the icon at 125.
                    this.turnsLabel.setIntX((((this.cardWidth / 2) - (this.turnsLabel.getTextWidth() / 2)) - (this.turnsIcon.getPixelWidth() / 2)) - 2);
                    this.turnsLabel.setIntY(nextY);
                    this.turnsLabel.setVisible(true);
                    this.turnsIcon.placeX(this.turnsLabel.getIntX() + this.turnsLabel.getTextWidth() + 5);
                    this.turnsIcon.placeY(this.turnsLabel.getIntY() + 8);
                    this.turnsIcon.setVisible(true);
                    this.leavesLabel.setText(Localization.getBundle().get("governor_card_till_leaves"));
                    // Localized text placed 2 pixels below the turns number.
                    this.leavesLabel.setIntY(this.turnsLabel.getIntY() + this.turnsLabel.getTextHeight() + 2);
                    this.leavesLabel.setVisible(true);
                    break;
                default:
                    break;
            }
            // Each branch returns, so a non-null governor never reaches the empty-state code after
            // this switch. In route, pending and recalled governors keep both buttons hidden from
            // the reset at the top.
            switch (governor.getStatus()) {
                case FOR_HIRE:
                    this.primaryAction = CardAction.DISMISS;
                    applyActionButton(this.primaryButton, this.primaryAction);
                    this.secondaryAction = CardAction.HIRED;
                    applyActionButton(this.secondaryButton, this.secondaryAction);
                    return;
                case UNASSIGNED:
                    this.primaryAction = CardAction.DISMISS;
                    applyActionButton(this.primaryButton, this.primaryAction);
                    this.secondaryAction = CardAction.ASSIGN;
                    applyActionButton(this.secondaryButton, this.secondaryAction);
                    return;
                case PENDING:
                case RECALLED:
                case IN_ROUTE:
                    return;
                case ASSIGNED:
                    // The current governor gets only an unassign button in the lower slot; a
                    // governor serving another system can be unassigned or moved here.
                    if (governor.getSystemId() == assignedIndex) {
                        this.primaryButton.setVisible(false);
                        this.secondaryAction = CardAction.UNASSIGN;
                        applyActionButton(this.secondaryButton, this.secondaryAction);
                        return;
                    }
                    this.primaryAction = CardAction.UNASSIGN;
                    applyActionButton(this.primaryButton, this.primaryAction);
                    this.secondaryAction = CardAction.REASSIGN;
                    applyActionButton(this.secondaryButton, this.secondaryAction);
                    return;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
        // Reached only for a null governor: a half-transparent white frame of full height with a
        // centred notice and no icon, footer or system panel.
        this.iconImage.setVisible(false);
        this.typeLabel.setVisible(false);
        this.portrait.setVisible(false);
        this.frame.setColor(Color.WHITE);
        this.frame.setHeight(FRAME_HEIGHT_EXPANDED);
        this.frame.setAlpha(0.5f);
        this.systemInfo.setVisible(false);
        this.footerBar.setVisible(false);
        this.statusLabel.setText(Localization.getBundle().get("governor_card_none_available"));
        this.statusLabel.setIntY((int) (this.frame.getHeight() / 2));
    }

    /**
     * Shows the button and sets its text and colours for the action; ASSIGN and REASSIGN show it
     * only when a target system exists, and NONE leaves the button untouched.
     */
    private final void applyActionButton(Button button, CardAction action) {
        switch (action) {
            case HIRED:
                button.setVisible(true);
                button.setText(Localization.getBundle().get("governor_card_action_hire"));
                button.setBackgroundColor(Color.WHITE);
                button.setTextColor(Color.BLACK);
                button.setHighlightColor(Color.DARK_GRAY);
                button.setPressedTextColor(Color.WHITE);
                // Dim the hire button when the empire cannot afford the governor
                button.getColor().a = EmpireRegistry.INSTANCE.getSelectedEmpire().getCredits() >= this.governor.getCost() ? 1.0f : 0.4f;
                return;
            case REASSIGN:
                button.setVisible(this.assignedIndex != -1);
                button.setText(Localization.getBundle().get("governor_card_action_reassign"));
                button.setBackgroundColor(Color.valueOf("2d69bc"));
                button.setTextColor(Color.WHITE);
                button.setHighlightColor(Color.valueOf("183c6d"));
                button.setPressedTextColor(Color.WHITE);
                return;
            case ASSIGN:
                button.setVisible(this.assignedIndex != -1);
                button.setText(Localization.getBundle().get("governor_card_action_assign"));
                button.setBackgroundColor(Color.valueOf("089412"));
                button.setTextColor(Color.WHITE);
                button.setHighlightColor(Color.valueOf("065a0d"));
                button.setPressedTextColor(Color.WHITE);
                return;
            case DISMISS:
                button.setVisible(true);
                button.setText(Localization.getBundle().get("governor_card_action_dismiss"));
                button.setBackgroundColor(Color.valueOf("b20909"));
                button.setTextColor(Color.WHITE);
                button.setHighlightColor(Color.valueOf("480606"));
                button.setPressedTextColor(Color.WHITE);
                return;
            case UNASSIGN:
                button.setVisible(true);
                button.setText(Localization.getBundle().get("governor_card_action_unassign"));
                button.setBackgroundColor(Color.valueOf("ce8720"));
                button.setTextColor(Color.WHITE);
                button.setHighlightColor(Color.valueOf("774d11"));
                button.setPressedTextColor(Color.WHITE);
                return;
            case NONE:
                return;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * All three touch phases just redo the hover hit test at the new position.
     */
    public final void touchDown(Point position) {
        highlightTarget(position);
    }

    public final void touchUp(Point position) {
        highlightTarget(position);
    }

    public final void touchDragged(Point position) {
        highlightTarget(position);
    }

    /**
     * Hit priority is frame first, and only with a governor shown, then the system panel, then the
     * buttons. Hiding the background first clears the highlight when the touch moves off every
     * area; button highlights are not cleared here but by clearSelection.
     */
    private final void highlightTarget(Point position) {
        this.background.setVisible(false);
        if (this.frame.contains(position) && this.governor != null) {
            SelectableImage selectableImage = this.background;
            selectableImage.setVisible(true);
            // Only position and height are copied; the highlight keeps the card width it was
            // created with.
            selectableImage.setX(this.frame.getX());
            selectableImage.setY(this.frame.getY());
            selectableImage.setHeight(this.frame.getHeight());
            return;
        }
        if (HitTestKt.containsPoint(this.systemInfo, position)) {
            SelectableImage selectableImage2 = this.background;
            selectableImage2.setVisible(true);
            selectableImage2.setX(this.systemInfo.getX());
            selectableImage2.setY(this.systemInfo.getY());
            // The highlight takes the panel's own card height rather than the frame's, covering
            // only the panel.
            selectableImage2.setHeight(this.systemInfo.getCardHeight());
            return;
        }
        if (HitTestKt.containsPoint(this.primaryButton, position)) {
            this.primaryButton.showHighlight();
        } else if (HitTestKt.containsPoint(this.secondaryButton, position)) {
            this.secondaryButton.showHighlight();
        }
    }

    /**
     * Buttons are tested before the panel and frame, so a button tap never also opens details.
     * Returns false only when the tap hits no button, misses the panel and falls outside the frame
     * or the card has no governor, letting the caller pass the tap on.
     */
    public final boolean handleTap(Point position) {
        if (HitTestKt.containsPoint(this.primaryButton, position)) {
            return performAction(this.primaryAction);
        }
        if (HitTestKt.containsPoint(this.secondaryButton, position)) {
            return performAction(this.secondaryAction);
        }
        if (HitTestKt.containsPoint(this.systemInfo, position)) {
            Function1<Integer, Unit> endStepAction = this.systemDetailsAction;
            Governor governor = this.governor;
            endStepAction.invoke(governor.getSystemId());
            return true;
        }
        // A tap outside the frame that missed the buttons and panel is not handled here.
        if (!this.frame.contains(position)) {
            return false;
        }
        Governor governor2 = this.governor;
        if (governor2 == null) {
            return false;
        }
        this.governorDetailsAction.invoke(governor2);
        return true;
    }

    /**
     * Each manager call receives the governor's id, or null when no governor is shown; ASSIGN and
     * REASSIGN both target assignedIndex. Every action, NONE included, reports the tap as handled.
     */
    private final boolean performAction(CardAction action) {
        String id = null;
        switch (action) {
            case HIRED:
                GovernorManager governorManager = GovernorManager.INSTANCE;
                Governor governor = this.governor;
                if (governor != null) {
                    id = governor.getId();
                }
                governorManager.hireGovernor(id);
                return true;
            case REASSIGN:
            case ASSIGN:
                GovernorManager governorManager2 = GovernorManager.INSTANCE;
                Governor governor2 = this.governor;
                if (governor2 != null) {
                    id = governor2.getId();
                }
                governorManager2.assignGovernor(id, this.assignedIndex);
                return true;
            case DISMISS:
                GovernorManager governorManager3 = GovernorManager.INSTANCE;
                Governor governor3 = this.governor;
                if (governor3 != null) {
                    id = governor3.getId();
                }
                governorManager3.dismissGovernor(id);
                return true;
            case UNASSIGN:
                GovernorManager governorManager4 = GovernorManager.INSTANCE;
                Governor governor4 = this.governor;
                if (governor4 != null) {
                    id = governor4.getId();
                }
                governorManager4.unassignGovernor(id);
                return true;
            case NONE:
                return true;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Drops the hover highlight and returns both buttons to their normal state, undoing what
     * highlightTarget showed.
     */
    public final void clearSelection() {
        this.background.setVisible(false);
        this.primaryButton.reset();
        this.secondaryButton.reset();
    }

    /**
     * Drops the governor, disposes the system panel and buttons, detaches every child, then clears
     * any remaining children and detaches the card from its parent.
     */
    public final void dispose() {
        this.governor = null;
        this.systemInfo.dispose();
        this.primaryButton.dispose();
        this.secondaryButton.dispose();
        Iterator it = this.slotIcons.iterator();
        while (it.hasNext()) {
            IconBadge icon = (IconBadge) it.next();
            icon.remove();
        }
        // Emptying the slot lists after detaching their actors leaves the card with no skill rows.
        this.slotIcons.clear();
        Iterator it3 = this.slotLabels.iterator();
        while (it3.hasNext()) {
            NavigableLabel label = (NavigableLabel) it3.next();
            label.remove();
        }
        this.slotLabels.clear();
        this.background.remove();
        this.frame.remove();
        this.portrait.remove();
        this.iconImage.remove();
        this.titleLabel.remove();
        this.statusLabel.remove();
        this.upkeepLabel.remove();
        this.creditsIcon.remove();
        this.turnIcon.remove();
        this.typeLabel.remove();
        this.footerBar.remove();
        this.initialCostLabel.remove();
        this.costIcon.remove();
        this.initialCostGroup.remove();
        this.percentLabel.remove();
        this.percentIcon.remove();
        this.costGroup.remove();
        this.assignedLabel.remove();
        this.populationLabel.remove();
        this.populationIcon.remove();
        this.populationGroup.remove();
        this.offerGroup.remove();
        this.turnsLabel.remove();
        this.turnsIcon.remove();
        this.leavesLabel.remove();
        // clear() removes children still attached, such as the groups' remaining members, before
        // the card removes itself.
        clearActions();
        clear();
        remove();
    }
}
