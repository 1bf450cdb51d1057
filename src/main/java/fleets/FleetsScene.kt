package fleets

import app.game.UiButton
import com.garvavio.uciana.ships.ShipSort
import com.garvavio.uciana.ui.scenes.PageScene

/**
 * The fleets screen (SceneType.FLEETS), opened from the galaxy's Fleets option (refresh); its sort
 * overlay sets the ship order (setShipSort). This page shows its title and a galaxy button.
 */
class FleetsScene : PageScene("fleets_header", UiButton.GALAXY) {
    /** The order the ships are listed in; null until the sort overlay sets one. */
    private var shipSort: ShipSort? = null

    /** Reads the fleets again: the page shows no fleet yet, so there is nothing to update. */
    fun refresh() {}

    fun setShipSort(shipSort: ShipSort) {
        this.shipSort = shipSort
        refresh()
    }
}
