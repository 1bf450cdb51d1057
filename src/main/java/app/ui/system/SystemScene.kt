package app.ui.system

import R.AsteroidBeltActor
import R.AsteroidPlacement
import R.PlanetIconGroup
import R.PlanetView2
import R.SpaceBackdrop
import R.SunView
import app.core.Assets
import app.core.DesignResolution
import app.core.Localization
import app.empire.EmpireRegistry
import app.game.IconType2
import app.game.UiButton
import com.badlogic.gdx.controllers.Controller
import com.garvavio.uciana.colonies.Building
import com.garvavio.uciana.colonies.Colony
import com.garvavio.uciana.colonies.ColonyManager
import com.garvavio.uciana.colonies.OutpostManager
import com.garvavio.uciana.ships.Fleet
import com.garvavio.uciana.ships.FleetManager
import com.garvavio.uciana.ships.ShipType
import com.garvavio.uciana.starsystem.AsteroidBelt
import com.garvavio.uciana.starsystem.GasGiant
import com.garvavio.uciana.starsystem.Planet
import com.garvavio.uciana.starsystem.StarSystem
import com.garvavio.uciana.starsystem.SystemObject
import com.garvavio.uciana.ui.scenes.BaseScene
import com.garvavio.uciana.ui.scenes.SceneType
import com.garvavio.uciana.ui.scenes.getPlanetScene
import com.garvavio.uciana.ui.scenes.governorsScene
import dialogs.MiningTechNeededMessage
import geometry.Point
import geometry.RandomUtil
import keyboard.MessageOverlay
import scene.BlankableIcon
import scene.IconBadge
import scene.NavigableImage
import scene.NavigableLabel
import scene.containsPoint
import scene.createButton
import scene.createIconBadge
import scene.createImage
import scene.createLabel
import scenedata.ListSceneData
import tech2.TechType
import ui.troops.TroopSelectScene

/**
 * A star system (SceneType.SYSTEM), opened from the galaxy map, the colony details, the events,
 * the governors and after an outpost is founded, each with the system to show. applyScene tells it
 * where it was entered from (and, from the governors, the picture they handed over).
 *
 * The star stands at the left; the five orbits are five columns of [columnWidth] from x 165 (the
 * governors' hand-off ends its animation on the same places): a planet or gas giant (PlanetView2)
 * at y 330, an asteroid belt (AsteroidBeltActor) over the whole height, each with its name, the
 * owner's colour, its info icons and what the selected empire's ships here can do with it: found a
 * colony (a colony ship), an outpost (a construction ship) or land troops (transports). A press on
 * a body opens it (PLANET).
 */
class SystemScene : BaseScene() {
    private lateinit var title: NavigableLabel
    private lateinit var backButton: BlankableIcon
    private lateinit var sun: SunView
    private lateinit var troopsButton: IconBadge
    private lateinit var troopSelect: TroopSelectScene
    private val backdrop = SpaceBackdrop()
    private val planetViews = ArrayList<PlanetView2>()
    private val beltViews = ArrayList<AsteroidBeltActor>()
    private val nameLabels = ArrayList<NavigableLabel>()
    private val ownerBars = ArrayList<NavigableImage>()
    private val capitalIcons = ArrayList<IconBadge>()
    private val infoIcons = ArrayList<PlanetIconGroup>()
    private val colonizeButtons = ArrayList<IconBadge>()
    private val outpostButtons = ArrayList<IconBadge>()
    /** The system shown; null until one of the show members sets it. */
    private var starSystem: StarSystem? = null
    /** The scene the system was entered from. */
    private var sourceScene = SceneType.GALAXY
    /** From the governors: the sprite index, glow position and asteroids of each of the five columns. */
    private var spriteIndices: IntArray? = null
    private var glowPositions: Array<Point>? = null
    private var asteroids: Array<List<AsteroidPlacement>>? = null

    /** Half of the design width beyond 1280, as the governors' hand-off shifts its columns. */
    private val xOffset: Int get() = (DesignResolution.getDesignWidth() - 1280) / 2

    /** The left edge of column [i]. */
    private fun columnX(i: Int): Int = xOffset + 165 + i * columnWidth

