package buildlist

import R.ShipStatsPanel
import app.core.Assets
import app.core.Localization
import app.game.UiButton
import buildings.BuildingsScene
import com.garvavio.uciana.colonies.Building
import com.garvavio.uciana.colonies.Colony
import com.garvavio.uciana.ships.Ship
import com.garvavio.uciana.ui.scenes.SceneType
import com.garvavio.uciana.ui.scenes.productionScene
import geometry.Point
import geometry.RandomUtil
import scene.NavigableLabel
import scene.createLabel
import scenedata.ListSceneData
import ui.colony3.BuildListOverlay

/**
 * What a colony can queue (SceneType.BUILD_LIST), opened from the production screen with the
 * colony (setColony): the buildings its empire knows, paged as on the buildings screen, dimmed
 * where the colony cannot build them (BuildListOverlay), and the ships below (the non-combat ones
 * and the empire's designs). Pointing at an item shows its description and cost (InfoPanel,
 * CostPanel) or the design's stats (ShipStatsPanel); a press puts it into the colony's production
 * queue. The production button goes back to the production screen.
 */
class BuildListScreen : BuildingsScene("build_list_header", UiButton.PRODUCTION) {
    /** The buildings the colony's empire knows, in Building order. */
    override var buildings: List<Building> = emptyList()

    private val designLabels = ArrayList<NavigableLabel>()
    private lateinit var shipStats: ShipStatsPanel

    override fun initialize(assets: Assets) {
        super.initialize(assets)
        shipStats = ShipStatsPanel(LEFT, INFO_TOP + 45, false)
        shipStats.isVisible = false
        addGameElement(shipStats)
        for (i in 0 until DESIGN_COLUMNS * DESIGN_ROWS) {
            val label = createLabel(LEFT + 2 * VIEW_PITCH + i / DESIGN_ROWS * DESIGN_WIDTH, INFO_TOP + i % DESIGN_ROWS * DESIGN_PITCH, assets.font)
            label.isVisible = false
            designLabels.add(label)
            addGameElement(label)
        }
    }

    /** Shows what [colony] can queue; [data] is what the planet screen showed, for the way back. */
    override fun setColony(colony: Colony, data: ListSceneData) {
        buildings = colony.getKnownBuildings()
        super.setColony(colony, data)
    }

    /** Dimmed: what the colony cannot build. */
    override fun overlayFor(colony: Colony): BuildListOverlay = BuildListOverlay(this, colony)

    /** The shown page of buildings, the page buttons and the design rows. */
    override fun refresh() {
        super.refresh()
        val designs = designs()
        for ((i, label) in designLabels.withIndex()) {
            label.isVisible = i < designs.size
            if (label.isVisible) {
                label.setText(Localization.localize(designs[i].name) + "  " + designs[i].getProductionCost())
            }
        }
    }

    /** The ships the colony can build (Colony.getBuildableShips). */
    private fun designs(): List<Ship> = colony.getBuildableShips()

    /** The ship design whose row is at [position], or null. */
    private fun designAt(position: Point): Ship? {
        val designs = designs()
        val x = LEFT + 2 * VIEW_PITCH
        if (position.x < x || position.x > x + VIEW_PITCH || position.y < INFO_TOP || position.y >= INFO_TOP + DESIGN_ROWS * DESIGN_PITCH) return null
        val index = (position.x - x) / DESIGN_WIDTH * DESIGN_ROWS + (position.y - INFO_TOP) / DESIGN_PITCH
        return if (index < designs.size && index < DESIGN_COLUMNS * DESIGN_ROWS) designs[index] else null
    }

    override fun showBuilding(building: Building) {
        shipStats.isVisible = false
        super.showBuilding(building)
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

    /** Back to the production screen of the colony (the galaxy map when none was shown). */
    override fun leaveTo(colony: Colony, data: ListSceneData) {
        switchScene(SceneType.PRODUCTION) { productionScene.setColony(colony, data) }
    }

    override fun pointAt(position: Point) {
        buildingAt(position)?.let { showBuilding(it) } ?: designAt(position)?.let { showDesign(it) }
    }

    override fun pressAt(position: Point) {
        val building = buildingAt(position)
        if (building != null) return queueBuilding(building)
        designAt(position)?.let { queueShip(it) }
    }

    private companion object {
        const val DESIGN_ROWS = 5
        const val DESIGN_COLUMNS = 2
        const val DESIGN_WIDTH = VIEW_PITCH / DESIGN_COLUMNS
        const val DESIGN_PITCH = 45
    }
}
