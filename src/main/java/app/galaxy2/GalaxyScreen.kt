package app.galaxy2

import R.ResourceReadout
import app.combat.FleetRouting
import app.core.Assets
import app.core.DesignResolution
import app.core.Localization
import app.empire.EmpireRegistry
import app.empire.ScreenRect
import app.empire.Treaty
import app.encounter.AscendedEncounter
import app.encounter.BlackholeEncounter
import app.encounter.FleetCommRangeMessage
import app.encounter.GovernorOfferMessage
import app.encounter.OutOfRangeMessage
import app.encounter.TreatyEncounterPrompt
import app.encounter.TypeReportMessage
import app.game.UiButton
import app.settings2.GameSettings
import app.settings2.SettingKey
import app.turn.TurnProcessor
import app.ui.select.SelectionPanel
import com.badlogic.gdx.controllers.Controller
import com.garvavio.uciana.UcianaGame
import com.garvavio.uciana.ships.Fleet
import com.garvavio.uciana.ships.FleetManager
import com.garvavio.uciana.ui.scenes.BaseScene
import com.garvavio.uciana.ui.scenes.SceneType
import com.garvavio.uciana.ui.scenes.getSystemScene
import com.garvavio.uciana.ui.scenes.techScene
import com.garvavio.uciana.ui.scenes.diplomacyScene
import com.garvavio.uciana.ui.scenes.eventsScene
import dialogs.ColonyListMessage
import dialogs.ConfirmMessage
import dialogs.EmpireMessage
import dialogs.FleetsMessage
import dialogs.GovernorsOption
import dialogs.HistoryGraphButton
import dialogs.Option
import dialogs.OverlayContent
import dialogs.ScienceOption
import dialogs.ShipYardOption
import dialogs.SystemOption
import dialogs.TextMessage
import diplomacy.DiplomacyEvent
import diplomacy.EventBus
import galaxy.Galaxy
import galaxyview.GalaxyView
import geometry.Point
import geometry.RandomUtil
import keyboard.MessageOverlay
import model.GovernorManager
import orders.OrderType
import scene.BlankableIcon
import scene.NavigableLabel
import scene.createButton
import scene.createLabel

/**
 * The galaxy map (SceneType.GALAXY), the screen the game is played from: the menu's Continue and a
 * loaded game (prepare, show), the end of a turn (setUpScreen, showPendingEvents) and most screens
 * come back here, and its options open the others (openScene, openSceneWithCallback) and end the
 * turn (endTurn).
 *
 * The map is the GalaxyView: drag to pan, scroll or pinch to zoom. A click on a system selects it
 * (the SelectionPanel describes it) and a second click opens it; a click on a fleet selects it, and
 * with one of the player's own fleets selected a click on a system in reach orders the fleet there
 * (FleetRouting). The top bar is the player's ResourceReadout; RACES opens the diplomacy screen,
 * EVENTS the event list, the tech warning the research screen, TURN the option menu with the other
 * screens and the end-turn confirmation (ConfirmMessage), MENU the main menu.
 *
 * A screen is built anew each time it is shown, so the selection and each player's camera are kept
 * in the companion; the camera is also written to UcianaGame.viewSettings (x, y, zoom as height),
 * which the save keeps and the player select screen restores.
 */
class GalaxyScreen : BaseScene() {
    private lateinit var turnLabel: NavigableLabel
    private lateinit var backButton: BlankableIcon
    private lateinit var turnButton: BlankableIcon
    private lateinit var racesButton: BlankableIcon
    private lateinit var eventsButton: BlankableIcon
    private lateinit var systemButton: BlankableIcon
    private lateinit var techWarnButton: BlankableIcon
    private lateinit var resourceReadout: ResourceReadout
    private lateinit var selectionPanel: SelectionPanel

    /** The view of the map: its zoom and camera (getGalaxyView). */
    val galaxyView = GalaxyView()

