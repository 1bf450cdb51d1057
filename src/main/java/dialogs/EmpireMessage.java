package dialogs;

import app.game.UiButton;

import keyboard.MessageOverlay;

import com.garvavio.uciana.ui.scenes.SceneAccessorsKt;
import com.garvavio.uciana.ui.scenes.SceneHelper;
import com.garvavio.uciana.ui.scenes.SceneNavigator;
import com.garvavio.uciana.ui.scenes.SceneType;

import scene.BlankableIcon;
import scene.FocusNavigationKt;

/**
 * Option that switches to the empire scene and shows it.
 */
public final class EmpireMessage extends Option {
    private final BlankableIcon button;
    private final n2.l_2 action;

    public EmpireMessage() {
        super(null);

        this.button = FocusNavigationKt.createBlankableIcon(0, 0, 0.0F, UiButton.EMPIRE, false, 0, 0, null, null, null, null, null, 4087, null);

        this.action = overlay -> openEmpire((MessageOverlay) overlay);
    }

    @Override
    public BlankableIcon getButton() {
        return button;
    }

    private static final c2.u_2 openEmpire(MessageOverlay messageOverlay) {
        o2.m_2.e(messageOverlay, "messageOverlay");

        // The empire scene is shown in the switchScene callback. The overlay is hidden after the
        // switch is requested.
        SceneNavigator.switchScene(SceneHelper.currentScene(), SceneType.EMPIRE, false, () -> showEmpireScene(), 2, null);

        messageOverlay.hide();

        return c2.u_2.a;
    }

    private static final c2.u_2 showEmpireScene() {
        SceneAccessorsKt.getEmpireScene().show();

        return c2.u_2.a;
    }

    @Override
    public n2.l_2 getAction() {
        return this.action;
    }
}
