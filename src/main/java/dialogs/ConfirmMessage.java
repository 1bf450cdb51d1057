package dialogs;

import app.game.UiButton;

import keyboard.MessageOverlay;

import com.garvavio.uciana.ui.scenes.SceneAccessorsKt;

import scene.BlankableIcon;
import scene.FocusNavigationKt;

/**
 * Option whose turn-icon button ends the current galaxy turn.
 */
public final class ConfirmMessage extends Option {
    private final BlankableIcon button;
    private final kotlin.jvm.functions.Function1 action;

    public ConfirmMessage() {
        this.button = FocusNavigationKt.createBlankableIcon(0, 0, 0.0F, UiButton.TURN, false, 0, 0, null, null, null, null, null, 4087, null);

        this.action = overlay -> confirm((MessageOverlay) overlay);
    }

    @Override
    public BlankableIcon getButton() {
        return button;
    }

    private static final kotlin.Unit confirm(MessageOverlay messageOverlay) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(messageOverlay, "messageOverlay");

        // The overlay is hidden first, so the messages the new turn shows in it stay on screen.
        messageOverlay.hide();
        SceneAccessorsKt.getGalaxyScene().endTurn();

        return kotlin.Unit.INSTANCE;
    }

    @Override
    public kotlin.jvm.functions.Function1 getAction() {
        return this.action;
    }
}
