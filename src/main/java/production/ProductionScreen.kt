package production

import app.core.Assets
import app.core.DesignResolution
import app.core.Localization
import app.empire.EmpireRegistry
import app.game.UiButton
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.utils.Align
import com.garvavio.uciana.colonies.Colony
import com.garvavio.uciana.ui.scenes.PageScene
import com.garvavio.uciana.ui.scenes.SceneType
import com.garvavio.uciana.ui.scenes.buildListScene
import com.garvavio.uciana.ui.scenes.getPlanetScene
import geometry.Point
import geometry.RandomUtil
import keyboard.ConfirmOverlay
import scene.BlankableIcon
import scene.createButton
import scene.createLabel
import scenedata.ListSceneData
import ui.colony.ManufacturingPanel
import ui.colony2.ColonyProductionPanel
import ui.colony3.BuildQueueView

/**
 * The production queue of a colony (SceneType.PRODUCTION), opened from the planet screen's
 * manufacturing panel with the colony (setColony). On the left the item in production with its
 * buy button (ManufacturingPanel), the build list button and the colony's auto build toggle; on
 * the right one row (ColonyProductionPanel) per waiting item: a press promotes it, its buttons
 * toggle repeat and scrap it, and a drag moves it in the queue (BuildQueueView keeps the order).
 * The rows call back into this screen (confirmRemoveRefit, refreshQueue, refreshProduction,
 * resetQueueRows, refreshCurrentItem). The planet button goes back to the planet screen.
 */
class ProductionScreen : PageScene("manufacturing_header", UiButton.PLANET) {
    private lateinit var colony: Colony
    private lateinit var listSceneData: ListSceneData

    private lateinit var manufacturingPanel: ManufacturingPanel
    private lateinit var buildListButton: BlankableIcon
    private lateinit var autoBuildButton: BlankableIcon
    private lateinit var confirmOverlay: ConfirmOverlay

    /** The rows, at 0, 105, 210 ... inside [rowGroup], which stands at the queue's corner. */
    private val rowGroup = Group()
    private val rows = ArrayList<ColonyProductionPanel>()

    /**
     * Keeps the order of the colony's queue while a row is dragged: it holds the colony's queue
     * list itself and swaps its entries as the drag crosses the rows. It is never drawn; the rows
     * show the queue.
     */
    private val queueView = BuildQueueView()

    /** A press began on a row: the drag goes to queueView. */
    private var dragging = false

    /** Left edge of the queue's rows (635 wide), at the right of the screen. */
    private val queueX: Int get() = DesignResolution.getDesignWidth() - 30 - ROW_WIDTH

    override fun initialize(assets: Assets) {
        super.initialize(assets)
        manufacturingPanel = ManufacturingPanel(LEFT, TOP, { buyProduction() }, { openBuildList() })
        manufacturingPanel.isVisible = false
        addGameElement(manufacturingPanel)
        buildListButton = addPageButton(LEFT, TOP + 140, UiButton.PRODUCTION)
        autoBuildButton = addPageButton(LEFT + 120, TOP + 140, UiButton.AUTO_BUILD)

        queueView.isVisible = false
        queueView.setPosition(queueX.toFloat(), TOP.toFloat())
        addGameElement(queueView)
        rowGroup.setPosition(queueX.toFloat(), TOP.toFloat())
        for (i in 0 until ROWS) {
            val row = ColonyProductionPanel()
            row.setPosition(0f, (i * ROW_PITCH).toFloat())
            row.isVisible = false
            rows.add(row)
            rowGroup.addActor(row)
        }
        addGameElement(rowGroup)

        confirmOverlay = ConfirmOverlay(this)
        overlays.addOverlay(confirmOverlay)
    }

    private fun addPageButton(x: Int, y: Int, type: UiButton): BlankableIcon {
        val button = createButton(x = x, y = y, type = type)
        addGameElement(button)
        addButton(button)
        return button
    }

    /** Shows the production of [colony]; [data] is what the planet screen showed, for the way back. */
    fun setColony(colony: Colony, data: ListSceneData) {
        this.colony = colony
        listSceneData = data
        manufacturingPanel.setColony(colony, data)
        refreshQueue()
        refreshProduction()
    }

    /** Asks before the refit [name] at [index] of the queue is removed; yes removes it. */
    fun confirmRemoveRefit(name: String, index: Int) {
        val question = Group()
        val text = name + "\n" + Localization.stringsBundle.get("confirm_are_you_sure")
        question.addActor(
            createLabel(
                x = 0, y = 300, font = assets.messageFont, text = text,
                width = DesignResolution.getDesignWidth(), align = Align.center,
            )
        )
        confirmOverlay.open(question) {
            val queue = colony.getProductionQueue()
            if (index < queue.getQueue().size) queue.removeQueueAt(index)
            refreshQueue()
            refreshProduction()
        }
        confirmOverlay.show()
    }

    /** Binds the rows to the colony's waiting items, in queue order; rows past the end are hidden. */
    fun refreshQueue() {
        val items = colony.getQueueItems()
        queueView.setQueue(items)
        for ((i, row) in rows.withIndex()) {
            row.isVisible = i < items.size
            if (row.isVisible) row.bind(items[i], i, colony, false)
        }
    }

