/*
 * Builds the contents of a message overlay that describes one governor, or a single placeholder
 * line when no governor is given. render first resizes the overlay panel. It then adds, from top
 * to bottom, a centred name header, an image tinted with the rarity colour, the type icon, a
 * rarity and type subtitle, an optional hiring-cost row, an efficiency row and one centred line
 * per skill. Each later row's y is derived from the heights of the rows above it. When showActions
 * is set, the header uses a localized found-governor wording and the overlay gets a governors
 * option and a close option.
 */
package dialogs;

import app.core.Assets;
import app.core.DesignResolution;
import app.core.Localization;
import app.game.IconType2;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import kotlin.collections.CollectionsKt;
import keyboard.MessageOverlay;
import model.Bonus;
import model.Governor;
import model.Status2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import scene.IconBadge;
import scene.IconBadgeFactoryKt;
import scene.ImageFactoryKt;
import scene.LabelFactoryKt;
import scene.NavigableLabel;

public final class GovernorCard implements OverlayContent {
    /**
     * May be null; render then shows only the none-selected message.
     */
    @Nullable
    private final Governor governor;
    /**
     * Drives both the header wording and whether render installs the governors and close options.
     */
    private final boolean showActions;

    public GovernorCard(@Nullable Governor governor, boolean showActions) {
        this.governor = governor;
        this.showActions = showActions;
    }

    // Default-argument constructor: bit 2 of the mask means showActions falls back to false.
    public /* synthetic */ GovernorCard(Governor governor, boolean showActions, int mask, DefaultConstructorMarker marker) {
        this(governor, (mask & 2) != 0 ? false : showActions);
    }

