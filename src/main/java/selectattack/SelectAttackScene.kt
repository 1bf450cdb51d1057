package selectattack

import app.core.Assets
import app.core.DesignResolution
import app.core.Localization
import app.empire.EmpireRegistry
import app.game.IconType2
import app.game.UiButton
import app.turn.TurnProcessor
import attack.AttackParams
import com.garvavio.uciana.ships.FleetManager
import com.garvavio.uciana.ships.ShipType
import com.garvavio.uciana.ui.scenes.PageScene
import com.garvavio.uciana.ui.scenes.SceneType
import com.garvavio.uciana.ui.scenes.attackScene
import galaxy.Galaxy
import geometry.Point
import geometry.RandomUtil
import keyboard.Overlay2
import keyboard.ShipSelectPanel
import scene.BlankableIcon
import scene.IconBadge
import scene.NavigableLabel
import scene.createButton
import scene.createIconBadge
import scene.createLabel

/**
 * Chooses the forces for an attack (SceneType.SELECT_ATTACK), opened while a turn is processed
 * when a human empire faces a combat at one of its systems, with that empire and the system
 * (setupAttack). The enemy is the one the empire's target finder picks there (its fleet first,
 * else its colony or outpost), as the AI's attacks find it (ColonyAttackPlanner).
 *
 * Each type of the empire's ships there stands in a row: its badge and "chosen / there". The ship
 * select button opens the add/remove panel (keyboard.ShipSelectPanel), which reports each press
 * here (setShipSelected); all ships start chosen. Attack opens the battle (ATTACK) with the chosen
 * ships; leaving without an attack lets the turn go on.
 */
class SelectAttackScene : PageScene("select_attack_header", UiButton.CLOSE), Overlay2 {
    /** The human empire whose ships fight; -1 until setupAttack. */
    private var empireId = -1
    /** The system the attack is at; -1 until setupAttack. */
    private var systemId = -1
    /** The enemy empire and the orbit of its colony or outpost there (-1: ships only). */
    private var enemyId = -1
    private var planetIndex = -1
    /** The empire's ships at the system and the chosen ones, indexed by ShipType id. */
    private val available = IntArray(ShipType.entries.size)
    private val chosen = IntArray(ShipType.entries.size)

    private lateinit var infoLabel: NavigableLabel
    private lateinit var selectButton: BlankableIcon
    private lateinit var attackButton: BlankableIcon
    private lateinit var shipPanel: ShipSelectPanel
    private val rowBadges = LinkedHashMap<ShipType, IconBadge>()
    private val rowLabels = LinkedHashMap<ShipType, NavigableLabel>()

    override fun initialize(assets: Assets) {
        super.initialize(assets)
        val width = DesignResolution.getDesignWidth()
        infoLabel = createLabel(x = 30, y = 100, font = assets.labelFont, text = "")
        addGameElement(infoLabel)
        for (type in ROW_TYPES) {
            val badge = createIconBadge(60, 0, type = IconType2.forShipType(type), size = 60, visible = false)
            rowBadges[type] = badge
            addGameElement(badge)
            val label = createLabel(x = 140, y = 0, font = assets.labelFont, text = "", visible = false)
            rowLabels[type] = label
            addGameElement(label)
        }
        selectButton = createButton(x = width - 360, type = UiButton.SHIP_SELECT)
        addGameElement(selectButton)
        addButton(selectButton)
        attackButton = createButton(x = width - 240, type = UiButton.ATTACK)
        addGameElement(attackButton)
        addButton(attackButton)
        shipPanel = ShipSelectPanel(this, this)
        overlays.addOverlay(shipPanel)
    }

