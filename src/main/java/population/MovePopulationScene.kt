package population

import ai.ColonyPlanner
import app.core.Assets
import app.core.DesignResolution
import app.core.Localization
import app.game.IconType2
import app.game.UiButton
import app.settings2.GameSettings
import app.settings2.SettingKey
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.utils.Align
import com.garvavio.uciana.colonies.Colony
import com.garvavio.uciana.colonies.ColonyManager
import com.garvavio.uciana.colonies.ColonySortOrder
import com.garvavio.uciana.ui.scenes.BaseScene
import com.garvavio.uciana.ui.scenes.PageScene
import com.garvavio.uciana.ui.scenes.SceneType
import com.garvavio.uciana.ui.scenes.getPlanetScene
import geometry.Point
import geometry.RandomUtil
import keyboard.ConfirmOverlay
import keyboard.SortPanel
import listscreen.ColonyRows
import scene.IconBadge
import scene.NavigableLabel
import scene.OrderIcon
import scene.OrderIconFactory
import scene.createIconBadge
import scene.createLabel
import scenedata.ListSceneData

/**
 * Moves colonists from one colony to others (SceneType.MOVE_POPULATION), opened from the planet
 * screen's population panel with the source colony (its system and orbit) and the planet screen's
 * list data (setSourceColony); the sort overlay orders the targets (setSortOrder). The source and
 * its population stand at the top; below, one row per other colony of the empire, in the empire's
 * sort order, with its population (and the people on their way there) and the turns the trip takes
 * (move_population_per). A press on a row sends one million people there, after a question when the
 * SHOW_CONFIRM_MOVE_POP setting is on: they leave the source at once and join the target's migrants
 * (the empire's shipments, which its turns bring in). A colony keeps at least one million, and a
 * blockaded colony neither sends nor receives people. The planet button goes back to the source.
 */
class MovePopulationScene : PageScene("population_header", UiButton.PLANET) {
    /** The system of the colony the people move from; -1 until setSourceColony. */
    private var systemId = -1
    /** The orbit of that colony in its system. */
    private var planetIndex = -1
    /** What the planet screen showed, so back can show it again. */
    private var listSceneData: ListSceneData? = null
    /** The colony the people move from; null until setSourceColony. */
    private var source: Colony? = null

    private lateinit var sourceLabel: NavigableLabel
    private lateinit var sourceIcon: IconBadge
    private lateinit var rows: ColonyRows
    private lateinit var sortButton: OrderIcon
    private lateinit var sortPanel: SortPanel
    private lateinit var confirmOverlay: ConfirmOverlay

    override fun initialize(assets: Assets) {
        super.initialize(assets)
        val width = DesignResolution.getDesignWidth()
        val rowWidth = width - LIST_LEFT - 150
        sourceLabel = createLabel(x = LIST_LEFT + 20, y = 100, font = assets.labelFont)
        addGameElement(sourceLabel)
        sourceIcon = createIconBadge(y = 98, type = IconType2.POPULATION, size = 30)
        addGameElement(sourceIcon)
        addGameElement(
            createLabel(
                x = LIST_LEFT, y = 115, font = assets.font, width = rowWidth - 10, align = Align.right,
                text = Localization.stringsBundle.get("move_population_per"),
            )
        )
        rows = ColonyRows(LIST_LEFT, LIST_TOP, rowWidth, VISIBLE_ROWS, IconType2.TURN, { turnsTo(it).toString() }) {
            val arriving = it.getOwner().getSupplyLines(it.systemId, it.orbit).sumOf { shipment -> shipment.progress }
            "${it.population} / ${it.maxPopulation}" + if (arriving > 0) "  +$arriving" else ""
        }
        addGameElement(rows)
        sortButton = OrderIconFactory.create(width - 240, 0, 1f, ColonySortOrder.OLDEST_TO_NEWEST, true, 120, 86, -1)
        addGameElement(sortButton)
        sortPanel = SortPanel(this)
        overlays.addOverlay(sortPanel)
        confirmOverlay = ConfirmOverlay(this)
        overlays.addOverlay(confirmOverlay)
    }

    fun setSourceColony(systemId: Int, planetIndex: Int, listSceneData: ListSceneData) {
        this.systemId = systemId
        this.planetIndex = planetIndex
        this.listSceneData = listSceneData
        source = ColonyManager.getColony(systemId, planetIndex)
        reload()
    }