    override fun initialize(assets: Assets) {
        super.initialize(assets)
        addGameElement(backdrop)
        sun = SunView(-650 + xOffset, -50, 820)
        addGameElement(sun)
        for (i in 0 until ORBITS) {
            val belt = AsteroidBeltActor().apply {
                setX((xOffset + i * columnWidth).toFloat())
                setY(0f)
                isVisible = false
            }
            beltViews.add(belt)
            addGameElement(belt)
            val view = PlanetView2(columnX(i) + columnWidth / 2 - 25, 330, 1.5f, width = 60, height = 60, slot = i)
            view.isVisible = false
            planetViews.add(view)
            addGameElement(view)
        }
        for (i in 0 until ORBITS) {
            val label = createLabel(y = 120, font = assets.labelFont, text = "", visible = false)
            nameLabels.add(label)
            addGameElement(label)
            val bar = createImage(columnX(i) + 20, 155, width = columnWidth - 40, height = 5, visible = false)
            ownerBars.add(bar)
            addGameElement(bar)
            val capital = createIconBadge(columnX(i) + columnWidth / 2 - 15, 165, type = IconType2.CAPITAL, size = 30, visible = false)
            capitalIcons.add(capital)
            addGameElement(capital)
            val icons = PlanetIconGroup(columnX(i) + 15, 500, 0.8f, false)
            infoIcons.add(icons)
            addGameElement(icons)
            val colonize = createIconBadge(columnX(i) + columnWidth / 2 - 65, 570, type = IconType2.COLONY_ICON, size = 60, visible = false)
            colonizeButtons.add(colonize)
            addGameElement(colonize)
            val outpost = createIconBadge(columnX(i) + columnWidth / 2 + 5, 570, type = IconType2.CONSTRUCTION_ICON, size = 60, visible = false)
            outpostButtons.add(outpost)
            addGameElement(outpost)
        }
        title = createLabel(x = 30, y = 25, font = assets.titleFont, text = "")
        addGameElement(title)
        troopsButton = createIconBadge(DesignResolution.getDesignWidth() - 200, 13, type = IconType2.TRANSPORT_ICON, size = 60, visible = false)
        addGameElement(troopsButton)
        addGameElement(buttonPress)
        backButton = createButton(x = DesignResolution.getDesignWidth() - 120, type = UiButton.GALAXY)
        backButton.setCenterAnchor { back() }
        addGameElement(backButton)
        addButton(backButton)
        // Keyboard and controller input focus the back button first.
        itemFactory = { backButton }
        messageOverlay = MessageOverlay(this)
        overlays.addOverlay(messageOverlay)
        troopSelect = TroopSelectScene(this)
        overlays.addOverlay(troopSelect)
        // Added last, so the fade covers everything else.
        addActor(fade)
    }

    /** Shows [system]: its star, its nebulae and its five orbits, with what the selected empire can do there. */
    fun showSystem(system: StarSystem) {
        starSystem = system
        title.setText(Localization.localize(system.name))
        backdrop.showStarSystem(system)
        sun.setTint(system.star.color)
        val empireId = EmpireRegistry.selectedIndex
        val fleet = playerFleet(system)
        for (i in 0 until ORBITS) {
            planetViews[i].isVisible = false
            beltViews[i].isVisible = false
            nameLabels[i].isVisible = false
            ownerBars[i].isVisible = false
            capitalIcons[i].isVisible = false
            infoIcons[i].isVisible = false
            colonizeButtons[i].isVisible = false
            outpostButtons[i].isVisible = false
        }
        for ((i, body) in system.objects.withIndex()) {
            if (i >= ORBITS || body.isHidden()) continue
            when (body) {
                is Planet -> {
                    planetViews[i].isVisible = true
                    planetViews[i].setPlanet(body, body.getOrbit(SceneType.SYSTEM) - 0.15f)
                    infoIcons[i].setPlanet(body)
                    infoIcons[i].isVisible = true
                }
                is GasGiant -> {
                    planetViews[i].isVisible = true
                    planetViews[i].setGasGiant(body, body.getOrbit(SceneType.SYSTEM) - 0.15f)
                    infoIcons[i].setGasGiant(body)
                    infoIcons[i].isVisible = true
                }
                is AsteroidBelt -> {
                    beltViews[i].setBelt(body)
                    infoIcons[i].setAsteroidBelt(body)
                    infoIcons[i].isVisible = true
                }
            }
            // A colony shows its own name, any other body the system's name and its orbit.
            val label = nameLabels[i]
            label.setText(if (body.hasColony()) body.getColony().name else body.getName())
            label.setIntX(columnX(i) + columnWidth / 2 - label.textWidth / 2)
            label.isVisible = true
            if (body.hasOwner()) {
                ownerBars[i].setRegion(body.ownerId)
                ownerBars[i].isVisible = true
            }
            capitalIcons[i].isVisible = body.hasColony() && body.getColony().hasBuilding(Building.CAPITAL)
            colonizeButtons[i].isVisible = canColonize(body, empireId, fleet)
            outpostButtons[i].isVisible = canBuildOutpost(body, fleet)
        }
        troopsButton.isVisible = fleet != null && fleet.hasTransports() &&
            system.objects.any { TroopSelectScene.canLand(it, empireId) }
    }

