package production

import app.game.UiButton
import com.garvavio.uciana.ui.scenes.PageScene

/**
 * The production queue of a colony (SceneType.PRODUCTION). Its queue rows (ColonyProductionPanel)
 * call back into it when an item is scrapped, promoted or toggled. This page shows its title and a
 * galaxy button; the queue rows come later, so the refresh members have nothing to redraw yet.
 */
class ProductionScreen : PageScene("manufacturing_header", UiButton.GALAXY) {
    /** Asks before the refit of [name] at [index] of the queue is removed: no queue is shown yet. */
    fun confirmRemoveRefit(name: String, index: Int) {}

    fun refreshQueue() {}

    fun refreshProduction() {}

    fun resetQueueRows() {}

    fun refreshCurrentItem() {}
}
