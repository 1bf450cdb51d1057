package dialogs;

import app.empire.EmpireRegistry;
import app.empire.Treaty;

import app.game.UiButton;

import keyboard.MessageOverlay;

import com.garvavio.uciana.ui.scenes.SceneAccessorsKt;

import scene.BlankableIcon;
import scene.FocusNavigationKt;

/**
 * Option whose OK button makes a treaty between two empires and then runs the response.
 */
public final class TreatyMessage extends Option {
    private final BlankableIcon button;
    private final n2.l_2 action;

    public TreatyMessage(int empire, int otherEmpire, Treaty treaty, n2.a_2 response) {
        super(null);
        o2.m_2.e(treaty, "treaty");
        o2.m_2.e(response, "response");

        this.button = FocusNavigationKt.createBlankableIcon(0, 0, 0.0F, UiButton.OK, false, 0, 0, null, null, null, null, null, 4087, null);

        this.action = overlay -> applyTreaty(treaty, otherEmpire, empire, response, (MessageOverlay) overlay);
    }

    @Override
    public BlankableIcon getButton() {
        return button;
    }

    private static final c2.u_2 applyTreaty(Treaty $treaty, int $empire, int $otherEmpire, n2.a_2 $response, MessageOverlay it) {
        o2.m_2.e(it, "it");

        // Peace goes through setPeace, and every other treaty through addTreaty. Each empire is
        // updated towards the other, so the result does not depend on which id is passed first.
        if ($treaty == Treaty.PEACE_TREATY) {
            EmpireRegistry.INSTANCE.getEmpire($empire).getDiplomacy().setPeace($otherEmpire);
            EmpireRegistry.INSTANCE.getEmpire($otherEmpire).getDiplomacy().setPeace($empire);
        } else {
            EmpireRegistry.INSTANCE.getEmpire($empire).getDiplomacy().addTreaty($otherEmpire, $treaty);
            EmpireRegistry.INSTANCE.getEmpire($otherEmpire).getDiplomacy().addTreaty($empire, $treaty);
        }

        // The map is refreshed after both diplomacy records change and before the response runs.
        SceneAccessorsKt.getGalaxyScene().getMap().refresh();
        $response.b();

        return c2.u_2.a;
    }

    @Override
    public n2.l_2 getAction() {
        return this.action;
    }
}
