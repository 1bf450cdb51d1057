package galaxyview

import R.ShipIcon
import R.SpaceBackdrop
import app.core.Assets
import app.core.DesignResolution
import app.core.Localization
import app.empire.Empire
import app.empire.EmpireRegistry
import app.game.IconType
import app.settings2.GameSettings
import app.settings2.SettingKey
import app.ui.effects.IonStormGroup
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.garvavio.uciana.UcianaGame
import com.garvavio.uciana.ships.Fleet
import com.garvavio.uciana.ships.FleetManager
import com.garvavio.uciana.starsystem.StarSystem
import galaxy.Battleship
import galaxy.Galaxy
import scene.AnimatedSprite
import scene.LineActor
import scene.NavigableLabel
import scene.SelectableImage
import scene.createLabel
import scene.createNavigableIcon
import scene.createTextureActor

/**
 * The galaxy screen's view of the map: its zoom and the galaxy point at the centre of the screen.
 * Each human player keeps their own (UcianaGame.viewSettings), restored when their turn begins.
 *
 * The map is drawn in galaxy coordinates (the positions the galaxy was generated with, y down)
 * and the whole group is scaled by [zoom] and moved so that ([cameraX], [cameraY]) sits at the
 * screen's centre. Its layers, back to front: the nebulae, the ion storms, the wormhole links, the
 * fleets' destination lines, black holes and rifts, the selection markers, the stars, their names
 * and control bars, the fleets, and the planned route.
 */
class GalaxyView : Group() {
    var zoom = 1f
        private set
    var cameraX = DEFAULT_CAMERA_X
        private set
    var cameraY = DEFAULT_CAMERA_Y
        private set
    /** The last zoom set was the unset one of a new player's saved view. */
    private var unsetView = false

    private val backdrop = SpaceBackdrop()
    private val stormLayer = Group()
    private val linkLayer = Group()
    private val lineLayer = Group()
    private val hazardLayer = Group()
    private val markerLayer = Group()
    private val starLayer = Group()
    private val labelLayer = Group()
    private val barLayer = Group()
    private val fleetLayer = Group()
    private val selectionLayer = Group()

    private val stars = LinkedHashMap<Int, AnimatedSprite>()
    private val starNames = LinkedHashMap<Int, NavigableLabel>()
    private val fleetIcons = LinkedHashMap<Fleet, ShipIcon>()
    private var systemMarker: SelectableImage? = null
    private var fleetMarker: SelectableImage? = null

    private var selectedSystem = -1
    private var selectedFleet: Fleet? = null
    /** The planned route on show: drawn again when the map is rebuilt under it. */
    private var routeFleet: Fleet? = null
    private var routeSystems: List<Int> = emptyList()

    /** The galaxy the map was built from (its first system), the turn and player it shows. */
    private var builtFor: StarSystem? = null
    private var shownTurn = -1
    private var shownPlayer = -1

    init {
        for (layer in listOf(backdrop, stormLayer, linkLayer, lineLayer, hazardLayer, markerLayer, starLayer,
            labelLayer, barLayer, fleetLayer, selectionLayer)) addActor(layer)
    }

    /**
     * Sets the zoom; 0 or less (the saved view of a player who has not looked at the map yet: all
     * its values are 0) means the default view, which a camera of (0, 0) then keeps.
     */
    fun setZoom(zoom: Float) {
        this.zoom = zoom
        unsetView = zoom <= 0f
        place()
    }

    /** Puts the galaxy point ([x], [y]) at the centre of the screen. */
    fun setCameraPosition(x: Float, y: Float) {
        if (unsetView && x == 0f && y == 0f) return
        unsetView = false
        cameraX = x
        cameraY = y
        place()
    }

    /** Moves the map by ([dx], [dy]) design pixels, as a drag does. */
    fun pan(dx: Float, dy: Float) {
        unsetView = false
        cameraX -= dx / zoom
        cameraY -= dy / zoom
        place()
    }

