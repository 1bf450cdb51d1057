/*
 * Builds a dialog option whose close icon, when chosen, runs a response supplied by the caller.
 * The action ignores the overlay it is given, so the response alone decides what happens next.
 */
package dialogs;

import keyboard.MessageOverlay;

import app.game.UiButton;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import scene.BlankableIcon;
import scene.FocusNavigationKt;

public final class CloseOption extends Option {

    private final BlankableIcon button = FocusNavigationKt.createIcon$default(0, 0, 0.0F, UiButton.CLOSE, false,
            0, 0, null, null, null, null, null, 4087, null);
    private final Function1 action;

    public CloseOption(Function0 response) {
        // The overlay argument arrives untyped and is cast to MessageOverlay, so any other
        // argument throws ClassCastException.
        action = new Function1() {
            public Unit invoke(Object overlay) {
                return closeDialog(response, (MessageOverlay) overlay);
            }
        };
    }

    // the overlay is left to the response to close
    private static Unit closeDialog(Function0 facade, MessageOverlay messageOverlay) {
        facade.invoke();
        return Unit.INSTANCE;
    }

    @Override
    public BlankableIcon getButton() {
        return this.button;
    }

    @Override
    public Function1 getAction() {
        return this.action;
    }
}
