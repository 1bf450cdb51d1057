/*
 * Option with the empire icon that switches the current scene to the empire scene, with a callback
 * that shows it, and then hides the overlay. The button and action are built once per instance and
 * returned by the getters.
 */
package dialogs;

import app.game.UiButton;

import keyboard.MessageOverlay;

import com.garvavio.uciana.ui.scenes.SceneAccessorsKt;
import com.garvavio.uciana.ui.scenes.SceneHelper;
import com.garvavio.uciana.ui.scenes.SceneType;

import scene.BlankableIcon;
import scene.FocusNavigationKt;

public final class EmpireMessage extends Option {
    private final BlankableIcon button;
    private final kotlin.jvm.functions.Function1 action;

    public EmpireMessage() {
        this.button = FocusNavigationKt.createBlankableIcon(0, 0, 0.0F, UiButton.EMPIRE, false, 0, 0, null, null, null, null, null, 4087, null);

        this.action = overlay -> openEmpire((MessageOverlay) overlay);
    }

    @Override
    public BlankableIcon getButton() {
        return button;
    }

    private static final kotlin.Unit openEmpire(MessageOverlay messageOverlay) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(messageOverlay, "messageOverlay");

        // The switch is requested before the overlay is hidden. showEmpireScene runs as the
        // callback given to switchScene, not directly here.
        SceneHelper.currentScene().switchScene(SceneType.EMPIRE, () -> showEmpireScene());

        messageOverlay.hide();

        return kotlin.Unit.INSTANCE;
    }

    private static final kotlin.Unit showEmpireScene() {
        SceneAccessorsKt.getEmpireScene().show();

        return kotlin.Unit.INSTANCE;
    }

    @Override
    public kotlin.jvm.functions.Function1 getAction() {
        return this.action;
    }
}