    /** Multiplies the zoom by [factor], keeping the galaxy point under the screen point ([focusX], [focusY]) in place. */
    fun zoomBy(factor: Float, focusX: Float, focusY: Float) {
        unsetView = false
        val focus = toGalaxy(focusX, focusY)
        zoom = MathUtils.clamp(zoom * factor, MIN_ZOOM, MAX_ZOOM)
        cameraX = focus.x - (focusX - DesignResolution.getDesignWidth() / 2f) / zoom
        cameraY = focus.y - (focusY - SCREEN_HEIGHT / 2f) / zoom
        place()
    }

    /** Rebuilds the map from the model (after a load, a turn, a treaty) and places it at the camera. */
    fun refresh() {
        rebuild()
        place()
        updateUi()
    }

    /** Re-reads names, owners and fleets without rebuilding the map. */
    fun updateUi() {
        if (builtFor == null) return
        shownTurn = UcianaGame.turn
        shownPlayer = EmpireRegistry.getSelectedIndex()
        updateStarLabels()
        updateFleets()
        updateSelection()
    }

    /** The system whose star is drawn at the design-space screen point ([x], [y]), or -1. */
    fun systemAt(x: Float, y: Float): Int {
        val point = toGalaxy(x, y)
        val margin = HIT_MARGIN / zoom
        var best = -1
        var bestDistance = Float.MAX_VALUE
        for ((id, star) in stars) {
            if (point.x < star.x - margin || point.x > star.x + star.width + margin ||
                point.y < star.y - margin || point.y > star.y + star.height + margin) continue
            val distance = Vector2.dst(point.x, point.y, star.x + star.width / 2, star.y + star.height / 2)
            if (distance < bestDistance) {
                bestDistance = distance
                best = id
            }
        }
        return best
    }

    /** The fleet whose icon is drawn at the design-space screen point ([x], [y]), or null. */
    fun fleetAt(x: Float, y: Float): Fleet? {
        val point = toGalaxy(x, y)
        // The icons drawn last lie on top.
        return fleetIcons.entries.lastOrNull { (_, icon) ->
            point.x >= icon.x && point.x <= icon.x + icon.size && point.y >= icon.y && point.y <= icon.y + icon.size
        }?.key
    }

    /** The black hole whose picture is drawn at the design-space screen point ([x], [y]), or null. */
    fun blackHoleAt(x: Float, y: Float): Battleship? {
        val point = toGalaxy(x, y)
        return Galaxy.blackHoles.lastOrNull { hole ->
            val left = hole.position.x - hole.size * 0.25f
            val top = hole.position.y - hole.size * 0.25f
            point.x >= left && point.x <= left + hole.size && point.y >= top && point.y <= top + hole.size
        }
    }

    /** Marks the system [systemId] as selected (-1 for none) in place of any selected fleet. */
    fun select(systemId: Int) {
        selectedSystem = systemId
        selectedFleet = null
        clearRoute()
        updateSelection()
    }

    /** Marks [fleet] as selected (null for none) in place of any selected system. */
    fun selectFleet(fleet: Fleet?) {
        selectedFleet = fleet
        selectedSystem = -1
        if (fleet != routeFleet) clearRoute()
        updateSelection()
    }

    /** Draws the route [systems] planned for [fleet]: from the fleet through each system in turn. */
    fun showRoute(fleet: Fleet, systems: List<Int>) {
        clearRoute()
        routeFleet = fleet
        routeSystems = systems.toList()
        val icon = fleetIcons[fleet]
        var fromX = icon?.let { it.x + it.size / 2 } ?: (fleet.position.x + starHalf())
        var fromY = icon?.let { it.y + it.size / 2 } ?: (fleet.position.y + starHalf())
        val color = lineColor(fleet.getOwnerId()) ?: Color.GREEN
        for (id in systems) {
            val star = stars[id] ?: continue
            val toX = star.x + star.width / 2
            val toY = star.y + star.height / 2
            selectionLayer.addActor(LineActor(fromX.toInt(), fromY.toInt(), toX.toInt(), toY.toInt(), color, 0.9f, true, 3))
            fromX = toX
            fromY = toY
        }
    }

