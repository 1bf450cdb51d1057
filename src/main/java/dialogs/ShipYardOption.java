/*
 * Builds a ship yard option whose action switches from the current scene to the ship design scene,
 * opens the designer there through the switch callback, and hides the message overlay.
 */
package dialogs;

import keyboard.MessageOverlay;

import app.game.UiButton;

import kotlin.Unit;

import com.garvavio.uciana.ui.scenes.SceneAccessorsKt;
import com.garvavio.uciana.ui.scenes.SceneHelper;
import com.garvavio.uciana.ui.scenes.SceneType;

import kotlin.jvm.functions.Function1;

import scene.BlankableIcon;
import scene.FocusNavigationKt;

public final class ShipYardOption extends Option {

    private final BlankableIcon button = FocusNavigationKt.createIcon$default(0, 0, 0.0F, UiButton.SHIP_YARD, false,
            0, 0, null, null, null, null, null, 4087, null);
    private final Function1 action = new Function1() {
        public Unit invoke(Object overlay) {
            return openShipYard((MessageOverlay) overlay);
        }
    };

    private static Unit openShipYard(MessageOverlay messageOverlay) {
        // openDesigner is passed to switchScene rather than run directly, so it is called on the
        // ship design scene when switchScene invokes the callback.
        SceneHelper.currentScene().switchScene(SceneType.SHIP_DESIGN, () -> {
            SceneAccessorsKt.getShipDesignScene().openDesigner();
            return Unit.INSTANCE;
        });
        messageOverlay.hide();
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
