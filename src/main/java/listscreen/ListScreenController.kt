package listscreen

import app.game.UiButton
import com.garvavio.uciana.colonies.ColonySortOrder
import com.garvavio.uciana.ui.scenes.PageScene

/**
 * The colony list (SceneType.LIST), opened from the galaxy's Colonies option (show) and from the
 * colony details (openColonyList) with the empire whose colonies it lists and the system to start
 * at; its sort overlay sets the order (setSortOrder). This page shows its title and a galaxy button.
 */
class ListScreenController : PageScene("colony_list_header", UiButton.GALAXY) {
    /** The empire whose colonies are listed; -1 until a list is opened. */
    private var empireIndex = -1
    /** The system the list starts at. */
    private var systemId = 0
    /** The order of the list; null until the sort overlay sets one. */
    private var sortOrder: ColonySortOrder? = null

    fun openColonyList(empireIndex: Int, systemId: Int) {
        this.empireIndex = empireIndex
        this.systemId = systemId
    }

    /** Lists the colonies of [empireIndex] from [systemId] (the first system unless given). */
    @JvmOverloads
    fun show(empireIndex: Int, systemId: Int = 0) {
        openColonyList(empireIndex, systemId)
    }

    fun setSortOrder(order: ColonySortOrder) {
        sortOrder = order
    }
}
