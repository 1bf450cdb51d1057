/*
 * Fills a message overlay with one column for each warning that applies to a colony: an icon, a
 * localized title and a description. render sizes the window, collectWarnings decides which
 * warnings apply, and addWarning places each column around a centre x that steps 320 to the right.
 * warningTexts maps each warning type to its two strings. The colony is read only during render,
 * so the warnings reflect its state at that moment.
 */
package dialogs;

import app.core.Assets;
import app.core.DesignResolution;
import app.core.Localization;

import app.game.IconType2;

import com.garvavio.uciana.colonies.Colony;

import geometry.RandomUtil;

import keyboard.MessageOverlay;

import scene.IconBadge;
import scene.IconBadgeFactoryKt;
import scene.LabelFactoryKt;
import scene.NavigableLabel;

import java.util.ArrayList;
import java.util.List;

public final class ColonyWarningMessage implements OverlayContent {

    private final Colony colony;

    public ColonyWarningMessage(Colony colony) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(colony, "colony");

        this.colony = colony;
    }

    /**
     * Returns (title, description) from the strings bundle; types other than the four warnings get
     * a pair of empty strings.
     */
    private final kotlin.Pair warningTexts(IconType2 type) {

        kotlin.Pair texts;

        switch (type) {
            case STARVING:
                texts = new kotlin.Pair(Localization.getStringsBundle().get("warning_starving_title"),
                    Localization.getStringsBundle().get("warning_starving_description"));
                break;

            case BLOCKADE:
                texts = new kotlin.Pair(Localization.getStringsBundle().get("warning_blockade_title"),
                    Localization.getStringsBundle().get("warning_blockade_description"));
                break;

            case POWER_WARNING:
                texts = new kotlin.Pair(Localization.getStringsBundle().get("warning_power_title"),
                    Localization.getStringsBundle().get("warning_power_description"));
                break;

            case EMPTY_COLONY_WARNING:
                texts = new kotlin.Pair(Localization.getStringsBundle().get("warning_empty_colony_title"),
                    Localization.getStringsBundle().get("warning_empty_colony_description"));
                break;


            default:
                texts = new kotlin.Pair("", "");
                break;
        }

        return texts;
    }

    /**
     * Holds at most four entries, in a fixed left-to-right order: blockade, starving, power, empty
     * colony. An empty list means no warning applies.
     */
    private final List collectWarnings() {
        List warnings = new ArrayList();

        if (this.colony.isBlockaded()) {
            warnings.add(IconType2.BLOCKADE);
        }

        if (this.colony.isStarving()) {
            warnings.add(IconType2.STARVING);
        }

        if (this.colony.hasPowerWarning()) {
            warnings.add(IconType2.POWER_WARNING);
        }

        // Only a population of exactly zero counts as an empty colony.
        if (this.colony.getPopulation() == 0) {
            warnings.add(IconType2.EMPTY_COLONY_WARNING);
        }

        return warnings;
    }

    /**
     * xPos is the centre of the column. The labels are created at x 0 and moved once their width
     * is known, with the title at y 300 and the description at y 340.
     */
    private final void addWarning(int xPos, IconType2 type, MessageOverlay messageOverlay) {
        IconBadge icon = IconBadgeFactoryKt.createIconBadge(xPos - 23, 240, 0.0F, type, 45, false, 0.0F, null, 0, 484, null);

        RandomUtil.jitter(icon);
        messageOverlay.addActor(icon);

        kotlin.Pair texts = this.warningTexts(type);
        String title = (String) texts.getFirst();
        String description = (String) texts.getSecond();

        NavigableLabel titleLabel = LabelFactoryKt.createLabel(0, 300, Assets.getInstance().getFont(), title, false, null, 2, 0, 0.9F, 0, 0.0F, true, 310, null, null, null, null, null, 255665, null);
        // The cast applies before the division, so a width of 101.6 gives 101 / 2 = 50 and x =
        // xPos - 50.
        titleLabel.setIntX(xPos - (int) titleLabel.getWidth() / 2);
        messageOverlay.addActor(titleLabel);

        NavigableLabel descriptionLabel = LabelFactoryKt.createLabel(0, 340, Assets.getInstance().getSmallFont(), description, false, null, 2, 0, 0.9F, 0, 0.0F, true, 300, null, null, null, null, null, 255665, null);
        descriptionLabel.setIntX(xPos - (int) descriptionLabel.getWidth() / 2);
        messageOverlay.addActor(descriptionLabel);
    }

    @Override
    public void render(MessageOverlay messageOverlay) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(messageOverlay, "messageOverlay");

        messageOverlay.getWindow().setY(220.0F);
        messageOverlay.getWindow().setHeight(290.0F);

        // Centre the row of warnings, spaced 320 apart, within a 1280-wide band
        int xPos = (DesignResolution.getDesignWidth() - 1280) / 2;
        List warnings = this.collectWarnings();
        int size = warnings.size();
        // With a 1280 design width the base is 0. Two warnings start at 480, giving centres 480
        // and 800 around 640, and four warnings give centres 160, 480, 800 and 1120.
        switch (size) {
            case 1:
                xPos += 640;
                break;

            case 2:
                xPos += 480;
                break;

            case 3:
                xPos += 320;
                break;

            case 4:
                xPos += 160;
                break;

            default:
                // Only reached when there are no warnings, since collectWarnings returns at most
                // four; the loop then adds nothing.
                xPos = 0;
                break;
        }

        for (Object o : warnings) {
            IconType2 type = (IconType2) o;
            this.addWarning(xPos, type, messageOverlay);
            xPos += 320;
        }
    }
}
