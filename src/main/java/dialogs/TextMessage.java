/*
 * Shows a single string as a label centred in a message overlay.
 */
package dialogs;

import app.core.Assets;
import app.core.DesignResolution;

import keyboard.MessageOverlay;

import scene.LabelFactoryKt;
import scene.NavigableLabel;

public final class TextMessage implements OverlayContent {

    private final String text;

    public TextMessage(String message) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "message");

        text = message;
    }

    @Override
    public void render(MessageOverlay messageOverlay) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(messageOverlay, "messageOverlay");

        NavigableLabel label = LabelFactoryKt.createLabel(0, 0, Assets.getInstance().getFont(), text, false, null, 1, 0, 0.0F, 0, 0.0F, true, 1000, null, null, null, null, null, 255923, null);

        // Centres the label horizontally and on y 360. With a 1280 design width, a 400-wide label
        // and a text height of 60, x is 440 and y is 240 - 30 + 120 = 330.
        label.setIntX(DesignResolution.getDesignWidth() / 2 - (int) label.getWidth() / 2);
        label.setIntY(240 - label.getTextHeight() / 2 + 120);

        messageOverlay.addActor(label);
    }
}
