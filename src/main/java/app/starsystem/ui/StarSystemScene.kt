package app.starsystem.ui

import R.PlanetView2
import R.ResourceReadout
import R.SpaceBackdrop
import app.core.Assets
import app.core.DesignResolution
import app.core.Localization
import app.empire.EmpireRegistry
import app.game.UiButton
import com.badlogic.gdx.controllers.Controller
import com.garvavio.uciana.colonies.Colony
import com.garvavio.uciana.colonies.ColonyRecord
import com.garvavio.uciana.starsystem.AsteroidBelt
import com.garvavio.uciana.starsystem.GasGiant
import com.garvavio.uciana.starsystem.Planet
import com.garvavio.uciana.starsystem.SystemObject
import com.garvavio.uciana.ui.scenes.BaseScene
import com.garvavio.uciana.ui.scenes.SceneType
import com.garvavio.uciana.ui.scenes.buildingsScene
import com.garvavio.uciana.ui.scenes.colonyInfoScene
import com.garvavio.uciana.ui.scenes.getGalaxyScene
import com.garvavio.uciana.ui.scenes.getListScene
import com.garvavio.uciana.ui.scenes.getSystemScene
import com.garvavio.uciana.ui.scenes.movePopulationScene
import com.garvavio.uciana.ui.scenes.productionScene
import dialogs.ColonyWarningMessage
import dialogs.ResourceMessage
import galaxy.Galaxy
import geometry.Point
import geometry.RandomUtil
import keyboard.KeyboardDialog
import keyboard.MessageOverlay
import scene.BlankableIcon
import scene.createButton
import scenedata.ListSceneData
import ui.colony.AsteroidBeltPanel
import ui.colony.ColonyInfoWidget
import ui.colony.ColonyOutputPanel
import ui.colony.ColonyPopulationPanel
import ui.colony.ColonyWarnings
import ui.colony.EmpireInfoPanel
import ui.colony.GasGiantOutputPanel
import ui.colony.ManufacturingPanel
import ui.colony.OutpostPanel
import ui.colony.PlanetInfoPanel
import ui.planetinfo.PlanetInfoOverlay

/**
 * A planet and its colony (SceneType.PLANET), opened from the colony details, the colony list, the
 * move-population screen and the events with the system and orbit to show and where it was opened
 * from (showList, showListScene). It shows the body's panels:
 *  - a colony: its header (ColonyInfoWidget: rename, buildings, empire, resources), the planet
 *    info, the population, and for the player's own colony the output with the food / production /
 *    science split (its sliders call onAllocationChanged, onAllocationReleased and
 *    refreshAfterAllocation), the manufacturing (buy, production) and the warnings;
 *  - a planet without a colony: the planet info and what the player's people would yield there;
 *  - a gas giant or an asteroid belt: its panel;
 *  - an outpost: the outpost's empire.
 * The top bar shows the player's empire totals; the buttons lead to the galaxy, the system and the
 * colony list, and through the colony list's entries when it was opened from there.
 */
class StarSystemScene : BaseScene() {
    /** What is shown and where it was opened from; set by showList. */
    private lateinit var listSceneData: ListSceneData

    /** The colony shown, null while the body has none. */
    private var colony: Colony? = null

    private val backdrop = SpaceBackdrop()
    private lateinit var planetView: PlanetView2
    private lateinit var resourceReadout: ResourceReadout

    private lateinit var galaxyButton: BlankableIcon
    private lateinit var systemButton: BlankableIcon
    private lateinit var listButton: BlankableIcon
    private lateinit var previousButton: BlankableIcon
    private lateinit var nextButton: BlankableIcon