    /** The map (TreatyMessage refreshes it after a treaty): the view draws it. */
    val map: GalaxyView
        get() = galaxyView

    /** Set once initialize has built the widgets; a screen set without it (tests) only plays turns. */
    private var built = false

    /** Where the current press began and last was; a press that moves far enough pans the map. */
    private var pressStart: Point? = null
    private var lastPress: Point? = null
    private var dragging = false

    /** The pinch distance ratio last applied (onPan gives the initial and the current distance). */
    private var pinchRatio = 1f

    override fun initialize(assets: Assets) {
        super.initialize(assets)
        val width = DesignResolution.getDesignWidth()
        addGameElement(galaxyView)

        resourceReadout = ResourceReadout(width / 2, SceneType.GALAXY)
        resourceReadout.y = 10f
        addGameElement(resourceReadout)
        turnLabel = createLabel(x = 0, y = 50, font = assets.labelFont, text = "")
        addGameElement(turnLabel)

        selectionPanel = SelectionPanel()
        selectionPanel.y = 720f - 100f
        selectionPanel.isVisible = false
        addGameElement(selectionPanel)

        addGameElement(buttonPress)
        backButton = createButton(x = 0, type = UiButton.MENU)
        backButton.setCenterAnchor { back() }
        turnButton = createButton(x = width - 120, y = 720 - 86, type = UiButton.TURN)
        turnButton.setCenterAnchor { showOptionMenu() }
        systemButton = createButton(x = width - 240, y = 720 - 86, type = UiButton.SYSTEM, visible = false)
        systemButton.setCenterAnchor { openSelectedSystem() }
        racesButton = createButton(x = 0, y = 720 - 86, type = UiButton.RACES)
        racesButton.setCenterAnchor { openRaces() }
        eventsButton = createButton(x = 120, y = 720 - 86, type = UiButton.EVENTS)
        eventsButton.setCenterAnchor { openEvents() }
        techWarnButton = createButton(x = width - 120, type = UiButton.TECH_WARN, visible = false)
        techWarnButton.setCenterAnchor { openResearch() }
        for (button in listOf(backButton, turnButton, systemButton, racesButton, eventsButton, techWarnButton)) {
            addGameElement(button)
            addButton(button)
        }
        // Keyboard and controller focus: the bottom row left to right, MENU above it.
        racesButton.setRightAnchor { setFocusedItem(eventsButton) }
        eventsButton.setLeftAnchor { setFocusedItem(racesButton) }
        eventsButton.setRightAnchor { setFocusedItem(if (systemButton.isVisible) systemButton else turnButton) }
        systemButton.setLeftAnchor { setFocusedItem(eventsButton) }
        systemButton.setRightAnchor { setFocusedItem(turnButton) }
        turnButton.setLeftAnchor { setFocusedItem(if (systemButton.isVisible) systemButton else eventsButton) }
        racesButton.setTopAnchor { setFocusedItem(backButton) }
        backButton.setBottomAnchor { setFocusedItem(racesButton) }
        itemFactory = { turnButton }
        messageOverlay = MessageOverlay(this)
        overlays.addOverlay(messageOverlay)
        // Added last, so the fade covers everything else.
        addActor(fade)
        built = true
        resetView()
        refresh()
    }

    /**
     * Shows the map. SceneManager installs the game's input processors after setting a screen,
     * so unlike BaseScene.show this does not make the stage the input processor.
     */
    override fun show() {
        refresh()
    }

    /** Entering the game (a new game, Continue, a loaded save): the player's camera, no selection. */
    fun prepare() {
        cameras.clear()
        clearSelection()
        resetView()
    }

    /** A new turn of the selected player: fleets have moved, so only a system stays selected. */
    fun setUpScreen() {
        selectedFleetId = null
        resetView()
        refresh()
    }

