package battleoverview

import app.game.UiButton
import com.garvavio.uciana.ui.scenes.PageScene

/**
 * The battle overview screen (SceneType.BATTLE). Nothing in the game opens it yet; this page shows
 * its title and a galaxy button.
 */
class BattleOverview : PageScene("battle_overview_header", UiButton.GALAXY)
