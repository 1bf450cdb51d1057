package dialogs;

import keyboard.MessageOverlay;

import app.game.UiButton;

import kotlin.Unit;

import com.garvavio.uciana.ui.scenes.BaseScene;
import com.garvavio.uciana.ui.scenes.SceneAccessorsKt;
import com.garvavio.uciana.ui.scenes.SceneHelper;
import com.garvavio.uciana.ui.scenes.SceneType;

import governors.GovernorsScene;

import kotlin.jvm.functions.Function1;

import scene.BlankableIcon;
import scene.FocusNavigationKt;

public final class GovernorsOption extends Option {

    private final BlankableIcon button = FocusNavigationKt.createIcon$default(0, 0, 0.0F, UiButton.GOVERNORS, false,
            0, 0, null, null, null, null, null, 4087, null);
    /**
     * The argument is cast to MessageOverlay; any other type fails with ClassCastException.
     */
    private final Function1 action = new Function1() {
        public Unit invoke(Object overlay) {
            return GovernorsOption.openGovernors((MessageOverlay) overlay);
        }
    };

    private static Unit openGovernors(MessageOverlay messageOverlay) {
        // Selecting a system is deferred to the switch callback, and the overlay is hidden right
        // after the switch is requested.
        BaseScene.switchScene$default(SceneHelper.currentScene(), SceneType.GOVERNORS, false, () -> {
            GovernorsScene.selectSystem$default(SceneAccessorsKt.getGovernorsScene(), 0, 1, null);
            return Unit.INSTANCE;
        }, 2, null);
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