    /** Shows [system] again, as after an outpost was founded there. */
    fun showStarSystem(system: StarSystem) = showSystem(system)

    fun openSystem(system: StarSystem) = showSystem(system)

    fun setStarSystem(system: StarSystem) = showSystem(system)

    /** Shows [system], then runs [callback] when one is given. */
    @JvmOverloads
    fun selectSystem(system: StarSystem, callback: (() -> Unit)? = null) {
        showSystem(system)
        callback?.invoke()
    }

    /**
     * Records [scene] as the scene the system was entered from; the governors also hand over the
     * picture of their five columns (each planet's sprite and halo position, each belt's
     * asteroids), which the shown system takes over so the hand-off does not jump. The system must
     * be shown first.
     */
    @JvmOverloads
    fun applyScene(
        scene: SceneType,
        spriteIndices: IntArray? = null,
        glowPositions: Array<Point>? = null,
        asteroids: Array<List<AsteroidPlacement>>? = null,
    ) {
        sourceScene = scene
        this.spriteIndices = spriteIndices
        this.glowPositions = glowPositions
        this.asteroids = asteroids
        backButton.setIconType(if (scene == SceneType.GOVERNORS) UiButton.GOVERNORS else UiButton.GALAXY)
        val system = starSystem ?: return
        for ((i, body) in system.objects.withIndex()) {
            if (i >= ORBITS) break
            if (body.isPlanet || body.isGasGiant) {
                spriteIndices?.let { planetViews[i].setSpriteIndex(it[i]) }
                glowPositions?.let { planetViews[i].setGlowPosition(it[i].x.toInt(), it[i].y.toInt()) }
            } else if (body.isBelt) {
                val placements = asteroids?.get(i)
                if (!placements.isNullOrEmpty()) beltViews[i].updateBelt(body.belt, placements)
            }
        }
    }

    /**
     * The troops the selected empire's transports carry land on its colony in column [slot]: one
     * transport lands one infantry division there and is used up.
     */
    fun showTroopUnloadOverlay(slot: Int) {
        val system = starSystem ?: return
        val empireId = EmpireRegistry.selectedIndex
        val fleet = playerFleet(system) ?: return
        val body = system.objects.getOrNull(slot) ?: return
        if (!fleet.hasTransports() || !body.isPlanet || !body.isOwned() || body.ownerId != empireId) return
        body.getColony().infDivisions++
        FleetManager.instance.removeTransport(system.id, empireId)
        showSystem(system)
    }

    /**
     * The selected empire's fleet at [system] that is not under way, whose ships the system's
     * buttons use (FleetManager uses up ships of that fleet); null when it has none there.
     */
    private fun playerFleet(system: StarSystem): Fleet? {
        val empireId = EmpireRegistry.selectedIndex
        if (!FleetManager.instance.hasFleetAt(empireId, system.id)) return null
        return FleetManager.instance.findFleet(empireId, system.id)
    }

    /** A colony ship of the empire is here and the body is a free planet people can live on. */
    private fun canColonize(body: SystemObject, empireId: Int, fleet: Fleet?): Boolean =
        fleet != null && fleet.countShipsOfType(ShipType.COLONY) > 0 &&
            body.isPlanet && !body.isColonized && body.isHabitable() && body.isAvailableTo(empireId)

    /** A construction ship of the empire is here and nobody has a colony or outpost on the body. */
    private fun canBuildOutpost(body: SystemObject, fleet: Fleet?): Boolean =
        fleet != null && fleet.countShipsOfType(ShipType.CONSTRUCTION) > 0 && !body.isHidden() && !body.isColonized

    /**
     * Founds a colony of one million of the selected empire on the planet in orbit [orbit], using
     * up one of its colony ships here (as the AI's colony ships do).
     */
    fun colonize(orbit: Int) {
        val system = starSystem ?: return
        val empireId = EmpireRegistry.selectedIndex
        val body = system.objects[orbit]
        if (!canColonize(body, empireId, playerFleet(system))) return
        val colony = Colony.create(body.planet, empireId, FARMING_PERCENT)
        colony.population = 1
        ColonyManager.addColony(colony)
        FleetManager.instance.removeColony(system.id, empireId)
        showSystem(system)
    }