    /**
     * Shows the selected player's encounter messages one after another: governors for hire, treaty
     * proposals, random-event reports and the meeting with the Ascended. Each is taken off the
     * event queue once shown; the other events stay for the event list.
     */
    fun showPendingEvents() {
        if (!built || EmpireRegistry.getSelectedIndex() == -1) return
        val messages = ArrayList<OverlayContent>()
        for (event in EventBus.eventsFor(EmpireRegistry.getSelectedIndex())) {
            val message: OverlayContent = when (event) {
                is DiplomacyEvent.TributeEvent -> GovernorOfferMessage(GovernorManager.getGovernor(event.data.governorID))
                is DiplomacyEvent.ProposalEvent -> TreatyEncounterPrompt(event.data.empireId, Treaty.entries[event.data.treatyId])
                is DiplomacyEvent.ObservationEvent -> event.data.let {
                    TypeReportMessage(OrderType.entries[it.eventType], it.data1, it.data2, it.data3, it.messageType)
                }
                is DiplomacyEvent.ResourceEvent -> AscendedEncounter(event.data.systemId)
                else -> continue
            }
            EventBus.consume(event)
            messages.add(message)
        }
        if (messages.isEmpty()) return
        messageOverlay.setMessages(messages)
        messageOverlay.show()
    }

    /** Puts the view back on the selected player's camera (their first: their home system). */
    fun resetView() {
        val id = EmpireRegistry.getSelectedIndex()
        if (id == -1) return
        val camera = cameras[id]
        if (camera != null) {
            galaxyView.setZoom(camera[2])
            galaxyView.setCameraPosition(camera[0], camera[1])
        } else {
            val rect = UcianaGame.viewSettings[id]
            if (rect != null && rect.height > 0) {
                galaxyView.setZoom(rect.height.toFloat())
                galaxyView.setCameraPosition(rect.x.toFloat(), rect.y.toFloat())
            } else {
                val home = Galaxy.systems[EmpireRegistry.getSelectedEmpire().getHomeSystemId()].position
                galaxyView.setCameraPosition(home.x.toFloat(), home.y.toFloat())
            }
        }
        storeCamera()
    }

    /** Redraws the view at its camera. */
    fun refreshView() {
        galaxyView.refresh()
        galaxyView.updateUi()
    }

    /** Back from a race: the player's camera and selection as they were. */
    fun reset() {
        resetView()
        updateSelection()
    }

    /** Redraws the map, the top bar, the turn, the warnings and the selection. */
    fun refresh() {
        refreshView()
        if (!built || EmpireRegistry.getSelectedIndex() == -1) return
        val player = EmpireRegistry.getSelectedEmpire()
        resourceReadout.refresh()
        turnLabel.setText(Localization.stringsBundle.format("galaxy_turn", UcianaGame.turn))
        turnLabel.setIntX(DesignResolution.getDesignWidth() / 2 - turnLabel.getTextWidth() / 2)
        techWarnButton.isVisible = player.canChooseResearch()
        updateSelection()
    }

    /**
     * Shows the kept selection again: the fleet if it still exists, else the system, else nothing.
     */
    fun updateSelection() {
        val fleet = selectedFleetId?.let { FleetManager.instance.getFleetById(it) }
        if (fleet == null) selectedFleetId = null
        if (!built) return
        val systemId = selectedSystemId
        when {
            fleet != null -> {
                selectionPanel.showFleet(fleet)
                selectionPanel.isVisible = true
                galaxyView.selectFleet(fleet)
                galaxyView.showRoute(fleet, routeOf(fleet))
                systemButton.isVisible = false
            }
            systemId != -1 -> {
                selectionPanel.showSystem(Galaxy.systems[systemId])
                selectionPanel.isVisible = true
                galaxyView.select(systemId)
                systemButton.isVisible = true
            }
            else -> {
                selectionPanel.isVisible = false
                galaxyView.clearSelection()
                systemButton.isVisible = false
            }
        }
    }

