/*
 * Renders a single title-font label, looked up under the no_direct_travel key, centred across the
 * design width on the message overlay. It keeps no state and sets no options.
 */
package app.encounter;

import dialogs.OverlayContent;

import scene.NavigableLabel;
import scene.LabelFactoryKt;

import app.core.Assets;
import app.core.DesignResolution;
import app.core.Localization;

import keyboard.MessageOverlay;

public final class NoDirectTravelMessage implements OverlayContent {
    @Override
    public void render(MessageOverlay messageOverlay) {
        NavigableLabel header = LabelFactoryKt.createLabel(0, 0, Assets.getInstance().getTitleFont(), Localization.getStringsBundle().get("no_direct_travel"), false, null, 1, 0, 0f, 0, 0f, true, 1200, null, null, null, null, null, 255923, null);
        header.setIntX(DesignResolution.getDesignWidth()/2 - (int)(header.getWidth()/2));
        // The midpoint of the text sits at y 360, so taller text grows equally on both sides of
        // that line.
        header.setIntY(360 - header.getTextHeight()/2);
        messageOverlay.addActor(header);
    }
}