    /** The sort overlay picked [order]: the empire keeps it and the targets are sorted by it. */
    fun setSortOrder(order: ColonySortOrder) {
        val colony = source ?: return
        colony.getOwner().sortBy = order
        reload()
    }

    /** The other colonies of the source's empire in the empire's order, from the top. */
    private fun reload() {
        val colony = source ?: return
        val order = colony.getOwner().sortBy
        sortButton.setOrder(order)
        rows.setColonies(ColonyManager.getSortedColonies(colony.empireId, order).filter { it !== colony }, 0)
        refresh()
    }

    /** Shows the populations again. */
    private fun refresh() {
        val colony = source ?: return
        sourceLabel.setText("${colony.name}: ${colony.population} / ${colony.maxPopulation}")
        sourceIcon.placeX(sourceLabel.getXPosition() + sourceLabel.getTextWidth() + 10)
        rows.refresh()
    }

    /** Turns the people take from the source to [target]: the trip the empire's planner works out, at least one. */
    private fun turnsTo(target: Colony): Int {
        val colony = source ?: return 1
        return ColonyPlanner(colony.getOwner()).pathCost(target.systemId, colony.systemId).coerceAtLeast(1)
    }

    private fun canMove(colony: Colony, target: Colony) =
        colony.population > 1 && !colony.isLocked() && !target.isLocked()

    /** A row was pressed: the move to [target], after the question when the setting asks for it. */
    private fun askMove(target: Colony) {
        val colony = source ?: return
        if (!canMove(colony, target)) return
        RandomUtil.playClickSound()
        if (!GameSettings.INSTANCE.isOptionOnWithDefault(SettingKey.SHOW_CONFIRM_MOVE_POP, 1)) {
            move(target)
            return
        }
        val width = DesignResolution.getDesignWidth()
        val question = Group()
        question.addActor(
            createLabel(
                x = 0, y = 260, font = assets.messageFont, text = "${colony.name}  >  ${target.name}",
                width = width, align = Align.center,
            )
        )
        question.addActor(
            createLabel(
                x = 0, y = 320, font = assets.messageFont, text = Localization.stringsBundle.get("confirm_are_you_sure"),
                width = width, align = Align.center,
            )
        )
        confirmOverlay.open(question) { move(target) }
        confirmOverlay.show()
    }

    /**
     * One million people leave the source for [target]. They join the empire's shipment that
     * reaches the target in the same turn, or start one.
     */
    private fun move(target: Colony) {
        val colony = source ?: return
        if (!canMove(colony, target)) return
        val empire = colony.getOwner()
        val turns = turnsTo(target)
        colony.population -= 1
        val shipment = empire.getSupplyLines(target.systemId, target.orbit).firstOrNull { it.turnsRemaining == turns }
        if (shipment != null) shipment.addProgress(1) else empire.addShipment(target.systemId, target.orbit, 1, turns)
        empire.updateStats()
        refresh()
    }

    private fun openSortPanel() {
        val colony = source ?: return
        RandomUtil.playClickSound()
        sortPanel.setSortOrder(colony.getOwner().sortBy)
        sortPanel.show()
    }

    /** Goes back to the planet screen of the source colony (to the galaxy map if none was set). */
    override fun leave() {
        val data = listSceneData
        if (data == null) {
            switchScene(SceneType.GALAXY) {}
        } else {
            switchScene(SceneType.PLANET) { getPlanetScene().showList(data) }
        }
    }

    // The overlays (the question, the sort overlay, the message box) take the input first while
    // one is visible.

    private fun overlayShown() = sortPanel.isVisible || confirmOverlay.isVisible || messageOverlay.isVisible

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

    /** The click: the sort button, or a target row (unless the press dragged the list). */
    override fun onPressCancelled(position: Point) {
        val listTakes = !inputBlocked && !overlayShown()
        val dragged = rows.release()
        super.onPressCancelled(position)
        if (!listTakes || inputBlocked || dragged || source == null) return
        if (sortButton.contains(position)) {
            openSortPanel()
            return
        }
        val index = rows.indexAt(position)
        if (index != -1) askMove(rows.colonies[index])
    }

    override fun dispose() {
        rows.dispose()
        sortPanel.dispose()
        confirmOverlay.dispose()
        super.dispose()
    }

    private companion object {
        const val LIST_LEFT = 30
        const val LIST_TOP = 150
        /** Rows that fit between the top and the bottom of the 720 high screen. */
        const val VISIBLE_ROWS = (720 - LIST_TOP) / ColonyRows.ROW_HEIGHT
    }
}