    /**
     * Selects the player's next system after the selected one (their systems in order, round to
     * the first) and centres the map on it.
     */
    fun selectNextSystem() {
        if (EmpireRegistry.getSelectedIndex() == -1) return
        val systems = EmpireRegistry.getSelectedEmpire().getSystemIds().sorted()
        if (systems.isEmpty()) return
        val next = systems.firstOrNull { it > selectedSystemId } ?: systems[0]
        selectSystem(next)
        val position = Galaxy.systems[next].position
        galaxyView.setCameraPosition(position.x.toFloat(), position.y.toFloat())
        storeCamera()
        refreshView()
    }

    /** Nothing selected: no system, no fleet. */
    fun clearSelection() {
        selectedSystemId = -1
        selectedFleetId = null
        updateSelection()
    }

    /** Opens [scene] for the system [systemIndex]: the system scene shows it, entered from here. */
    fun openScene(scene: SceneType, systemIndex: Int) {
        selectedSystemId = systemIndex
        openSceneWithCallback(scene, arrayOf(systemIndex)) {
            if (scene == SceneType.SYSTEM) {
                getSystemScene().showSystem(Galaxy.systems[systemIndex])
                getSystemScene().applyScene(SceneType.GALAXY)
            }
        }
    }

    /** Opens [scene] and runs [exit] once it is shown; [params] name what it opens (the system index). */
    fun openSceneWithCallback(scene: SceneType, params: Array<Any>, exit: () -> Unit) {
        if (inputBlocked) return
        inputBlocked = true
        storeCamera()
        switchScene(scene, true, exit)
    }

    /**
     * Ends the player's turn: the turn ends once every human player is done (TurnProcessor), which
     * comes back here (setUpScreen) or goes to the player select screen. With the option to clear
     * events at the end of a turn, the player's events are dismissed first.
     */
    fun endTurn() {
        storeCamera()
        val id = EmpireRegistry.getSelectedIndex()
        if (id != -1 && GameSettings.INSTANCE.isOptionOnWithDefault(SettingKey.CLEAR_EVENTS_END_TURN, 0)) {
            for (event in EventBus.eventsFor(id)) EventBus.dismiss(event)
        }
        TurnProcessor.startTurn()
    }

    /**
     * Goes back to the main menu.
     * A second back while the scene is being left does nothing.
     */
    override fun back(immediate: Boolean) {
        if (inputBlocked) return
        inputBlocked = true
        storeCamera()
        switchScene(SceneType.MENU) {}
    }

    // The option menu and the buttons.

    /**
     * The option menu: the selected system, research, ship yard, governors, empire, fleets,
     * colonies and history screens, and the end-turn confirmation.
     */
    private fun showOptionMenu() {
        RandomUtil.playClickSound()
        val options = ArrayList<Option>()
        options.add(ConfirmMessage())
        if (selectedSystemId != -1) options.add(SystemOption(selectedSystemId))
        options.addAll(
            listOf(
                ScienceOption(), ShipYardOption(), GovernorsOption(), EmpireMessage(),
                FleetsMessage(), ColonyListMessage(), HistoryGraphButton(),
            )
        )
        messageOverlay.setMessage(TextMessage(Localization.stringsBundle.format("galaxy_end_turn", UcianaGame.turn)))
        messageOverlay.setOptions(options)
        messageOverlay.show()
    }

    private fun openSelectedSystem() {
        if (selectedSystemId == -1) return
        RandomUtil.playClickSound()
        openScene(SceneType.SYSTEM, selectedSystemId)
    }

    private fun openRaces() {
        RandomUtil.playClickSound()
        openSceneWithCallback(SceneType.DIPLOMACY, arrayOf()) { diplomacyScene.open() }
    }

    private fun openEvents() {
        RandomUtil.playClickSound()
        openSceneWithCallback(SceneType.EVENTS, arrayOf()) { eventsScene.setSystem(EmpireRegistry.getSelectedIndex()) }
    }