    /** Removes the selection markers and the planned route. */
    fun clearSelection() {
        selectedSystem = -1
        selectedFleet = null
        clearRoute()
        updateSelection()
    }

    /** Builds the map once a galaxy is there, and follows a new galaxy, turn or player by itself. */
    override fun act(delta: Float) {
        val first = Galaxy.systems.firstOrNull()
        if (first != null && first !== builtFor) refresh()
        else if (builtFor != null && (UcianaGame.turn != shownTurn || EmpireRegistry.getSelectedIndex() != shownPlayer)) updateUi()
        super.act(delta)
    }

    // ── Building ──

    private fun rebuild() {
        clearMap()
        builtFor = Galaxy.systems.firstOrNull() ?: return
        val assets = Assets.instance()

        backdrop.showGalaxy()

        for (system in Galaxy.systems) {
            if (!system.ionStorm.isVisible) continue
            val storm = IonStormGroup()
            storm.updateIonStorm(system.ionStorm)
            stormLayer.addActor(storm)
        }

        for (system in Galaxy.systems) {
            val position = system.position
            val star = AnimatedSprite(0, 0, true, -1, {}, {}, {}, {}, {})
            // Three twinkle frames, then a hold of 2 to 3 s; three variants per star type. The hold is
            // drawn from libGDX's generator, so drawing the map leaves the game's seeded draws alone.
            star.setFrames(
                position.x, position.y, assets.starTextures[system.starType.ordinal * 3 + system.getVariant()],
                floatArrayOf(0.125f, 0.125f, 0.125f, MathUtils.random(2f, 3f)),
                system.getScale(), -1, true, 0, 0, {},
            )
            starLayer.addActor(star)
            stars[system.id] = star

            val label = createLabel(font = assets.smallFont, text = systemName(system))
            labelLayer.addActor(label)
            starNames[system.id] = label
        }

        for (link in Galaxy.wormholes) {
            val from = stars[link.x] ?: continue
            val to = stars[link.y] ?: continue
            linkLayer.addActor(
                LineActor(
                    (from.x + from.width / 2).toInt(), (from.y + from.height / 2).toInt(),
                    (to.x + to.width / 2).toInt(), (to.y + to.height / 2).toInt(), WORMHOLE_COLOR, 0.6f, true, 2,
                )
            )
        }

        // Black holes turn about their centre, drawn a quarter of their size up and left of their position.
        for (blackHole in Galaxy.blackHoles) {
            val size = blackHole.size
            val image = createTextureActor(
                x = (blackHole.position.x - size * 0.25f).toInt(), y = (blackHole.position.y - size * 0.25f).toInt(),
                size = size, texture = assets.blackHoleTexture, alpha = 0.8f,
            )
            image.setOrigin(image.width / 2, image.width / 2)
            image.addAction(Actions.forever(Actions.rotateBy(if (blackHole.isFlying) 360f else -360f, blackHole.speed)))
            hazardLayer.addActor(image)
        }
        for (rift in Galaxy.spaceRifts) {
            val image = createNavigableIcon(x = rift.position.x, y = rift.position.y, icon = IconType.SPACE_RIFT, size = rift.size)
            image.setOrigin(rift.size / 2f, rift.size / 2f)
            image.addAction(Actions.forever(Actions.rotateBy(if (rift.isFlying) 360f else -360f, rift.speed)))
            hazardLayer.addActor(image)
        }

        // The markers lie under the stars and fleets they ring.
        val marker = createTextureActor(texture = assets.selectionTexture, visible = false)
        markerLayer.addActor(marker)
        systemMarker = marker
        val fleetSelection = createTextureActor(texture = assets.selectionTexture, visible = false)
        markerLayer.addActor(fleetSelection)
        fleetMarker = fleetSelection

        // Every star's label and control bar is laid out again.
        UcianaGame.starLayout.queueAllStars()
    }

