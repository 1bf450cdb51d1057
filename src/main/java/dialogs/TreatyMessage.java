/*
 * Option with the OK icon that records a treaty between two empires, refreshes the galaxy map and
 * then runs a response supplied by the caller. The action lambda captures every argument at
 * construction, so the treaty is applied only when the option is chosen.
 */
package dialogs;

import app.empire.EmpireRegistry;
import app.empire.Treaty;

import app.game.UiButton;

import keyboard.MessageOverlay;

import com.garvavio.uciana.ui.scenes.SceneAccessorsKt;

import scene.BlankableIcon;
import scene.FocusNavigationKt;

public final class TreatyMessage extends Option {
    private final BlankableIcon button;
    private final kotlin.jvm.functions.Function1 action;

    public TreatyMessage(int empire, int otherEmpire, Treaty treaty, kotlin.jvm.functions.Function0 response) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(treaty, "treaty");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "response");

        this.button = FocusNavigationKt.createBlankableIcon(0, 0, 0.0F, UiButton.OK, false, 0, 0, null, null, null, null, null, 4087, null);

        // otherEmpire is passed into applyTreaty's $empire, and empire into $otherEmpire.
        this.action = overlay -> applyTreaty(treaty, otherEmpire, empire, response, (MessageOverlay) overlay);
    }

    @Override
    public BlankableIcon getButton() {
        return button;
    }

    /**
     * $treaty cannot be null here, since the constructor rejects a null treaty and a null
     * response.
     */
    private static final kotlin.Unit applyTreaty(Treaty $treaty, int $empire, int $otherEmpire, kotlin.jvm.functions.Function0 $response, MessageOverlay it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");

        // Peace goes through makePeace, and every other treaty through addTreaty. Each empire is
        // updated towards the other, so the result does not depend on which id is passed first.
        if ($treaty == Treaty.PEACE_TREATY) {
            EmpireRegistry.INSTANCE.getEmpire($empire).getDiplomacy().makePeace($otherEmpire);
            EmpireRegistry.INSTANCE.getEmpire($otherEmpire).getDiplomacy().makePeace($empire);
        } else {
            EmpireRegistry.INSTANCE.getEmpire($empire).getDiplomacy().addTreaty($otherEmpire, $treaty);
            EmpireRegistry.INSTANCE.getEmpire($otherEmpire).getDiplomacy().addTreaty($empire, $treaty);
        }

        // The map is refreshed after both diplomacy updates, and the response runs last, so it
        // sees the new treaty state and the refreshed map.
        SceneAccessorsKt.getGalaxyScene().getMap().refresh();
        $response.invoke();

        return kotlin.Unit.INSTANCE;
    }

    @Override
    public kotlin.jvm.functions.Function1 getAction() {
        return this.action;
    }
}