    private lateinit var colonyInfo: ColonyInfoWidget
    private lateinit var planetInfo: PlanetInfoPanel
    private lateinit var populationPanel: ColonyPopulationPanel
    private lateinit var outputPanel: ColonyOutputPanel
    private lateinit var manufacturingPanel: ManufacturingPanel
    private lateinit var warnings: ColonyWarnings
    private lateinit var empireInfo: EmpireInfoPanel
    private lateinit var gasGiantPanel: GasGiantOutputPanel
    private lateinit var beltPanel: AsteroidBeltPanel
    private lateinit var outpostPanel: OutpostPanel
    private lateinit var keyboardOverlay: KeyboardDialog

    /** A press began on a handle of the split and drags it. */
    private var draggingSplit = false

    /** Left edge of the left column of panels and of the right one (570 wide each). */
    private val leftX: Int get() = DesignResolution.getDesignWidth() / 2 - 600
    private val rightX: Int get() = DesignResolution.getDesignWidth() / 2 + 30

    override fun initialize(assets: Assets) {
        super.initialize(assets)
        val width = DesignResolution.getDesignWidth()
        addGameElement(backdrop)

        // The x and y of the panels below the first row are set where a body is shown.
        colonyInfo = ColonyInfoWidget(leftX, TOP, { openBuildings() }, { openColonyInfo() }, { openRename() }, { openColonyInfo() })
        planetInfo = PlanetInfoPanel(leftX, 0) { openPlanetInfo() }
        populationPanel = ColonyPopulationPanel(rightX, TOP, { openColonyInfo() }, { openMovePopulation() })
        outputPanel = ColonyOutputPanel(rightX, 0)
        manufacturingPanel = ManufacturingPanel(rightX, 0, { buyProduction() }, { openProduction() })
        warnings = ColonyWarnings(leftX, 0) { showWarnings() }
        empireInfo = EmpireInfoPanel(rightX, TOP)
        gasGiantPanel = GasGiantOutputPanel(rightX, TOP)
        beltPanel = AsteroidBeltPanel(rightX, TOP)
        outpostPanel = OutpostPanel(rightX, 0)
        for (panel in listOf(colonyInfo, planetInfo, populationPanel, outputPanel, manufacturingPanel, warnings,
            empireInfo, gasGiantPanel, beltPanel, outpostPanel)) {
            addGameElement(panel)
        }
        hidePanels()
        // The planet draws over the colony header's window.
        planetView = PlanetView2()
        addGameElement(planetView)

        addGameElement(buttonPress)
        galaxyButton = addNavigationButton(width - 120, UiButton.GALAXY) { openGalaxy() }
        systemButton = addNavigationButton(width - 240, UiButton.SYSTEM) { openSystem() }
        listButton = addNavigationButton(width - 360, UiButton.COLONIES) { openList() }
        previousButton = addNavigationButton(0, UiButton.PREVIOUS) { showListItem(-1) }
        nextButton = addNavigationButton(115, UiButton.NEXT) { showListItem(1) }
        galaxyButton.setLeftAnchor { focus(systemButton) }
        systemButton.setLeftAnchor { focus(listButton) }
        systemButton.setRightAnchor { focus(galaxyButton) }
        listButton.setRightAnchor { focus(systemButton) }
        // Keyboard and controller input focus the galaxy button first.
        itemFactory = { galaxyButton }

        // The empire totals between the list buttons and the navigation buttons; the planet scene
        // leaves out the tax rate and command points.
        resourceReadout = ResourceReadout((235 + width - 360) / 2, SceneType.PLANET)
        resourceReadout.y = 30f
        addGameElement(resourceReadout)

        keyboardOverlay = KeyboardDialog(this, check = { checkName(it) }, execute = { rename(it) })
        overlays.addOverlay(keyboardOverlay)
        messageOverlay = MessageOverlay(this)
        overlays.addOverlay(messageOverlay)
        // Added last, so the fade covers everything else.
        addActor(fade)
    }

    private fun addNavigationButton(x: Int, type: UiButton, action: () -> Unit): BlankableIcon {
        val button = createButton(x = x, type = type)
        button.setCenterAnchor(action)
        addGameElement(button)
        addButton(button)
        return button
    }

