package tech

import app.game.UiButton
import com.garvavio.uciana.ui.scenes.PageScene

/**
 * The research screen (SceneType.TECH), opened from the galaxy's Science option (showTechs).
 * This page shows its title and a galaxy button.
 */
class TechScene : PageScene("tech_header", UiButton.GALAXY) {
    /** Shows the techs: the page is built in initialize, so nothing is left to do here. */
    fun showTechs() {}
}
