package listscreen

import app.core.Assets
import app.core.DesignResolution
import app.empire.EmpireRegistry
import app.game.IconType2
import app.game.UiButton
import com.garvavio.uciana.colonies.Colony
import com.garvavio.uciana.colonies.ColonyManager
import com.garvavio.uciana.colonies.ColonySortOrder
import com.garvavio.uciana.ui.scenes.BaseScene
import com.garvavio.uciana.ui.scenes.PageScene
import com.garvavio.uciana.ui.scenes.SceneType
import com.garvavio.uciana.ui.scenes.colonyInfoScene
import com.garvavio.uciana.ui.scenes.getPlanetScene
import geometry.Point
import geometry.RandomUtil
import keyboard.SortPanel
import scene.OrderIcon
import scene.OrderIconFactory
import scenedata.ListSceneData

/**
 * The colony list (SceneType.LIST), opened from the galaxy's Colonies option (show) and from the
 * colony details and the planet screen (openColonyList) with the empire whose colonies it lists and
 * the system to start at. Each row shows a colony's name, population and output; a press on a row
 * opens its planet screen, on the row's info icon its colony details, both with the list, so they
 * can walk it. The sort button (showing the order) opens the sort overlay, which sets the order
 * (setSortOrder); the order is the empire's own and is saved with it.
 */
class ListScreenController : PageScene("colony_list_header", UiButton.GALAXY) {
    /** The empire whose colonies are listed; -1 until a list is opened. */
    private var empireIndex = -1
    /** The system the list starts at. */
    private var systemId = 0

    private lateinit var rows: ColonyRows
    private lateinit var sortButton: OrderIcon
    private lateinit var sortPanel: SortPanel

    override fun initialize(assets: Assets) {
        super.initialize(assets)
        val width = DesignResolution.getDesignWidth()
        rows = ColonyRows(
            LIST_LEFT, LIST_TOP, width - LIST_LEFT - 150, VISIBLE_ROWS, IconType2.INFO,
            { "" }, { "${it.population} / ${it.maxPopulation}" },
        )
        addGameElement(rows)
        sortButton = OrderIconFactory.create(width - 240, 0, 1f, ColonySortOrder.OLDEST_TO_NEWEST, true, 120, 86, -1)
        addGameElement(sortButton)
        sortPanel = SortPanel(this)
        overlays.addOverlay(sortPanel)
    }

    /** Lists the colonies of [empireIndex] in the empire's order, with the first colony in [systemId] in view. */
    fun openColonyList(empireIndex: Int, systemId: Int) {
        this.empireIndex = empireIndex
        this.systemId = systemId
        reload()
    }

    /** Lists the colonies of [empireIndex] from [systemId] (the first system unless given). */
    @JvmOverloads
    fun show(empireIndex: Int, systemId: Int = 0) {
        openColonyList(empireIndex, systemId)
    }

    /** The sort overlay picked [order]: the empire keeps it and the list is sorted by it from the top. */
    fun setSortOrder(order: ColonySortOrder) {
        if (empireIndex == -1) return
        EmpireRegistry.getEmpire(empireIndex).sortBy = order
        systemId = -1
        reload()
    }

    private fun reload() {
        val order = EmpireRegistry.getEmpire(empireIndex).sortBy
        sortButton.setOrder(order)
        val colonies = ColonyManager.getSortedColonies(empireIndex, order)
        rows.setColonies(colonies, colonies.indexOfFirst { it.systemId == systemId }.coerceAtLeast(0))
    }

    private fun openSortPanel() {
        RandomUtil.playClickSound()
        sortPanel.setSortOrder(EmpireRegistry.getEmpire(empireIndex).sortBy)
        sortPanel.show()
    }

    /** Opens the colony at [index] of the list: its colony details, or its planet screen. */
    private fun openColony(index: Int, details: Boolean) {
        inputBlocked = true
        RandomUtil.playClickSound()
        val colonies: List<Colony> = rows.colonies
        val colony = colonies[index]
        val data = ListSceneData(colony.systemId, colony.orbit, colonies, index, SceneType.LIST)
        if (details) {
            switchScene(SceneType.COLONY_INFO) { colonyInfoScene.setListSceneData(data) }
        } else {
            switchScene(SceneType.PLANET) { getPlanetScene().showList(data) }
        }
    }

    // The overlays (the sort overlay, the message box) take the input first while one is visible.

    private fun overlayShown() = sortPanel.isVisible || messageOverlay.isVisible

    override fun onPressDown(position: Point) {
        val listTakes = !inputBlocked && !overlayShown()
        super.onPressDown(position)
        if (listTakes) rows.pressDown(position)
    }

    override fun onPressUp(position: Point) {
        val listTakes = !inputBlocked && !overlayShown()
        super.onPressUp(position)
        if (listTakes) rows.hover(position)
    }

    override fun onPressDragged(position: Point) {
        val listTakes = !inputBlocked && !overlayShown()
        super.onPressDragged(position)
        if (listTakes) rows.drag(position)
    }

    override fun onScrolled(position: Point, amountX: Int, amountY: Int) {
        if (inputBlocked || dispatchInput(BaseScene.InputAction.MOUSE_SCROLLED, position, amountX, amountY)) return
        rows.scroll(amountY)
    }

    /** The click: the sort button, or a row (unless the press dragged the list). */
    override fun onPressCancelled(position: Point) {
        val listTakes = !inputBlocked && !overlayShown()
        val dragged = rows.release()
        super.onPressCancelled(position)
        if (!listTakes || inputBlocked || dragged || empireIndex == -1) return
        if (sortButton.contains(position)) {
            openSortPanel()
            return
        }
        val index = rows.indexAt(position)
        if (index != -1) openColony(index, rows.isOnRight(position))
    }

    override fun dispose() {
        rows.dispose()
        sortPanel.dispose()
        super.dispose()
    }

    private companion object {
        const val LIST_LEFT = 30
        const val LIST_TOP = 100
        /** Rows that fit between the top and the bottom of the 720 high screen. */
        const val VISIBLE_ROWS = (720 - LIST_TOP) / ColonyRows.ROW_HEIGHT
    }
}