    private fun focus(button: BlankableIcon) {
        if (button.isVisible) setFocusedItem(button)
    }

    /** The planet shown. */
    val planet: Planet
        get() = Galaxy.getSystemObject(listSceneData.systemId, listSceneData.orbitId) as Planet

    /** Shows the body at the system and orbit of [data]; [data] also says where the scene was opened from. */
    fun showList(data: ListSceneData) {
        listSceneData = data
        showPopups()
    }

    fun showListScene(data: ListSceneData) = showList(data)

    /**
     * Shows the panels of the body again (after it changed: a new outpost, a new name, a purchase):
     * the colony's panels for a colony, else the planet's, the gas giant's or the belt's, and the
     * outpost's when one stands there.
     */
    fun showPopups() {
        val data = listSceneData
        val body = Galaxy.getSystemObject(data.systemId, data.orbitId)
        hidePanels()
        colony = null
        draggingSplit = false
        backdrop.showStarSystem(Galaxy.systems[data.systemId])
        resourceReadout.refresh()
        when {
            body is Planet && body.hasColony() -> showColony(body, body.colony)
            body is Planet -> showPlanet(body)
            body is GasGiant -> showGasGiant(body)
            body is AsteroidBelt -> showBelt(body)
            else -> planetView.isVisible = false
        }
        // Walking the list is offered only when the scene was opened from the colony list.
        val fromList = data.source == SceneType.LIST && data.items.isNotEmpty()
        previousButton.isVisible = fromList
        nextButton.isVisible = fromList
        if (fromList) {
            previousButton.setAlpha(if (data.index <= 0) 0.4f else 1f)
            nextButton.setAlpha(if (data.index >= data.items.size - 1) 0.4f else 1f)
        }
    }

    private fun hidePanels() {
        for (panel in listOf(colonyInfo, planetInfo, populationPanel, outputPanel, manufacturingPanel, warnings,
            empireInfo, gasGiantPanel, beltPanel, outpostPanel)) {
            panel.isVisible = false
        }
    }

    /**
     * A colony: its header with the planet in its window on the left, over the planet info and the
     * warnings; the population, and for the player's own colony the output and the manufacturing,
     * on the right. Foreign colonies show only what the player may see of them.
     */
    private fun showColony(planet: Planet, colony: Colony) {
        this.colony = colony
        val data = listSceneData
        colonyInfo.isVisible = true
        colonyInfo.bind(colony, data)
        // The planet stands in the header's window (510 x 135 at 30, 86 of the header).
        showPlanetView(planet, leftX + 285, TOP + 153, planet.getSpriteScale(SceneType.PLANET) * 0.5f)
        showPlanetInfo(planet)
        populationPanel.showColony(colony, data)
        if (colony.empireId != EmpireRegistry.getSelectedIndex()) return
        warnings.setPosition(leftX.toFloat(), (TOP + 500).toFloat())
        warnings.setColony(colony)
        warnings.updateWarnings()
        manufacturingPanel.setPosition(rightX.toFloat(), (TOP + 385).toFloat())
        manufacturingPanel.setColony(colony, data)
        outputPanel.setPosition(rightX.toFloat(), (TOP + 170).toFloat())
        // Last: the output's sliders report their layout to onAllocationChanged, which reads the
        // other panels.
        outputPanel.setColony(colony)
    }

    /** A planet without a colony: the planet and its info on the left, the player's yields there on the right. */
    private fun showPlanet(planet: Planet) {
        showPlanetView(planet, leftX + 285, TOP + 150, planet.getSpriteScale(SceneType.PLANET))
        showPlanetInfo(planet)
        empireInfo.showPlanet(planet)
        showOutpost(planet, TOP + 215)
    }

