/*
 * Option that shows the close icon and, when chosen, dismisses the overlay it was chosen from. Its
 * button and action are built once in the constructor, and the getters return those same objects
 * each time.
 */
package dialogs;

import app.game.UiButton;

import keyboard.MessageOverlay;

import scene.BlankableIcon;
import scene.FocusNavigationKt;

public final class CloseMessage extends Option {
    private final BlankableIcon button;
    private final kotlin.jvm.functions.Function1 action;

    public CloseMessage() {
        this.button = FocusNavigationKt.createBlankableIcon(0, 0, 0.0F, UiButton.CLOSE, false, 0, 0, null, null, null, null, null, 4087, null);

        this.action = overlay -> close((MessageOverlay) overlay);
    }

    @Override
    public BlankableIcon getButton() {
        return button;
    }

    /**
     * Uses dismiss, unlike the scene-opening options, which call hide.
     */
    private static final kotlin.Unit close(MessageOverlay messageOverlay) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(messageOverlay, "messageOverlay");

        messageOverlay.dismiss();

        return kotlin.Unit.INSTANCE;
    }

    @Override
    public kotlin.jvm.functions.Function1 getAction() {
        return this.action;
    }
}
