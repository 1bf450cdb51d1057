/*
 * Builds a science option that starts the lab background music, switches the current scene to the
 * tech scene, asks that scene to show techs, and hides the message overlay.
 */
package dialogs;

import keyboard.MessageOverlay;

import app.core.Assets;

import app.game.UiButton;

import kotlin.Unit;

import com.garvavio.uciana.ui.scenes.SceneAccessorsKt;
import com.garvavio.uciana.ui.scenes.SceneHelper;
import com.garvavio.uciana.ui.scenes.SceneType;

import kotlin.jvm.functions.Function1;

import scene.BlankableIcon;
import scene.FocusNavigationKt;

public final class ScienceOption extends Option {

    private final BlankableIcon button = FocusNavigationKt.createIcon$default(0, 0, 0.0F, UiButton.SCIENCE, false,
            0, 0, null, null, null, null, null, 4087, null);
    private final Function1 action = new Function1() {
        public Unit invoke(Object overlay) {
            // The result of openScience is discarded and Unit is returned here instead; both are
            // the same Unit instance.
            ScienceOption.openScience((MessageOverlay) overlay);
            return Unit.INSTANCE;
        }
    };

    private static Unit openScience(MessageOverlay messageOverlay) {
        // The music starts before the switch is requested and is not tied to the callback.
        Assets.getInstance().playMusic("lab_background");
        SceneHelper.currentScene().switchScene(SceneType.TECH, () -> {
            SceneAccessorsKt.getTechScene().showTechs();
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