    private fun showGasGiant(gasGiant: GasGiant) {
        planetView.isVisible = true
        planetView.setPosition((leftX + 285).toFloat(), (TOP + 200).toFloat())
        planetView.setGasGiant(gasGiant, gasGiant.getScale(SceneType.PLANET), true)
        gasGiantPanel.setGasGiant(gasGiant)
        showOutpost(gasGiant, TOP + 190)
    }

    /** A belt has no sprite of its own here: its panel shows it. */
    private fun showBelt(belt: AsteroidBelt) {
        planetView.isVisible = false
        beltPanel.showBelt(belt)
        showOutpost(belt, TOP + 190)
    }

    private fun showPlanetInfo(planet: Planet) {
        planetInfo.isVisible = true
        planetInfo.setPosition(leftX.toFloat(), (TOP + 340).toFloat())
        planetInfo.setPlanet(planet)
    }

    private fun showOutpost(body: SystemObject, y: Int) {
        if (!body.hasOutpost()) return
        outpostPanel.setPosition(rightX.toFloat(), y.toFloat())
        outpostPanel.setSystemObject(body)
    }

    private fun showPlanetView(planet: Planet, x: Int, y: Int, scale: Float) {
        planetView.isVisible = true
        planetView.setPosition(x.toFloat(), y.toFloat())
        planetView.setPlanet(planet, scale, true)
    }

    // The split's sliders (ColonyOutputPanel's ColonyAllocationPanel) report here.

    /** The split moved (or was laid out): the colony's food, credits and warnings follow it. */
    fun onAllocationChanged() {
        if (colony == null) return
        colonyInfo.layoutResources()
        populationPanel.updatePopulationBar()
        warnings.updateWarnings()
    }

    /** The split was let go: the empire's totals take the colony's new output. */
    fun onAllocationReleased() {
        colony?.getOwner()?.updateStats()
    }

    /** Redraws what depends on the settled split: the top bar and the turns the production takes. */
    fun refreshAfterAllocation() {
        if (colony == null) return
        resourceReadout.refresh()
        manufacturingPanel.updateDisplay()
    }

    // The panels' buttons.

    private fun openRename() {
        val colony = colony ?: return
        RandomUtil.clickFeedback()
        keyboardOverlay.openWithText("renameColony", Localization.stringsBundle.get("colony_header"), colony.name)
        keyboardOverlay.show()
    }

    private fun checkName(name: String): String? =
        if (name.isBlank()) Localization.stringsBundle.get("empire_select_name_empty") else null

    private fun rename(name: String) {
        colony?.name = name
        showPopups()
    }

    /**
     * Buys the rest of the current production item with the player's credits; it is finished at
     * the next turn. Nothing to buy (nothing left, trade goods) or too few credits buys nothing.
     */
    private fun buyProduction() {
        val colony = colony ?: return
        val queue = colony.getProductionQueue()
        val empire = EmpireRegistry.getSelectedEmpire()
        val cost = queue.getBuyCost()
        if (queue.getRemainingCost() == 0 || queue.isTradeGoodsItem() || cost > empire.getTreasury()) return
        RandomUtil.playClickSound()
        empire.setTreasury(empire.getTreasury() - cost)
        queue.addRemainingProgress()
        manufacturingPanel.updateDisplay()
        colonyInfo.layoutResources()
        resourceReadout.refresh()
    }

    private fun showWarnings() {
        val colony = colony ?: return
        RandomUtil.playClickSound()
        showMessage(ColonyWarningMessage(colony))
    }

    private fun openPlanetInfo() {
        RandomUtil.playClickSound()
        showMessage(PlanetInfoOverlay(planet))
    }

    private fun openBuildings() {
        val colony = colony ?: return
        if (!leave()) return
        RandomUtil.playClickSound()
        val data = listSceneData
        switchScene(SceneType.BUILDINGS) { buildingsScene.setColony(colony, data) }
    }

    private fun openProduction() {
        val colony = colony ?: return
        if (!leave()) return
        val data = listSceneData
        switchScene(SceneType.PRODUCTION) { productionScene.setColony(colony, data) }
    }

