package buildlist

import R.ShipStatsPanel
import app.core.Assets
import app.core.DesignResolution
import app.core.Localization
import app.game.UiButton
import app.ui.buildpanel.CostPanel
import app.ui.buildpanel.InfoPanel
import com.garvavio.uciana.colonies.Building
import com.garvavio.uciana.colonies.Colony
import com.garvavio.uciana.ships.Ship
import com.garvavio.uciana.ships.ShipType
import com.garvavio.uciana.ui.scenes.PageScene
import com.garvavio.uciana.ui.scenes.SceneType
import com.garvavio.uciana.ui.scenes.productionScene
import geometry.Point
import geometry.RandomUtil
import scene.BlankableIcon
import scene.NavigableLabel
import scene.createButton
import scene.createLabel
import scenedata.ListSceneData
import tech2.TechType
import ui.colony3.BuildListOverlay
import ui.colony3.BuildListView

/**
 * What a colony can queue (SceneType.BUILD_LIST), opened from the production screen with the
 * colony (setColony): the buildings its empire knows, five to a BuildListView and three views to
 * a page (previous/next), dimmed where the colony cannot build them (BuildListOverlay), and the
 * ships below (the non-combat ones and the empire's designs). Pointing at an item shows its
 * description and cost (InfoPanel, CostPanel) or the design's stats (ShipStatsPanel); a press puts
 * it into the colony's production queue. The production button goes back to the production screen.
 */
class BuildListScreen : PageScene("build_list_header", UiButton.PRODUCTION) {
    private lateinit var colony: Colony
    private lateinit var listSceneData: ListSceneData
    private lateinit var available: BuildListOverlay

    /** The buildings the colony's empire knows, in Building order. */
    private var buildings: List<Building> = emptyList()
    private var page = 0

    private val views = ArrayList<BuildListView>()
    private val designLabels = ArrayList<NavigableLabel>()
    private lateinit var previousButton: BlankableIcon
    private lateinit var nextButton: BlankableIcon
    private lateinit var nameLabel: NavigableLabel
    private lateinit var infoPanel: InfoPanel
    private lateinit var costPanel: CostPanel
    private lateinit var shipStats: ShipStatsPanel

    override fun initialize(assets: Assets) {
        super.initialize(assets)
        val width = DesignResolution.getDesignWidth()
        for (i in 0 until VIEWS) {
            val view = BuildListView(LEFT + i * VIEW_PITCH, TOP)
            views.add(view)
            addGameElement(view)
        }
        previousButton = createButton(x = width - 360, type = UiButton.PREVIOUS)
        nextButton = createButton(x = width - 240, type = UiButton.NEXT)
        for (button in listOf(previousButton, nextButton)) {
            addGameElement(button)
            addButton(button)
        }
        nameLabel = createLabel(LEFT, INFO_TOP, assets.font)
        infoPanel = InfoPanel(LEFT, INFO_TOP + 45)
        costPanel = CostPanel(LEFT, INFO_TOP + 85)
        shipStats = ShipStatsPanel(LEFT, INFO_TOP + 45, false)
        for (actor in listOf(nameLabel, infoPanel, costPanel, shipStats)) {
            actor.isVisible = false
            addGameElement(actor)
        }
        for (i in 0 until DESIGN_COLUMNS * DESIGN_ROWS) {
            val label = createLabel(LEFT + 2 * VIEW_PITCH + i / DESIGN_ROWS * DESIGN_WIDTH, INFO_TOP + i % DESIGN_ROWS * DESIGN_PITCH, assets.font)
            label.isVisible = false
            designLabels.add(label)
            addGameElement(label)
        }
    }

    /** Shows what [colony] can queue; [data] is what the planet screen showed, for the way back. */
    fun setColony(colony: Colony, data: ListSceneData) {
        this.colony = colony
        listSceneData = data
        available = BuildListOverlay(this, colony)
        val empire = colony.getOwner()
        buildings = Building.entries.filter {
            it != Building.CAPITAL && (it.requiredTech == TechType.NONE || empire.hasTech(it.requiredTech))
        }
        page = 0
        refresh()
    }

    /** The shown page of buildings, the page buttons and the design rows. */
    private fun refresh() {
        val start = page * VIEWS * ROWS
        for ((i, view) in views.withIndex()) {
            val from = (start + i * ROWS).coerceAtMost(buildings.size)
            val part = buildings.subList(from, (from + ROWS).coerceAtMost(buildings.size))
            view.isVisible = part.isNotEmpty() || i == 0
            view.setBuildings(part, available)
        }
        previousButton.isVisible = page > 0
        nextButton.isVisible = start + VIEWS * ROWS < buildings.size
        val designs = designs()
        for ((i, label) in designLabels.withIndex()) {
            label.isVisible = i < designs.size
            if (label.isVisible) {
                label.setText(Localization.localize(designs[i].name) + "  " + designs[i].getProductionCost())
            }
        }
    }

