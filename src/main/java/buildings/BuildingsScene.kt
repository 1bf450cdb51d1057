package buildings

import app.core.Assets
import app.core.DesignResolution
import app.game.UiButton
import app.ui.buildpanel.CostPanel
import app.ui.buildpanel.InfoPanel
import com.garvavio.uciana.colonies.Building
import com.garvavio.uciana.colonies.Colony
import com.garvavio.uciana.ui.scenes.PageScene
import com.garvavio.uciana.ui.scenes.SceneType
import com.garvavio.uciana.ui.scenes.getPlanetScene
import geometry.Point
import geometry.RandomUtil
import scene.BlankableIcon
import scene.NavigableLabel
import scene.createButton
import scene.createLabel
import scenedata.ListSceneData
import ui.colony3.BuildListOverlay
import ui.colony3.BuildListView

/**
 * The buildings of a colony (SceneType.BUILDINGS), opened from the planet screen's colony header
 * with the colony (setColony): five to a BuildListView, three views to a page (previous/next). A
 * building is dimmed while it does not work: the colony lacks power and it is no power plant
 * (bonus yields work only while the colony's power is not negative). Pointing at a building shows
 * its description and cost (InfoPanel, CostPanel). The planet button goes back to the planet
 * screen. The build list (buildlist.BuildListScreen) pages its buildings the same way.
 */
open class BuildingsScene(titleKey: String = "buildings_header", backButtonType: UiButton = UiButton.PLANET) :
    PageScene(titleKey, backButtonType) {
    protected lateinit var colony: Colony
    private lateinit var listSceneData: ListSceneData
    private lateinit var overlay: BuildListOverlay
    private var page = 0

    /** The buildings the pages show: the colony's own. */
    protected open val buildings: List<Building> get() = colony.buildings

    private val views = ArrayList<BuildListView>()
    private lateinit var previousButton: BlankableIcon
    private lateinit var nextButton: BlankableIcon
    protected lateinit var nameLabel: NavigableLabel
    protected lateinit var infoPanel: InfoPanel
    protected lateinit var costPanel: CostPanel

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
        for (actor in listOf(nameLabel, infoPanel, costPanel)) {
            actor.isVisible = false
            addGameElement(actor)
        }
    }

    /** Shows the buildings of [colony]; [data] is what the planet screen showed, for the way back. */
    open fun setColony(colony: Colony, data: ListSceneData) {
        this.colony = colony
        listSceneData = data
        overlay = overlayFor(colony)
        page = 0
        refresh()
    }

    /** Which buildings are dimmed: here those that do not work. */
    protected open fun overlayFor(colony: Colony): BuildListOverlay = object : BuildListOverlay(this, colony) {
        override fun isAvailable(building: Building): Boolean = colony.getPower() >= 0 || building.power > 0
    }

    /** The shown page of buildings and the page buttons. */
    protected open fun refresh() {
        val buildings = buildings
        val start = page * VIEWS * ROWS
        for ((i, view) in views.withIndex()) {
            val from = (start + i * ROWS).coerceAtMost(buildings.size)
            val part = buildings.subList(from, (from + ROWS).coerceAtMost(buildings.size))
            view.isVisible = part.isNotEmpty() || i == 0
            view.setBuildings(part, overlay)
        }
        previousButton.isVisible = page > 0
        nextButton.isVisible = start + VIEWS * ROWS < buildings.size
    }

    /** The building shown at [position] (the scene's coordinates), or null. */
    protected fun buildingAt(position: Point): Building? {
        val buildings = buildings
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

    /** Shows the description and cost of [building]. */
    protected open fun showBuilding(building: Building) {
        nameLabel.isVisible = true
        nameLabel.setText(building.displayName)
        infoPanel.isVisible = true
        infoPanel.showInfo(building)
        costPanel.isVisible = true
        costPanel.showCosts(building, colony.getOwner().getCostInfo())
    }

    /** What the pointer at [position] shows: the building there, if one is. */
    protected open fun pointAt(position: Point) {
        buildingAt(position)?.let { showBuilding(it) }
    }

    /** A press at [position] that is not on the page buttons; nothing here. */
    protected open fun pressAt(position: Point) {}

    private fun turnPage(step: Int) {
        RandomUtil.playClickSound()
        page += step
        refresh()
    }

    /** Back to the planet screen of the colony (the galaxy map when none was shown). */
    override fun leave() {
        if (!::listSceneData.isInitialized) return super.leave()
        leaveTo(colony, listSceneData)
    }

    /** Back with a colony shown: to its planet screen as the planet screen showed it ([data]). */
    protected open fun leaveTo(colony: Colony, data: ListSceneData) {
        switchScene(SceneType.PLANET) { getPlanetScene().showList(data) }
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
            else -> pressAt(position)
        }
    }

    protected companion object {
        const val LEFT = 30
        const val TOP = 115
        const val VIEWS = 3
        const val VIEW_PITCH = 410
        const val ROWS = 5
        const val ROW_HEIGHT = 70
        const val INFO_TOP = 490
    }
}
