/*
 * Renders the localized "mining_tech_needed" string as one label in the message overlay, centred
 * horizontally.
 */
package dialogs;

import keyboard.MessageOverlay;

import app.core.Assets;
import app.core.DesignResolution;
import app.core.Localization;

import scene.LabelFactoryKt;
import scene.NavigableLabel;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

public final class MiningTechNeededMessage implements OverlayContent {
    @Override
    public void render(MessageOverlay messageOverlay) {
        BitmapFont font = Assets.getInstance().getFont();

        String text = Localization.getStringsBundle().get("mining_tech_needed");
        // only the font and the text differ from the defaults
        NavigableLabel label = LabelFactoryKt.createLabel$default(0, 0, font, text, false, null, 0, 0, 0.0F, 0, 0.0F,
                false, 0, null, null, null, null, null, 262131, null);

        // Centring uses integer division: a 1000-wide design and a 301-wide text give 500 - 150 =
        // 350.
        label.setIntX(DesignResolution.getDesignWidth() / 2 - label.getTextWidth() / 2);
        // The label must be built before it is positioned, since both offsets depend on its
        // rendered text size.
        label.setIntY(360 - label.getTextHeight() / 2);
        messageOverlay.add(label);
    }
}
