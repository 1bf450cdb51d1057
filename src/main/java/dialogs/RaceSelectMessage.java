/*
 * Option with the close icon that opens the race scene for a race id fixed when the option is
 * built, then hides the overlay. The action lambda captures the race id and passes it on to the
 * callback that sets it on the race scene.
 */
package dialogs;

import app.game.UiButton;

import keyboard.MessageOverlay;

import com.garvavio.uciana.ui.scenes.SceneAccessorsKt;
import com.garvavio.uciana.ui.scenes.SceneHelper;
import com.garvavio.uciana.ui.scenes.SceneType;

import scene.BlankableIcon;
import scene.FocusNavigationKt;

public final class RaceSelectMessage extends Option {
    private final BlankableIcon button;
    private final kotlin.jvm.functions.Function1 action;

    public RaceSelectMessage(int race) {
        this.button = FocusNavigationKt.createBlankableIcon(0, 0, 0.0F, UiButton.CLOSE, false, 0, 0, null, null, null, null, null, 4087, null);

        this.action = overlay -> openRaceScene(race, (MessageOverlay) overlay);
    }

    @Override
    public BlankableIcon getButton() {
        return button;
    }

    /**
     * $race is the constructor's race argument. It is set on the race scene by the switchScene
     * callback, not directly here.
     */
    private static final kotlin.Unit openRaceScene(int $race, MessageOverlay messageOverlay) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(messageOverlay, "messageOverlay");

        SceneHelper.currentScene().switchScene(SceneType.RACE, () -> selectRace($race));

        messageOverlay.hide();

        return kotlin.Unit.INSTANCE;
    }

    private static final kotlin.Unit selectRace(int $race) {
        SceneAccessorsKt.getRaceScene().setRaceId($race);

        return kotlin.Unit.INSTANCE;
    }

    @Override
    public kotlin.jvm.functions.Function1 getAction() {
        return this.action;
    }
}
