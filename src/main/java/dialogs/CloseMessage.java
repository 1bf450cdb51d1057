package dialogs;

import app.game.UiButton;

import keyboard.MessageOverlay;

import scene.BlankableIcon;
import scene.FocusNavigationKt;

/**
 * Option with a close button whose action dismisses the overlay without changing scene.
 */
public final class CloseMessage extends Option {
    private final BlankableIcon button;
    private final n2.l_2 action;

    public CloseMessage() {
        super(null);

        this.button = FocusNavigationKt.createBlankableIcon(0, 0, 0.0F, UiButton.CLOSE, false, 0, 0, null, null, null, null, null, 4087, null);

        this.action = overlay -> close((MessageOverlay) overlay);
    }

    @Override
    public BlankableIcon getButton() {
        return button;
    }

    private static final c2.u_2 close(MessageOverlay messageOverlay) {
        o2.m_2.e(messageOverlay, "messageOverlay");

        // This calls dismiss, where the scene-switching options call hide instead.
        messageOverlay.dismiss();

        return c2.u_2.a;
    }

    @Override
    public n2.l_2 getAction() {
        return this.action;
    }
}