    /**
     * Sets up an outpost of the selected empire on the body in orbit [orbit] with one of its
     * construction ships here; a belt needs asteroid mining first. OutpostManager shows the system
     * again (and the exploration report of a planet).
     */
    private fun buildOutpost(orbit: Int) {
        val system = starSystem ?: return
        val empireId = EmpireRegistry.selectedIndex
        val body = system.objects[orbit]
        if (!canBuildOutpost(body, playerFleet(system))) return
        if (body.isBelt && !EmpireRegistry.getEmpire(empireId).hasStructure(TechType.ASTEROID_MINING_OUTPOST)) {
            showMessage(MiningTechNeededMessage())
            return
        }
        OutpostManager.colonize(empireId, system.id, orbit, SceneType.SYSTEM)
    }

    /** Opens the body in orbit [orbit] (PLANET), which comes back here. */
    private fun openBody(orbit: Int) {
        val system = starSystem ?: return
        inputBlocked = true
        switchScene(SceneType.PLANET) {
            getPlanetScene().showList(ListSceneData(system.id, orbit, source = SceneType.SYSTEM))
        }
    }

    /** The selected empire's and its enemies' colonies here, to pick where its transports land or invade. */
    private fun openTroopSelect() {
        val system = starSystem ?: return
        troopSelect.show(EmpireRegistry.selectedIndex, system.id, planetViews.map { it.glow })
        troopSelect.show()
    }

    companion object {
        /** The width of each of the five columns, centred in the 1280 design with 165 on each side. */
        const val columnWidth = 190

        private const val ORBITS = 5

        /** The farmers' share of a new colony's people, as a homeworld starts. */
        private const val FARMING_PERCENT = 70
    }

    /**
     * Goes back to the governors with this system selected when they opened it, otherwise to the
     * galaxy map.
     * A second back while the scene is being left does nothing.
     */
    override fun back(immediate: Boolean) {
        if (inputBlocked) return
        inputBlocked = true
        val system = starSystem
        if (sourceScene == SceneType.GOVERNORS && system != null) {
            switchScene(SceneType.GOVERNORS) { governorsScene.selectSystem(system.id) }
        } else {
            switchScene(SceneType.GALAXY) {}
        }
    }

    // Overlays (the message box, the troop landing choice) take the input first while one is visible.

    override fun onPressDown(position: Point) {
        if (inputBlocked || dispatchInput(BaseScene.InputAction.PRESS_DOWN, position)) return
        super.onPressDown(position)
    }

    /** The pointer moves without a press (hover). */
    override fun onPressUp(position: Point) {
        if (inputBlocked || dispatchInput(BaseScene.InputAction.MOUSE_MOVED, position)) return
        super.onPressUp(position)
    }

    override fun onPressDragged(position: Point) {
        if (inputBlocked || dispatchInput(BaseScene.InputAction.PRESS_MOVED, position)) return
        super.onPressDragged(position)
    }

    /**
     * The press ends here: the click. The buttons come first (back, troops, a column's colonise or
     * outpost); otherwise a press in a column below the top bar opens that column's body.
     */
    override fun onPressCancelled(position: Point) {
        if (inputBlocked || dispatchInput(BaseScene.InputAction.PRESS_UP, position)) return
        super.onPressCancelled(position)
        if (backButton.contains(position)) {
            back()
            return
        }
        if (troopsButton.isVisible && containsPoint(troopsButton, position)) {
            RandomUtil.playClickSound()
            openTroopSelect()
            return
        }
        for (i in 0 until ORBITS) {
            if (colonizeButtons[i].isVisible && containsPoint(colonizeButtons[i], position)) {
                RandomUtil.playClickSound()
                colonize(i)
                return
            }
            if (outpostButtons[i].isVisible && containsPoint(outpostButtons[i], position)) {
                RandomUtil.playClickSound()
                buildOutpost(i)
                return
            }
        }
        val system = starSystem ?: return
        val column = (position.x.toInt() - columnX(0)).floorDiv(columnWidth)
        if (position.y < 100 || position.x < columnX(0) || column >= ORBITS) return
        val body = system.objects.getOrNull(column) ?: return
        if (body.isHidden()) return
        RandomUtil.playClickSound()
        openBody(column)
    }

    override fun buttonDown(controller: Controller, buttonCode: Int): Boolean {
        val action = BaseScene.InputAction.CONTROLLER_BUTTON_PRESSED
        if (dispatchInput(action, controller = controller, buttonCode = buttonCode)) return true
        return super.buttonDown(controller, buttonCode)
    }

    override fun dispose() {
        messageOverlay.dispose()
        sun.dispose()
        troopSelect.dispose()
        planetViews.forEach { it.dispose() }
        planetViews.clear()
        beltViews.forEach { it.dispose() }
        beltViews.clear()
        infoIcons.forEach { it.dispose() }
        infoIcons.clear()
        backdrop.dispose()
        super.dispose()
    }
}