    /** The building shown at [position] (the scene's coordinates), or null. */
    private fun buildingAt(position: Point): Building? {
        for ((i, view) in views.withIndex()) {
            val x = position.x - view.x
            val y = position.y - view.y
            if (!view.isVisible || x <= 0 || x >= view.backgroundWidth || y <= 0 || y >= view.backgroundHeight) continue
            val index = page * VIEWS * ROWS + i * ROWS + (y / ROW_HEIGHT).toInt()
            val last = (page * VIEWS * ROWS + (i + 1) * ROWS).coerceAtMost(buildings.size)
            return if (index < last) buildings[index] else null
        }
        return null
    }

    /**
     * The ships the colony can build: the four non-combat ships (made as GameLoader rebuilds them
     * in a queue), then the empire's designs.
     */
    private fun designs(): List<Ship> {
        val owner = colony.getOwner()
        return listOf(ShipType.SCOUT, ShipType.COLONY, ShipType.CONSTRUCTION, ShipType.TRANSPORT).map {
            Ship.create(owner.id, it.name, it, it.getString(owner.getLayoutId()), false, false)
        } + owner.getDesigns()
    }

    /** The ship design whose row is at [position], or null. */
    private fun designAt(position: Point): Ship? {
        val designs = designs()
        val x = LEFT + 2 * VIEW_PITCH
        if (position.x < x || position.x > x + VIEW_PITCH || position.y < INFO_TOP) return null
        val index = (position.x - x) / DESIGN_WIDTH * DESIGN_ROWS + (position.y - INFO_TOP) / DESIGN_PITCH
        return if (index < designs.size && index < DESIGN_COLUMNS * DESIGN_ROWS) designs[index] else null
    }

    /** Shows the description and cost of [building]. */
    private fun showBuilding(building: Building) {
        nameLabel.isVisible = true
        nameLabel.setText(building.displayName)
        shipStats.isVisible = false
        infoPanel.isVisible = true
        infoPanel.showInfo(building)
        costPanel.isVisible = true
        costPanel.showCosts(building, colony.getOwner().getCostInfo())
    }

    /** Shows the stats of the design [ship]. */
    private fun showDesign(ship: Ship) {
        nameLabel.isVisible = true
        nameLabel.setText(Localization.localize(ship.name))
        infoPanel.isVisible = false
        costPanel.isVisible = false
        shipStats.isVisible = true
        shipStats.setShip(ship)
    }

    /** Puts [building] into the colony's production queue, if the colony can build it. */
    fun queueBuilding(building: Building) {
        showBuilding(building)
        if (!colony.canBuild(building)) return
        RandomUtil.playClickSound()
        colony.queueBuilding(building)
        refresh()
    }

    /** Puts a ship of the design [ship] into the colony's production queue. */
    fun queueShip(ship: Ship) {
        showDesign(ship)
        RandomUtil.playClickSound()
        colony.getProductionQueue().enqueueShip(ship)
    }

    private fun turnPage(step: Int) {
        RandomUtil.playClickSound()
        page += step
        refresh()
    }

    /** Back to the production screen of the colony (the galaxy map when none was shown). */
    override fun leave() {
        if (!::listSceneData.isInitialized) return super.leave()
        val colony = colony
        val data = listSceneData
        switchScene(SceneType.PRODUCTION) { productionScene.setColony(colony, data) }
    }

    private fun pointAt(position: Point) {
        buildingAt(position)?.let { showBuilding(it) } ?: designAt(position)?.let { showDesign(it) }
    }

    override fun onPressDown(position: Point) {
        if (inputBlocked || overlays.overlays.any { it.isVisible }) return super.onPressDown(position)
        super.onPressDown(position)
        if (::colony.isInitialized) pointAt(position)
    }

    override fun onPressUp(position: Point) {
        if (inputBlocked || overlays.overlays.any { it.isVisible }) return super.onPressUp(position)
        super.onPressUp(position)
        if (::colony.isInitialized) pointAt(position)
    }

    override fun onPressCancelled(position: Point) {
        if (inputBlocked || overlays.overlays.any { it.isVisible }) return super.onPressCancelled(position)
        super.onPressCancelled(position)
        if (inputBlocked || !::colony.isInitialized) return
        when {
            previousButton.isVisible && previousButton.contains(position) -> turnPage(-1)
            nextButton.isVisible && nextButton.contains(position) -> turnPage(1)
            else -> {
                val building = buildingAt(position)
                if (building != null) return queueBuilding(building)
                designAt(position)?.let { queueShip(it) }
            }
        }
    }

    private companion object {
        const val LEFT = 30
        const val TOP = 115
        const val VIEWS = 3
        const val VIEW_PITCH = 410
        const val ROWS = 5
        const val ROW_HEIGHT = 70
        const val INFO_TOP = 490
        const val DESIGN_ROWS = 5
        const val DESIGN_COLUMNS = 2
        const val DESIGN_WIDTH = VIEW_PITCH / DESIGN_COLUMNS
        const val DESIGN_PITCH = 45
    }
}