    private fun openColonyInfo() {
        if (colony == null || !leave()) return
        RandomUtil.playClickSound()
        val data = listSceneData
        switchScene(SceneType.COLONY_INFO) { colonyInfoScene.setListSceneData(data) }
    }

    /** The migrants' row: where the people moving here are sent from. */
    private fun openMovePopulation() {
        val colony = colony ?: return
        if (!leave()) return
        RandomUtil.playClickSound()
        val data = listSceneData
        switchScene(SceneType.MOVE_POPULATION) {
            movePopulationScene.setSourceColony(colony.systemId, colony.orbit, data)
        }
    }

    // The navigation buttons.

    private fun openGalaxy() {
        if (!leave()) return
        RandomUtil.playClickSound()
        switchScene(SceneType.GALAXY) { getGalaxyScene().updateSelection() }
    }

    private fun openSystem() {
        if (!leave()) return
        RandomUtil.playClickSound()
        val systemId = listSceneData.systemId
        switchScene(SceneType.SYSTEM) { getSystemScene().showSystem(Galaxy.systems[systemId]) }
    }

    private fun openList() {
        if (!leave()) return
        RandomUtil.playClickSound()
        val systemId = listSceneData.systemId
        switchScene(SceneType.LIST) { getListScene().openColonyList(EmpireRegistry.getSelectedIndex(), systemId) }
    }

    /** Shows the colony list's entry [step] places on (a colony, an outpost or a planet). */
    private fun showListItem(step: Int) {
        val data = listSceneData
        val index = data.index + step
        if (index < 0 || index >= data.items.size) return
        RandomUtil.playClickSound()
        data.index = index
        val body: SystemObject = when (val item = data.items[index]) {
            is ColonyRecord -> item.getSystem()
            is Colony -> item.getPlanet()
            else -> item as SystemObject
        }
        data.x = body.getX()
        data.y = body.getY()
        showPopups()
    }

    /** A scene change starts once: later presses while the scene is left do nothing. */
    private fun leave(): Boolean {
        if (inputBlocked) return false
        inputBlocked = true
        return true
    }

    /**
     * Goes back to the colony list or the events when it was opened from there, otherwise to the
     * system of the object shown (the galaxy map when nothing was shown).
     * A second back while the scene is being left does nothing.
     */
    override fun back(immediate: Boolean) {
        if (inputBlocked) return
        inputBlocked = true
        if (!::listSceneData.isInitialized) {
            switchScene(SceneType.GALAXY) {}
            return
        }
        val data = listSceneData
        when (data.source) {
            SceneType.LIST -> switchScene(SceneType.LIST) {
                getListScene().openColonyList(EmpireRegistry.getSelectedIndex(), data.systemId)
            }
            SceneType.EVENTS -> switchScene(SceneType.EVENTS) {}
            else -> switchScene(SceneType.SYSTEM) {
                getSystemScene().showSystem(Galaxy.systems[data.systemId])
            }
        }
    }

    override fun keyTyped(character: Char): Boolean {
        if (keyboardOverlay.isVisible) keyboardOverlay.typeChar(character) else return super.keyTyped(character)
        return true
    }

    // Overlays (the keyboard, the message box) take the input first while one is visible. The
    // panels get the press, the drag, the hover and the release in the scene's coordinates.

    override fun onPressDown(position: Point) {
        if (inputBlocked || dispatchInput(BaseScene.InputAction.PRESS_DOWN, position)) return
        super.onPressDown(position)
        if (outputPanel.isVisible && outputPanel.hitTestFpsControl(position)) {
            draggingSplit = true
            return
        }
        if (colonyInfo.isVisible) colonyInfo.onTouchDown(position)
        if (populationPanel.isVisible) populationPanel.onTouchDown(position)
        if (planetInfo.isVisible) planetInfo.onTouchDown(position)
        if (manufacturingPanel.isVisible) manufacturingPanel.touchDown(position)
        if (warnings.isVisible) warnings.showIfHit(position)
    }

