/*
 * Option with the colonies icon that switches the current scene to the list scene and then hides
 * the overlay. The scene switch gets a callback that shows the list for the selected empire. The
 * button and action are built once per instance.
 */
package dialogs;

import app.game.UiButton;

import keyboard.MessageOverlay;

import com.garvavio.uciana.ui.scenes.SceneAccessorsKt;
import com.garvavio.uciana.ui.scenes.SceneHelper;
import com.garvavio.uciana.ui.scenes.SceneType;

import app.empire.EmpireRegistry;

import scene.BlankableIcon;
import scene.FocusNavigationKt;

public final class ColonyListMessage extends Option {
    private final BlankableIcon button;
    private final kotlin.jvm.functions.Function1 action;

    public ColonyListMessage() {
        this.button = FocusNavigationKt.createBlankableIcon(0, 0, 0.0F, UiButton.COLONIES, false, 0, 0, null, null, null, null, null, 4087, null);

        // The cast makes any argument that is not a MessageOverlay fail with a ClassCastException.
        this.action = overlay -> openColonyList((MessageOverlay) overlay);
    }

    @Override
    public BlankableIcon getButton() {
        return button;
    }

    private static final kotlin.Unit openColonyList(MessageOverlay messageOverlay) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(messageOverlay, "messageOverlay");

        // showColoniesScene reads the selected empire index when the callback runs, not when this
        // option is chosen.
        SceneHelper.currentScene().switchScene(SceneType.LIST, () -> showColoniesScene());
        messageOverlay.hide();

        return kotlin.Unit.INSTANCE;
    }

    private static final kotlin.Unit showColoniesScene() {
        SceneAccessorsKt.getListScene().show(EmpireRegistry.INSTANCE.getSelectedIndex());

        return kotlin.Unit.INSTANCE;
    }

    @Override
    public kotlin.jvm.functions.Function1 getAction() {
        return this.action;
    }
}
