/*
 * Builds a system option that, when chosen, removes the pair of selected empire and system from
 * FleetManager's set and opens the system scene for that system. The route depends on the current
 * scene: from the galaxy screen it goes through the galaxy scene's callback route, and from
 * anywhere else through a plain scene switch. The overlay is hidden in both cases.
 */
package dialogs;

import keyboard.MessageOverlay;

import app.empire.EmpireRegistry;

import app.game.UiButton;

import app.galaxy2.GalaxyScreen;

import kotlin.Unit;

import com.garvavio.uciana.ships.FleetManager;

import com.garvavio.uciana.ui.scenes.SceneAccessorsKt;
import com.garvavio.uciana.ui.scenes.SceneHelper;
import com.garvavio.uciana.ui.scenes.SceneType;

import galaxy.Galaxy;

import com.garvavio.uciana.starsystem.StarSystem;

import kotlin.jvm.functions.Function1;

import scene.BlankableIcon;
import scene.FocusNavigationKt;

public final class SystemOption extends Option {
    private final BlankableIcon button = FocusNavigationKt.createIcon$default(0, 0, 0.0F, UiButton.SYSTEM, false,
            0, 0, null, null, null, null, null, 4087, null);
    private final Function1 action;

    public SystemOption(int systemIndex) {
        this.action = new Function1() {
            public Unit invoke(Object overlay) {
                return openSystem(systemIndex, (MessageOverlay) overlay);
            }
        };
    }

    private static Unit openSystem(int systemIndex, MessageOverlay messageOverlay) {
        // The removal runs first and unconditionally, for both branches.
        FleetManager.instance.removeFromSet(EmpireRegistry.INSTANCE.getSelectedIndex(), systemIndex);
        if (SceneHelper.currentScene() instanceof GalaxyScreen) {
            // From the galaxy screen the index is passed to openSceneWithCallback, and the
            // callback also calls applyScene with GALAXY on the system scene, which the other
            // branch does not do.
            SceneAccessorsKt.getGalaxyScene().openSceneWithCallback(SceneType.SYSTEM, new Object[]{systemIndex}, () -> {
                SceneAccessorsKt.getSystemScene().selectSystem((StarSystem) Galaxy.INSTANCE.getSystems().get(systemIndex));
                SceneAccessorsKt.getSystemScene().applyScene(SceneType.GALAXY);
                return Unit.INSTANCE;
            });
        } else {
            SceneHelper.currentScene().switchScene(SceneType.SYSTEM, () -> {
                SceneAccessorsKt.getSystemScene().selectSystem((StarSystem) Galaxy.INSTANCE.getSystems().get(systemIndex));
                return Unit.INSTANCE;
            });
        }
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
