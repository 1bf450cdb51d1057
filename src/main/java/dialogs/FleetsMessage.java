/*
 * Option with the fleets icon that switches the current scene to the fleets scene and then hides
 * the overlay. The callback passed to the switch refreshes the fleets scene rather than calling a
 * show method.
 */
package dialogs;

import app.game.UiButton;

import keyboard.MessageOverlay;

import com.garvavio.uciana.ui.scenes.SceneAccessorsKt;
import com.garvavio.uciana.ui.scenes.SceneHelper;
import com.garvavio.uciana.ui.scenes.SceneType;

import scene.BlankableIcon;
import scene.FocusNavigationKt;

public final class FleetsMessage extends Option {
    private final BlankableIcon button;
    private final kotlin.jvm.functions.Function1 action;

    /**
     * Built once here, so every press reuses the same icon and action.
     */
    public FleetsMessage() {
        this.button = FocusNavigationKt.createBlankableIcon(0, 0, 0.0F, UiButton.FLEETS, false, 0, 0, null, null, null, null, null, 4087, null);

        this.action = overlay -> openFleets((MessageOverlay) overlay);
    }

    @Override
    public BlankableIcon getButton() {
        return button;
    }

    private static final kotlin.Unit openFleets(MessageOverlay messageOverlay) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(messageOverlay, "messageOverlay");

        SceneHelper.currentScene().switchScene(SceneType.FLEETS, () -> showFleets());
        messageOverlay.hide();

        return kotlin.Unit.INSTANCE;
    }

    /**
     * Runs as the switchScene callback. It only calls refresh on the fleets scene and takes
     * nothing from the overlay.
     */
    private static final kotlin.Unit showFleets() {
        SceneAccessorsKt.getFleetsScene().refresh();

        return kotlin.Unit.INSTANCE;
    }

    @Override
    public kotlin.jvm.functions.Function1 getAction() {
        return this.action;
    }
}