    private fun clearMap() {
        backdrop.hideAll()
        for (star in stars.values) star.dispose()
        stars.clear()
        starNames.clear()
        fleetIcons.values.forEach { it.dispose() }
        fleetIcons.clear()
        for (layer in listOf(stormLayer, linkLayer, lineLayer, hazardLayer, markerLayer, starLayer, labelLayer,
            barLayer, fleetLayer, selectionLayer)) layer.clearChildren()
        systemMarker = null
        fleetMarker = null
        builtFor = null
    }

    // ── Updating ──

    /**
     * Names explored systems (others read "Unknown") and lays their labels out under the stars
     * with StarLayout; with the control indicator on, the bar under the name shows each empire's
     * share of the system's owned orbits in its colour.
     */
    private fun updateStarLabels() {
        val layout = UcianaGame.starLayout
        for (system in Galaxy.systems) {
            starNames[system.id]?.setText(systemName(system))
            layout.doLayoutStar(system.id)
        }
        layout.layoutPending(starNames, stars)
        barLayer.clearChildren()
        val showControl = GameSettings.INSTANCE.isOptionOn(SettingKey.CONTROL_INDICATOR)
        for ((id, label) in starNames) {
            val node = layout.getStarNode(id)
            label.setPosition(node.position.x.toFloat(), node.position.y.toFloat())
            if (!showControl || !isExplored(id)) continue
            var x = node.position.x.toFloat() - BAR_OVERHANG
            val y = node.position.y.toFloat() + label.height + 2
            for (part in node.barParts.values) {
                val owner = part.first
                val width = part.second
                val color = empireColor(owner) ?: continue
                barLayer.addActor(LineActor(x.toInt(), y.toInt(), (x + width).toInt(), y.toInt(), color, 1f, true, 3))
                x += width
            }
        }
    }

    /**
     * One icon per fleet that has ships: fleets in orbit line up at the right of their star, fleets
     * under way sit where they are, with their destination line when its colour's lines are shown.
     */
    private fun updateFleets() {
        fleetIcons.values.forEach { it.dispose() }
        fleetIcons.clear()
        fleetLayer.clearChildren()
        lineLayer.clearChildren()
        val shipSize = Galaxy.size.shipSize
        val inOrbit = HashMap<Int, Int>()
        for (fleet in FleetManager.instance.fleets) {
            if (fleet.isEmpty()) continue
            val icon = ShipIcon({}, {}, {}, {}, {})
            icon.updateFromFleet(fleet)
            val star = stars[fleet.getCurrentSystemId()]
            if (!fleet.isInTransit() && star != null) {
                val slot = inOrbit.merge(fleet.getCurrentSystemId(), 1, Int::plus)!! - 1
                icon.setPosition(star.x + star.width, star.y + slot * shipSize - shipSize / 4f)
            } else {
                icon.setPosition(fleet.position.x + starHalf() - shipSize / 2f, fleet.position.y + starHalf() - shipSize / 2f)
            }
            fleetLayer.addActor(icon)
            fleetIcons[fleet] = icon

            val target = stars[fleet.getDestination()]
            val color = lineColor(fleet.getOwnerId())
            val underOrders = fleet.isInTransit() || fleet.getDestination() != fleet.getCurrentSystemId()
            if (target != null && color != null && underOrders) {
                lineLayer.addActor(
                    LineActor(
                        (icon.x + shipSize / 2).toInt(), (icon.y + shipSize / 2).toInt(),
                        (target.x + target.width / 2).toInt(), (target.y + target.height / 2).toInt(), color, 0.7f, true, 2,
                    )
                )
            }
        }
    }

    private fun updateSelection() {
        val marker = systemMarker ?: return
        val star = stars[selectedSystem]
        marker.isVisible = star != null
        if (star != null) {
            val side = maxOf(star.width, star.height) * MARKER_SCALE
            marker.setBounds(star.x + star.width / 2 - side / 2, star.y + star.height / 2 - side / 2, side, side)
        }
        val fleetSelection = fleetMarker ?: return
        val icon = selectedFleet?.let { fleetIcons[it] }
        fleetSelection.isVisible = icon != null
        if (icon != null) {
            val side = icon.size * MARKER_SCALE
            fleetSelection.setBounds(icon.x + icon.size / 2f - side / 2, icon.y + icon.size / 2f - side / 2, side, side)
        }
        // The route follows the fleet's icon after the icons are placed again.
        val routed = routeFleet
        if (routed != null) {
            if (routed === selectedFleet) showRoute(routed, routeSystems) else clearRoute()
        }
    }

