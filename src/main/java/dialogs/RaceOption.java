/*
 * Builds an option shown as the badge of one empire index. Choosing it opens that empire's race
 * details, but only while the empire is active, and it always dismisses the overlay.
 */
package dialogs;

import keyboard.MessageOverlay;

import kotlin.Unit;

import com.garvavio.uciana.ui.scenes.SceneAccessorsKt;
import com.garvavio.uciana.ui.scenes.SceneHelper;
import com.garvavio.uciana.ui.scenes.SceneType;

import app.empire.EmpireRegistry;

import kotlin.jvm.functions.Function1;

import scene.BlankableIcon;

import ui.empire.EmpireBadgeFactory;

public final class RaceOption extends Option {

    private final BlankableIcon button;
    private final Function1 action;

    /**
     * The index is captured by both the badge and the action, so the icon and the opened details
     * refer to the same empire.
     */
    public RaceOption(int empireIndex) {
        this.button = EmpireBadgeFactory.create$default(0, 0, 0.0F, empireIndex, false, 0.0F, null, null, null, null,
                null, 2039, null);
        this.action = new Function1() {
            public final Unit invoke(Object overlay) {
                return  openRace(empireIndex, (MessageOverlay) overlay);
            }
        };
    }

    private static Unit openRace(int empireIndex, MessageOverlay messageOverlay) {
        // For an inactive empire the scene stays as it is and only the overlay is hidden.
        if (EmpireRegistry.INSTANCE.getEmpire(empireIndex).isActive()) {
            SceneHelper.currentScene().switchScene(SceneType.RACE, () -> {
                SceneAccessorsKt.getRaceScene().showRaceDetails(empireIndex);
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