    private fun openResearch() {
        RandomUtil.playClickSound()
        Assets.getInstance().playMusic("lab_background")
        openSceneWithCallback(SceneType.TECH, arrayOf()) { techScene.showTechs() }
    }

    // Selection and orders.

    private fun selectSystem(systemId: Int) {
        selectedSystemId = systemId
        selectedFleetId = null
        updateSelection()
    }

    private fun selectFleet(fleet: Fleet) {
        selectedFleetId = fleet.id
        updateSelection()
    }

    /** The systems the fleet's order leads through (its hop), none when it has no orders. */
    private fun routeOf(fleet: Fleet): List<Int> =
        if (fleet.getDestinationId() == fleet.getCurrentSystemId()) listOf() else listOf(fleet.getDestinationId())

    /** A player's own fleet that takes orders. */
    private fun isOrderable(fleet: Fleet): Boolean =
        fleet.getOwnerId() == EmpireRegistry.getSelectedIndex() && !fleet.isStationary()

    /**
     * Orders [fleet] to [systemId] when the system is in its reach (from friendly space, by the
     * owner's range, or through a wormhole): the whole fleet takes the first hop of the shortest
     * route. Out of communication range or out of reach, a message says so.
     */
    private fun orderFleet(fleet: Fleet, systemId: Int) {
        val owner = EmpireRegistry.getEmpire(fleet.getOwnerId())
        val from = fleet.getCurrentSystemId()
        val range = owner.getTechBonuses().range
        val allied = owner.getAlliedSystems()
        val reachable = Galaxy.getReachableSystems(from, owner.getId(), range)
        if (systemId !in reachable) {
            if (reachable.size <= 1 && !Galaxy.hasWormholes(from)) {
                showMessage(FleetCommRangeMessage())
            } else {
                val nearest = Galaxy.findClosestSystem(systemId, allied)
                showMessage(OutOfRangeMessage(Galaxy.systems[systemId], Galaxy.getDistance(nearest, systemId), range))
            }
            return
        }
        val route = FleetRouting.INSTANCE.findPath(owner.getId(), from, systemId)
        FleetRouting.INSTANCE.moveFleetShips(fleet, route[0], fleet.ships.map { it.id })
        RandomUtil.playClickSound()
        galaxyView.showRoute(fleet, route)
        updateSelection()
    }

    /**
     * A click on the map: a fleet before a system; with an own fleet selected, a system is its
     * order. A click on a black hole describes it.
     */
    private fun clickMap(position: Point) {
        val x = position.x.toFloat()
        val y = position.y.toFloat()
        val selectedFleet = selectedFleetId?.let { FleetManager.instance.getFleetById(it) }
        val fleet = galaxyView.fleetAt(x, y)
        val systemId = galaxyView.systemAt(x, y)
        if (fleet != null && fleet !== selectedFleet) {
            RandomUtil.playClickSound()
            selectFleet(fleet)
        } else if (systemId != -1) {
            if (selectedFleet != null && isOrderable(selectedFleet)) {
                orderFleet(selectedFleet, systemId)
            } else if (systemId == selectedSystemId && selectedFleet == null) {
                openSelectedSystem()
            } else {
                RandomUtil.playClickSound()
                selectSystem(systemId)
            }
        } else if (fleet == null) {
            clearSelection()
            galaxyView.blackHoleAt(x, y)?.let { showMessage(BlackholeEncounter(it)) }
        }
    }

    /** Keeps the view's camera for the player, and in the view settings a save keeps. */
    private fun storeCamera() {
        val id = EmpireRegistry.getSelectedIndex()
        if (id == -1) return
        cameras[id] = floatArrayOf(galaxyView.cameraX, galaxyView.cameraY, galaxyView.zoom)
        val rect = UcianaGame.viewSettings.getOrPut(id) { ScreenRect() }
        rect.x = galaxyView.cameraX.toInt()
        rect.y = galaxyView.cameraY.toInt()
        rect.height = Math.round(galaxyView.zoom).coerceAtLeast(1)
    }

