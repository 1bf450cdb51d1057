/*
 * Option with the close icon that either returns to the menu when no empire is active, or clears
 * the selected empire's holdings and starts a new turn. The button and action are fixed at
 * construction. The choice between the two paths is made when the option is chosen, from
 * EmpireRegistry's state at that moment.
 */
package dialogs;

import app.game.UiButton;

import app.turn.TurnProcessor;

import keyboard.MessageOverlay;

import java.util.List;

import app.empire.EmpireRegistry;

import com.garvavio.uciana.UcianaGame;
import com.garvavio.uciana.colonies.Colony;
import com.garvavio.uciana.colonies.ColonyManager;
import com.garvavio.uciana.colonies.ColonyRecord;
import com.garvavio.uciana.colonies.OutpostManager;
import com.garvavio.uciana.ui.scenes.SceneHelper;
import com.garvavio.uciana.ui.scenes.SceneType;

import scene.BlankableIcon;
import scene.FocusNavigationKt;

public final class ContinueGameMessage extends Option {
    private final BlankableIcon button;
    private final kotlin.jvm.functions.Function1 action;

    public ContinueGameMessage() {
        this.button = FocusNavigationKt.createBlankableIcon(0, 0, 0.0F, UiButton.CLOSE, false, 0, 0, null, null, null, null, null, 4087, null);

        this.action = overlay -> continueGame((MessageOverlay) overlay);
    }

    @Override
    public BlankableIcon getButton() {
        return button;
    }

    private static final kotlin.Unit continueGame(MessageOverlay it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");

        // The check looks only at whether the active list is empty, not at which empire is
        // selected.
        if (EmpireRegistry.INSTANCE.getActiveEmpireIds().isEmpty()) {
            // Resets the selected index to -1 before the menu scene is loaded.
            EmpireRegistry.INSTANCE.setSelectedIndex(-1);

            SceneHelper.currentScene().changeScene(SceneType.MENU);
        } else {
            // Clear the selected empire's colonies and outposts before starting a fresh turn
            for (Colony colony : (List<Colony>) ColonyManager.instance.getColoniesOf(EmpireRegistry.INSTANCE.getSelectedIndex())) {
                ColonyManager.instance.removeColony(colony);
            }

            // Outposts are looked up by the selected empire index and passed to deferOutpost
            // rather than removed.
            for (ColonyRecord outpost : (List<ColonyRecord>) OutpostManager.instance.getOutpostsInSystem(EmpireRegistry.INSTANCE.getSelectedIndex())) {
                OutpostManager.instance.deferOutpost(outpost);
            }

            // Set before startTurn is called, so the turn goes on to the player select screen.
            UcianaGame.Companion.setReady(true);
            TurnProcessor.INSTANCE.startTurn();
        }

        return kotlin.Unit.INSTANCE;
    }

    @Override
    public kotlin.jvm.functions.Function1 getAction() {
        return this.action;
    }
}
