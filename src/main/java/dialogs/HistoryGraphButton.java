/*
 * Supplies an overlay option whose button and action are created once per instance and returned
 * unchanged by the two getters.
 */
package dialogs;

import app.game.UiButton;
import com.garvavio.uciana.ui.scenes.SceneAccessorsKt;
import com.garvavio.uciana.ui.scenes.SceneHelper;
import com.garvavio.uciana.ui.scenes.SceneType;
import keyboard.MessageOverlay;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import scene.BlankableIcon;
import scene.FocusNavigationKt;

/**
 * Option that uses the history icon as its button. Activating it switches to the history graph scene
 * and hides the overlay.
 */
public final class HistoryGraphButton extends Option {
    @NotNull
    private final BlankableIcon closeButton = FocusNavigationKt.createBlankableIcon(0, 0, 0.0f, UiButton.HISTORY, false, 0, 0, null, null, null, null, null, 4087, null);
    @Nullable
    private final Function1 action = obj -> action$lambda$0((MessageOverlay) obj);

    public HistoryGraphButton() {
    }

    private static final kotlin.Unit action$lambda$0(MessageOverlay messageOverlay) {
        // Hands switchScene a callback that configures the history graph scene. The overlay is
        // hidden after the switchScene call returns.
        SceneHelper.currentScene().switchScene(SceneType.HISTORY_GRAPH, () -> action$lambda$0$0());
        messageOverlay.hide();
        return kotlin.Unit.INSTANCE;
    }

    private static final kotlin.Unit action$lambda$0$0() {
        // Records the galaxy scene as the history graph's previous scene, passing true as the
        // second argument.
        SceneAccessorsKt.getHistoryGraphScene().setPreviousScene(SceneType.GALAXY, true);
        return kotlin.Unit.INSTANCE;
    }

    @Override // dialogs.Option
    @Nullable
    public Function1 getAction() {
        return this.action;
    }

    @Override // dialogs.Option
    @NotNull
    public BlankableIcon getButton() {
        return this.closeButton;
    }
}