    /** The pointer moves without a press (hover). */
    override fun onPressUp(position: Point) {
        if (inputBlocked || dispatchInput(BaseScene.InputAction.MOUSE_MOVED, position)) return
        super.onPressUp(position)
        if (colonyInfo.isVisible) colonyInfo.onTouchMoved(position)
        if (populationPanel.isVisible) populationPanel.onTouchCancelled(position)
        if (planetInfo.isVisible) planetInfo.onTouchMoved(position)
        if (manufacturingPanel.isVisible) manufacturingPanel.touchMoved(position)
        if (warnings.isVisible) warnings.updateHover(position)
    }

    override fun onPressDragged(position: Point) {
        if (inputBlocked || dispatchInput(BaseScene.InputAction.PRESS_MOVED, position)) return
        if (draggingSplit) {
            outputPanel.isFpsControlTouched(position)
            return
        }
        super.onPressDragged(position)
        if (colonyInfo.isVisible) colonyInfo.onTouchDragged(position)
        if (populationPanel.isVisible) populationPanel.onTouchDragged(position)
        if (planetInfo.isVisible) planetInfo.onTouchCancel(position)
        if (manufacturingPanel.isVisible) manufacturingPanel.touchDragged(position)
        if (warnings.isVisible) warnings.updateTouch(position)
    }

    /** The press ends here: the click. */
    override fun onPressCancelled(position: Point) {
        if (inputBlocked || dispatchInput(BaseScene.InputAction.PRESS_UP, position)) return
        super.onPressCancelled(position)
        if (draggingSplit) {
            draggingSplit = false
            outputPanel.isFpsControlActive()
            return
        }
        when {
            galaxyButton.contains(position) -> openGalaxy()
            systemButton.contains(position) -> openSystem()
            listButton.contains(position) -> openList()
            previousButton.isVisible && previousButton.contains(position) -> showListItem(-1)
            nextButton.isVisible && nextButton.contains(position) -> showListItem(1)
            else -> {
                // A resource icon of the planet info shows the resource.
                val resource = if (planetInfo.isVisible) planetInfo.getResourceAt(position) else null
                if (resource != null) {
                    RandomUtil.playClickSound()
                    showMessage(ResourceMessage(resource))
                    return
                }
                if (colonyInfo.isVisible) colonyInfo.onTouchUp(position)
                if (inputBlocked || keyboardOverlay.isVisible) return
                if (populationPanel.isVisible) populationPanel.onTouchUp(position)
                if (inputBlocked) return
                if (planetInfo.isVisible) planetInfo.onTouchUp(position)
                if (manufacturingPanel.isVisible) manufacturingPanel.touchUp(position)
                if (warnings.isVisible) warnings.pressWarnings(position)
            }
        }
    }

    override fun buttonDown(controller: Controller, buttonCode: Int): Boolean {
        val action = BaseScene.InputAction.CONTROLLER_BUTTON_PRESSED
        if (dispatchInput(action, controller = controller, buttonCode = buttonCode)) return true
        return super.buttonDown(controller, buttonCode)
    }

    override fun dispose() {
        colonyInfo.dispose()
        planetInfo.dispose()
        populationPanel.dispose()
        outputPanel.dispose()
        manufacturingPanel.dispose()
        warnings.dispose()
        empireInfo.dispose()
        gasGiantPanel.dispose()
        beltPanel.dispose()
        outpostPanel.dispose()
        planetView.dispose()
        backdrop.dispose()
        resourceReadout.dispose()
        keyboardOverlay.dispose()
        messageOverlay.dispose()
        super.dispose()
    }

    private companion object {
        /** Top of the first row of panels, below the navigation buttons and the panels' headers. */
        const val TOP = 115
    }
}