    /** The item in production, its progress, the buy price and the auto build toggle. */
    fun refreshProduction() {
        manufacturingPanel.updateDisplay()
        // Off is drawn at half alpha: 0.4 would mark the button disabled (BlankableIcon.contains).
        autoBuildButton.setAlpha(if (colony.autoBuild) 1f else 0.5f)
    }

    /** A drag in progress ends and the rows lose the dragged row's shade (the queue changes under them). */
    fun resetQueueRows() {
        dragging = false
        queueView.resetMoved()
        rows.forEach { it.setShadeVisible(false) }
    }

    /** Shows the item now in production (a promoted row took its place). */
    fun refreshCurrentItem() {
        manufacturingPanel.setColony(colony, listSceneData)
    }

    /**
     * Buys the rest of the current item with the player's credits; it is finished at the next
     * turn. Nothing left to build, trade goods or too few credits buy nothing.
     */
    fun buyProduction() {
        val queue = colony.getProductionQueue()
        val empire = EmpireRegistry.getSelectedEmpire()
        val cost = queue.getBuyCost()
        if (queue.getRemainingCost() == 0 || queue.isTradeGoodsItem() || cost > empire.getTreasury()) return
        RandomUtil.playClickSound()
        empire.setTreasury(empire.getTreasury() - cost)
        queue.addRemainingProgress()
        refreshProduction()
    }

    /** Switches the colony's auto build on or off. */
    fun toggleAutoBuild() {
        RandomUtil.playClickSound()
        colony.autoBuild = !colony.autoBuild
        refreshProduction()
    }

    private fun openBuildList() {
        if (inputBlocked) return
        inputBlocked = true
        val colony = colony
        val data = listSceneData
        switchScene(SceneType.BUILD_LIST) { buildListScene.setColony(colony, data) }
    }

    /** Back to the planet screen of the colony (the galaxy map when none was shown). */
    override fun leave() {
        if (!::listSceneData.isInitialized) return super.leave()
        val data = listSceneData
        switchScene(SceneType.PLANET) { getPlanetScene().showList(data) }
    }

    private fun rowPoint(position: Point) = Point(position.x - queueX, position.y - TOP)

    /** The shown row under [position] (the scene's coordinates), or -1. */
    private fun rowAt(position: Point): Int {
        val local = rowPoint(position)
        if (local.x <= 0 || local.x >= ROW_WIDTH) return -1
        return rows.indexOfFirst { it.isVisible && it.containsPoint(local) }
    }

    override fun onPressDown(position: Point) {
        if (inputBlocked || overlays.overlays.any { it.isVisible }) return super.onPressDown(position)
        super.onPressDown(position)
        if (!::colony.isInitialized) return
        manufacturingPanel.touchDown(position)
        // Only a press on a shown row starts a drag: queueView takes any slot, filled or not.
        if (rowAt(position) >= 0) {
            dragging = true
            queueView.onTouchDown(position)
        }
    }

    override fun onPressUp(position: Point) {
        if (inputBlocked || overlays.overlays.any { it.isVisible }) return super.onPressUp(position)
        super.onPressUp(position)
        if (!::colony.isInitialized) return
        manufacturingPanel.touchMoved(position)
        val local = rowPoint(position)
        rows.filter { it.isVisible }.forEach { it.onHover(local) }
    }

    override fun onPressDragged(position: Point) {
        if (inputBlocked || overlays.overlays.any { it.isVisible }) return super.onPressDragged(position)
        super.onPressDragged(position)
        if (!::colony.isInitialized) return
        manufacturingPanel.touchDragged(position)
        if (dragging) {
            queueView.onDrag(position)
            if (queueView.isMoved) {
                // The queue's order follows the drag: the rows show it, the dragged one shaded.
                refreshQueue()
                val slot = (rowPoint(position).y / ROW_PITCH).coerceIn(0, colony.getQueueItems().size - 1)
                rows.forEachIndexed { i, row -> row.setShadeVisible(i == slot) }
                return
            }
        }
        val local = rowPoint(position)
        rows.filter { it.isVisible }.forEach { it.onTouchDrag(local) }
    }

    override fun onPressCancelled(position: Point) {
        if (inputBlocked || overlays.overlays.any { it.isVisible }) return super.onPressCancelled(position)
        super.onPressCancelled(position)
        if (inputBlocked || !::colony.isInitialized) return
        if (dragging) {
            val moved = queueView.isMoved
            queueView.releaseSelected()
            resetQueueRows()
            if (moved) {
                refreshQueue()
                return
            }
        }
        when {
            buildListButton.contains(position) -> openBuildList()
            autoBuildButton.contains(position) -> toggleAutoBuild()
            else -> {
                manufacturingPanel.touchUp(position)
                val row = rowAt(position)
                if (row >= 0) {
                    RandomUtil.playClickSound()
                    rows[row].onTouchUp(rowPoint(position))
                }
            }
        }
    }

    override fun dispose() {
        // The queue view empties the list it holds when disposed: it must not be the colony's.
        queueView.setQueue(java.util.LinkedList<Any>())
        queueView.dispose()
        rows.forEach { it.dispose() }
        manufacturingPanel.dispose()
        confirmOverlay.dispose()
        super.dispose()
    }

    private companion object {
        const val LEFT = 30
        const val TOP = 115
        const val ROWS = 5
        const val ROW_WIDTH = 635
        const val ROW_PITCH = 105
    }
}
