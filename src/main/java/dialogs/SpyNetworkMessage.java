/*
 * Renders a localized "spy_network_needed" line followed by a badge for a given empire: the
 * empire's background tinted with its colour and, at the same spot, the icon of its race. The
 * label is placed first because both badges compute their position from its final x, y and text
 * width.
 */
package dialogs;

import keyboard.MessageOverlay;

import app.core.Assets;
import app.core.DesignResolution;
import app.core.Localization;

import app.empire.Empire;

import app.game.IconType2;

import scene.IconBadge;
import scene.IconBadgeFactoryKt;
import scene.LabelFactoryKt;
import scene.NavigableLabel;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

public final class SpyNetworkMessage implements OverlayContent {

    private final Empire empire;

    public SpyNetworkMessage(Empire empire) {
        this.empire = empire;
    }

    @Override
    public void render(MessageOverlay messageOverlay) {
        BitmapFont font = Assets.getInstance().getFont();

        String text = Localization.getStringsBundle().get("spy_network_needed");
        // only the font and the text differ from the defaults
        NavigableLabel label = LabelFactoryKt.createLabel$default(0, 0, font, text, false, null, 0, 0, 0.0F, 0, 0.0F,
                false, 0, null, null, null, null, null, 262131, null);

        // The text sits 15 left of plain centring: a 1000-wide design and a 300-wide text give 500
        // - 15 - 150 = 335.
        label.setIntX(DesignResolution.getDesignWidth() / 2 - 15 - label.getTextWidth() / 2);
        label.setIntY(360 - label.getTextHeight() / 2);
        messageOverlay.add(label);

        // both badges sit at the same spot right of the text: empire background below, race icon on top
        IconBadge primaryBadge = IconBadgeFactoryKt.createIconBadge$default(
                label.getIntX() + label.getTextWidth() + 10, label.getIntY() + 5, 0.0F, IconType2.EMPIRE_BACKGROUND,
                40, false, 0.0F, empire.getTheme().getEmpireColor(), 0, 356, null
        );

        // With the label at x 335 and 300 wide, both badges land at x 645 and 5 beyond the label's
        // y.
        IconBadge secondaryBadge = IconBadgeFactoryKt.createIconBadge$default(
                label.getIntX() + label.getTextWidth() + 10, label.getIntY() + 5, 0.0F,
                IconType2.Companion.fromRace(empire.getRace()), 40, false, 0.0F, null, 0, 484, null
        );

        messageOverlay.add(primaryBadge);
        messageOverlay.add(secondaryBadge);
    }
}
