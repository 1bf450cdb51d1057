package shipdesign

import app.game.UiButton
import com.garvavio.uciana.ui.scenes.PageScene

/**
 * The ship designer (SceneType.SHIP_DESIGN), opened from the galaxy's Ship Yard option
 * (openDesigner). This page shows its title and a galaxy button.
 */
class ShipDesignScene : PageScene("ship_design_header", UiButton.GALAXY) {
    /** Opens the designer: the page is built in initialize, so nothing is left to do here. */
    fun openDesigner() {}
}
