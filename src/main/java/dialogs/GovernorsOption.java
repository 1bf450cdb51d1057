/*
 * Offers a governors button whose action moves the player from the current scene to the governors
 * scene, asks that scene to select a system, and dismisses the message overlay.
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

public final class GovernorsOption extends Option {

    private final BlankableIcon button = FocusNavigationKt.createIcon$default(0, 0, 0.0F, UiButton.GOVERNORS, false,
            0, 0, null, null, null, null, null, 4087, null);
    private final Function1 action = new Function1() {
        public Unit invoke(Object overlay) {
            return GovernorsOption.openGovernors((MessageOverlay) overlay);
        }
    };

    private static Unit openGovernors(MessageOverlay messageOverlay) {
        // selectSystem is handed to switchScene as a callback instead of being called directly, so
        // when it runs is up to switchScene.
        SceneHelper.currentScene().switchScene(SceneType.GOVERNORS, () -> {
            SceneAccessorsKt.getGovernorsScene().selectSystem();
            return Unit.INSTANCE;
        });
        // The overlay is hidden after the switch is requested, whatever scene was current.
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