    /**
     * Opens the choice for [empireId]'s combat at [systemId] (TurnProcessor hands over the human
     * empire that faces it): the enemy its target finder picks there and all its ships there.
     * Against an enemy the empire chooses attacks automatically for (Empire.isHidingAutoSelectAttack)
     * it attacks at once with them.
     */
    fun setupAttack(empireId: Int, systemId: Int) {
        this.empireId = empireId
        this.systemId = systemId
        val target = EmpireRegistry.getEmpire(empireId).getTargetFinder().findTarget(systemId)
        enemyId = target.ownerId
        planetIndex = target.planetIndex
        available.fill(0)
        for (fleet in FleetManager.instance.getActiveFleets(systemId)) {
            if (fleet.getOwnerId() != empireId) continue
            for (ship in fleet.ships) if (!ship.isDestroyed) available[ship.design.id]++
        }
        available.copyInto(chosen)
        val enemy = if (enemyId >= 0) " - " + EmpireRegistry.getEmpire(enemyId).getName() else ""
        infoLabel.setText(Localization.localize(Galaxy.systems[systemId].name) + enemy)
        refresh()
        if (EmpireRegistry.getEmpire(empireId).isHidingAutoSelectAttack(enemyId)) attack()
    }

    /** The panel's add (true) or remove (false) press: one more or one fewer ship of [shipType]. */
    override fun setShipSelected(shipType: ShipType, selected: Boolean) {
        val id = shipType.id
        chosen[id] = if (selected) minOf(chosen[id] + 1, available[id]) else maxOf(chosen[id] - 1, 0)
        refresh()
    }

    /** The chosen ships by type, the types with none left out. */
    private fun chosenShips(): Map<ShipType, Int> =
        ShipType.entries.filter { chosen[it.id] > 0 }.associateWith { chosen[it.id] }

    /** The rows of the types the empire has there, top down, and the attack button dimmed with none chosen. */
    private fun refresh() {
        var y = ROWS_TOP
        for (type in ROW_TYPES) {
            val shown = available[type.id] > 0
            val badge = rowBadges.getValue(type)
            val label = rowLabels.getValue(type)
            badge.isVisible = shown
            label.isVisible = shown
            if (!shown) continue
            badge.placeY(y)
            label.setText("${chosen[type.id]} / ${available[type.id]}")
            label.setIntY(y + 20)
            y += ROW_HEIGHT
        }
        attackButton.color.a = if (chosenShips().isEmpty()) 0.4f else 1f
    }

    /** The battle with the chosen ships against the enemy; nothing happens with no ship chosen or no enemy. */
    fun attack() {
        val ships = chosenShips()
        if (ships.isEmpty() || enemyId < 0 || inputBlocked) return
        inputBlocked = true
        val params = AttackParams(empireId, enemyId, systemId, planetIndex, false, ships, false)
        switchScene(SceneType.ATTACK) { attackScene.setAttackParams(params) }
    }

    /**
     * The turn waits while this scene is shown, so leaving it continues the turn, which shows the
     * next screen.
     */
    override fun leave() {
        TurnProcessor.continueTurn()
    }

    /** The click: the ship select and attack buttons (the page handles overlays and back first). */
    override fun onPressCancelled(position: Point) {
        val overlayShown = overlays.overlays.any { it.isVisible }
        super.onPressCancelled(position)
        if (overlayShown || inputBlocked) return
        if (selectButton.contains(position)) {
            RandomUtil.playClickSound()
            shipPanel.refreshLayout(available)
            shipPanel.show()
        } else if (attackButton.contains(position)) {
            RandomUtil.playClickSound()
            attack()
        }
    }

    override fun dispose() {
        shipPanel.dispose()
        super.dispose()
    }

    companion object {
        /** The ship types a fleet can choose from, in the panel's order. */
        private val ROW_TYPES = listOf(
            ShipType.SCOUT, ShipType.COLONY, ShipType.CONSTRUCTION, ShipType.TRANSPORT,
            ShipType.DESTROYER, ShipType.CRUISER, ShipType.BATTLESHIP, ShipType.DREADNOUGHT,
        )
        private const val ROWS_TOP = 150
        private const val ROW_HEIGHT = 66
    }
}