    private fun clearRoute() {
        routeFleet = null
        routeSystems = emptyList()
        for (child in selectionLayer.children.toArray()) {
            if (child is LineActor) child.remove()
        }
    }

    // ── Helpers ──

    /** Scales and moves the map so that the camera point is at the centre of the screen. */
    private fun place() {
        if (zoom <= 0f) {
            zoom = 1f
            cameraX = DEFAULT_CAMERA_X
            cameraY = DEFAULT_CAMERA_Y
        }
        zoom = MathUtils.clamp(zoom, MIN_ZOOM, MAX_ZOOM)
        val size = Galaxy.size
        cameraX = MathUtils.clamp(cameraX, 0f, (size.maxX + 80).toFloat())
        cameraY = MathUtils.clamp(cameraY, 0f, (size.maxY + 80).toFloat())
        setScale(zoom)
        setPosition(DesignResolution.getDesignWidth() / 2f - cameraX * zoom, SCREEN_HEIGHT / 2f - cameraY * zoom)
    }

    /** The galaxy point drawn at the design-space screen point ([x], [y]). */
    private fun toGalaxy(x: Float, y: Float): Vector2 {
        val scale = if (zoom > 0f) zoom else 1f
        val parentX = parent?.x ?: 0f
        val parentY = parent?.y ?: 0f
        return Vector2((x - parentX - this.x) / scale, (y - parentY - this.y) / scale)
    }

    /** Half the side of a star of average size: where a fleet's point is drawn relative to a star's corner. */
    private fun starHalf(): Float = 16f * Galaxy.size.sizeModifier

    private fun selectedEmpire(): Empire? {
        val index = EmpireRegistry.getSelectedIndex()
        return if (index in EmpireRegistry.getEmpires().indices) EmpireRegistry.getEmpire(index) else null
    }

    private fun isExplored(systemId: Int): Boolean = selectedEmpire()?.isSystemExplored(systemId) ?: true

    private fun systemName(system: StarSystem): String =
        if (isExplored(system.id)) Localization.localize(system.name)
        else Localization.getBundle().get("galaxy_select_unknown")

    private fun empireColor(empireId: Int): Color? =
        if (empireId in EmpireRegistry.getEmpires().indices) EmpireRegistry.getEmpire(empireId).theme.getEmpireColor() else null

    /**
     * The colour of a fleet's destination line, or null where the options hide it: green for the
     * player's own fleets, blue for its allies', red for everyone else's.
     */
    private fun lineColor(ownerId: Int): Color? {
        val player = selectedEmpire()
        val index = when {
            player == null || ownerId == player.id -> 0
            ownerId in EmpireRegistry.getEmpires().indices && player.isAllied(ownerId) -> 1
            else -> 2
        }
        if (GameSettings.INSTANCE.isFleetLinesHidden(index)) return null
        return when (index) {
            0 -> Color.GREEN
            1 -> Color.BLUE
            else -> Color.RED
        }
    }

    companion object {
        private const val SCREEN_HEIGHT = 720f
        /** The map of a 1280-wide screen at zoom 1, as the player picker draws it. */
        private const val DEFAULT_CAMERA_X = 640f
        private const val DEFAULT_CAMERA_Y = 360f
        private const val MIN_ZOOM = 0.6f
        private const val MAX_ZOOM = 3f
        /** Design pixels around a star that still hit it. */
        private const val HIT_MARGIN = 12f
        private const val MARKER_SCALE = 1.6f
        /** The control bar is 13 wider than the name (StarLayout): it overhangs each side by half that. */
        private const val BAR_OVERHANG = 6.5f
        private val WORMHOLE_COLOR = Color(0.7f, 0.4f, 1f, 1f)
    }
}