    @Override // dialogs.OverlayContent
    public void render(@NotNull MessageOverlay messageOverlay) {
        // Panel geometry is set before any content is added, so every position below is relative
        // to this 180 y and 370 height frame.
        messageOverlay.getPanel().setY(180.0f);
        messageOverlay.getPanel().setHeight(370.0f);
        // Parsed once and shared by the placeholder label and the subtitle; the header and the
        // rows pass no colour to the label factory.
        Color textColor = Color.valueOf("bbbaba");
        // Copied to a local so that the single null check covers every later use.
        Governor governor = this.governor;
        if (governor == null) {
            NavigableLabel noneLabel = LabelFactoryKt.createLabel(50, 280, Assets.getInstance().getBodyFont(), Localization.getStringsBundle().get("governor_card_none_selected"), false, textColor, 0, 0, 0.8f, 0, 0.0f, false, 0, null, null, null, null, null, 261840, null);
            messageOverlay.addContent(noneLabel);
            // Returning here skips every row and the option setup, so a null governor leaves the
            // overlay without options from this card.
            return;
        }
        String title = this.showActions ? Localization.getStringsBundle().format("governor_found_header", governor.getName()) : governor.getName();
        BitmapFont headerFont = Assets.getInstance().getHeaderFont();
        NavigableLabel header = LabelFactoryKt.createLabel(0, 0, headerFont, title, false, null, 1, 0, 0.0f, 0, 0.0f, true, 1200, null, null, null, null, null, 255923, null);
        // Centres horizontally as half the design width minus half the label width; e.g. a width
        // of 1280 and a 300-px label give x = 640 - 150 = 490. The y line then centres the text on
        // y 205.
        header.setIntX((DesignResolution.getDesignWidth() / 2) - ((int) (header.getWidth() / 2)));
        header.setIntY(205 - (header.getTextHeight() / 2));
        messageOverlay.addContent(header);
        messageOverlay.addContent(ImageFactoryKt.createImage((DesignResolution.getDesignWidth() / 2) - 130, 235, 0.8f, governor.getRarity().getColor(), 0, 260, 10, 0, false, 400, null));
        messageOverlay.addContent(IconBadgeFactoryKt.createIconBadge((DesignResolution.getDesignWidth() / 2) - 15, 223, 0.0f, governor.getType().getIcon(), 0, false, 0.0f, null, 0, 500, null));
        NavigableLabel subtitle = LabelFactoryKt.createLabel(0, 250, Assets.getInstance().getBodyFont(), governor.getRarity().getDisplayName() + " " + governor.getType().getDisplayName(), false, textColor, 1, 0, 0.0f, 0, 0.0f, true, 1200, null, null, null, null, null, 255889, null);
        subtitle.setIntX((DesignResolution.getDesignWidth() / 2) - ((int) (subtitle.getWidth() / 2)));
        messageOverlay.addContent(subtitle);
        Group group = new Group();
        // Marks where the efficiency row goes; it starts at 290 and moves down only when the cost
        // row takes that spot.
        int rowY = 290;
        if (governor.getStatus() == Status2.FOR_HIRE) {
            Group costGroup = new Group();
            NavigableLabel costLabel = LabelFactoryKt.createLabel(0, 0, Assets.getInstance().getBodyFont(), Localization.getStringsBundle().format("governor_offer_initial_cost", Integer.valueOf(governor.getCost())), false, null, 0, 0, 0.0f, 0, 0.0f, false, 0, null, null, null, null, null, 262130, null);
            costGroup.addActor(costLabel);
            // The credits icon sits 5 px right of the cost text, and the text plus icon width is
            // centred the same way as the header.
            int textWidth = costLabel.getTextWidth() + 5;
            IconBadge costIcon = IconBadgeFactoryKt.createIconBadge(textWidth, 5, 0.0f, IconType2.CREDITS, 0, false, 0.0f, null, 0, 500, null);
            costGroup.addActor(costIcon);
            int width_3 = textWidth + costIcon.getPixelWidth();
            costGroup.setX((DesignResolution.getDesignWidth() / 2) - (width_3 / 2));
            costGroup.setY(290);
            messageOverlay.addContent(costGroup);
            // Pushes the efficiency row below the cost row by the cost text's height.
            rowY += costLabel.getTextHeight();
        }
        NavigableLabel efficiencyLabel = LabelFactoryKt.createLabel(0, 0, Assets.getInstance().getBodyFont(), governor.getEfficiency() + "%", false, null, 0, 0, 0.0f, 0, 0.0f, false, 0, null, null, null, null, null, 262130, null);
        group.addActor(efficiencyLabel);
        int textWidth2 = efficiencyLabel.getTextWidth();
        group.addActor(IconBadgeFactoryKt.createIconBadge(textWidth2 + 5, 5, 0.0f, IconType2.CREDITS, 0, false, 0.0f, null, 0, 500, null));
        // The assigned-system label starts 45 px past the efficiency text, leaving room for the
        // credits icon placed at +5.
        int systemX = textWidth2 + 45;
        NavigableLabel systemLabel = LabelFactoryKt.createLabel(systemX, 0, Assets.getInstance().getBodyFont(), Localization.getStringsBundle().get("governor_offer_assigned_system"), false, null, 0, 0, 0.0f, 0, 0.0f, false, 0, null, null, null, null, null, 262130, null);
        group.addActor(systemLabel);
        int textWidth3 = systemX + systemLabel.getTextWidth() + 10;
        group.addActor(IconBadgeFactoryKt.createIconBadge(textWidth3, 5, 0.0f, IconType2.TURN, 0, false, 0.0f, null, 0, 500, null));
        // Centres on the turn icon's x plus 30; e.g. a 40-px efficiency text puts the credits icon
        // at 45 and the system label at 85, and a 100-px system label puts the turn icon at 195,
        // so the row counts as 225 wide.
        group.setX((DesignResolution.getDesignWidth() / 2) - ((textWidth3 + 30) / 2));
        group.setY(rowY);
        messageOverlay.addContent(group);
        // Skills start 10 px below the efficiency row; e.g. rowY 320 and a 30-px text height give
        // 360, then each skill is 35 px lower (360, 395, 430...).
        int skillsY = rowY + efficiencyLabel.getTextHeight() + 10;
        int index = 0;
        for (Object obj : governor.getSkills()) {
            int nextIndex = index + 1;
            // Guards against int wraparound of the index; it can fire only after more than
            // Integer.MAX_VALUE skills.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            Bonus bonus = (Bonus) obj;
            int lineY = (index * 35) + skillsY;
            // All three parts of a skill line are created at x 0 because their positions depend on
            // all three widths, which are settled below.
            NavigableLabel textLabel = LabelFactoryKt.createLabel(0, lineY, Assets.getInstance().getBodyFont(), bonus.getDisplayText(), false, null, 0, 0, 1.0f, 0, 0.0f, false, 0, null, null, null, null, null, 261873, null);
            messageOverlay.addContent(textLabel);
            IconBadge typeIcon = IconBadgeFactoryKt.createIconBadge(0, lineY + 3, 0.0f, bonus.getType().getIcon(), 0, false, 0.0f, null, 0, 501, null);
            messageOverlay.addContent(typeIcon);
            NavigableLabel typeLabel = LabelFactoryKt.createLabel(0, lineY, Assets.getInstance().getBodyFont(), bonus.getType().getDisplayName(), false, null, 0, 0, 1.0f, 0, 0.0f, false, 0, null, null, null, null, null, 261873, null);
            messageOverlay.addContent(typeLabel);
            // The line width is text + 5 + icon + 5 + type label. Only the text is centred; the
            // icon and then the type label are chained to its right, so reordering these calls
            // would place them from stale x values.
            int textWidth4 = textLabel.getTextWidth() + 5 + typeIcon.getPixelWidth() + 5 + typeLabel.getTextWidth();
            textLabel.setIntX((DesignResolution.getDesignWidth() / 2) - (textWidth4 / 2));
            typeIcon.placeX(textLabel.getIntX() + textLabel.getTextWidth() + 5);
            typeLabel.setIntX(typeIcon.getPixelX() + typeIcon.getPixelWidth() + 5);
            index = nextIndex;
        }
        // Without actions the card leaves the overlay's options untouched.
        if (this.showActions) {
            messageOverlay.setOptions(CollectionsKt.listOf(new Option[]{new GovernorsOption(), new CloseMessage()}));
        }
    }
}