    // Overlays (the message box) take the input first while one is visible.

    override fun onPressDown(position: Point) {
        if (inputBlocked || dispatchInput(BaseScene.InputAction.PRESS_DOWN, position)) return
        super.onPressDown(position)
        pressStart = position
        lastPress = position
        dragging = false
        pinchRatio = 1f
    }

    /** The pointer moves without a press (hover). */
    override fun onPressUp(position: Point) {
        if (inputBlocked || dispatchInput(BaseScene.InputAction.MOUSE_MOVED, position)) return
        super.onPressUp(position)
    }

    /** A press that moves more than a few points pans the map with it. */
    override fun onPressDragged(position: Point) {
        if (inputBlocked || dispatchInput(BaseScene.InputAction.PRESS_MOVED, position)) return
        super.onPressDragged(position)
        val start = pressStart ?: return
        val last = lastPress ?: start
        if (!dragging && start.distance(position) > DRAG_DISTANCE) dragging = true
        if (dragging && !overlayActive) {
            galaxyView.pan((position.x - last.x).toFloat(), (position.y - last.y).toFloat())
            lastPress = position
        }
    }

    /** The press ends here: the click, or the end of a pan. */
    override fun onPressCancelled(position: Point) {
        if (inputBlocked || dispatchInput(BaseScene.InputAction.PRESS_UP, position)) return
        super.onPressCancelled(position)
        val wasDragging = dragging
        pressStart = null
        lastPress = null
        dragging = false
        if (wasDragging) {
            storeCamera()
            return
        }
        when {
            backButton.contains(position) -> back()
            turnButton.contains(position) -> showOptionMenu()
            systemButton.contains(position) -> openSelectedSystem()
            racesButton.contains(position) -> openRaces()
            eventsButton.contains(position) -> openEvents()
            techWarnButton.contains(position) -> openResearch()
            selectionPanel.isVisible && position.y >= selectionPanel.y -> updateSelection()
            else -> clickMap(position)
        }
    }

    /** The mouse wheel zooms about the pointer: up (negative) in, down out. */
    override fun onScrolled(position: Point, amountX: Int, amountY: Int) {
        if (inputBlocked || dispatchInput(BaseScene.InputAction.MOUSE_SCROLLED, position, amountX, amountY)) return
        if (amountY == 0) return
        val factor = if (amountY < 0) ZOOM_STEP else 1f / ZOOM_STEP
        galaxyView.zoomBy(factor, position.x.toFloat(), position.y.toFloat())
        storeCamera()
    }

    /** A pinch ([initialDistance] to [distance]) zooms about the screen's centre. */
    override fun onPan(deltaX: Float, deltaY: Float) {
        if (inputBlocked || messageOverlay.isVisible || deltaX <= 0f) return
        val ratio = deltaY / deltaX
        galaxyView.zoomBy(ratio / pinchRatio, DesignResolution.getDesignWidth() / 2f, 360f)
        pinchRatio = ratio
        dragging = true
        storeCamera()
    }

    override fun buttonDown(controller: Controller, buttonCode: Int): Boolean {
        val action = BaseScene.InputAction.CONTROLLER_BUTTON_PRESSED
        if (dispatchInput(action, controller = controller, buttonCode = buttonCode)) return true
        return super.buttonDown(controller, buttonCode)
    }

    override fun dispose() {
        if (built) {
            messageOverlay.dispose()
            resourceReadout.dispose()
            selectionPanel.dispose()
        }
        super.dispose()
    }

    companion object {
        private const val DRAG_DISTANCE = 8
        private const val ZOOM_STEP = 1.1f

        /** The selected system (-1 none) and fleet (its id), kept while the player visits other screens. */
        private var selectedSystemId = -1
        private var selectedFleetId: String? = null

        /** Each player's camera (x, y, zoom) as the view had it, by empire id. */
        private val cameras = HashMap<Int, FloatArray>()
    }
}
