package fleets

import app.core.Assets
import app.core.DesignResolution
import app.empire.EmpireRegistry
import app.game.FirstTimeFlag
import app.game.UiButton
import app.norvatra.ShipSortScene
import app.settings2.GameSettings
import app.ui.buildpanel.ShipSelectPanel
import attack.AttackParams
import com.garvavio.uciana.colonies.ColonyManager
import com.garvavio.uciana.colonies.ColonySortOrder
import com.garvavio.uciana.ships.Fleet
import com.garvavio.uciana.ships.FleetManager
import com.garvavio.uciana.ships.Ship
import com.garvavio.uciana.ships.ShipSort
import com.garvavio.uciana.ui.scenes.PageScene
import com.garvavio.uciana.ui.scenes.SceneType
import com.garvavio.uciana.ui.scenes.attackScene
import geometry.Point
import geometry.RandomUtil
import scene.BlankableIcon
import scene.OrderIcon
import scene.OrderIconFactory
import scene.createButton
import tutorial.FleetMaintenanceTutorial

/**
 * The fleets screen (SceneType.FLEETS), opened from the galaxy's Fleets option (refresh). It lists
 * every ship of the player's empire as a ship card (ShipSelectPanel: portrait, name, class, badge,
 * stats and status), fleet by fleet in the order the empire keeps (Empire.shipSortOrder, by the
 * fleet's system name or its number of ships; FleetManager.getSortedFleets), nine cards a page.
 * The order icon at the bottom right shows that order and opens the sort overlay (ShipSortScene),
 * which sets another (setShipSort). On a card, the attack button of a warship opens the battle
 * against an enemy at the ship's system (shown only where there is one), and the toggle of a scout
 * or colony ship switches its automatic colonization. The first time the screen is opened, the
 * fleet maintenance tutorial explains command points. Back and the galaxy button go to the galaxy.
 */
class FleetsScene : PageScene("fleets_header", UiButton.GALAXY) {
    /** The player's ships in the order shown, each with its fleet. */
    private val entries = ArrayList<Pair<Fleet, Ship>>()
    private val cards = ArrayList<ShipSelectPanel>()
    /** The first entry of the page shown. */
    private var first = 0
    private lateinit var sortIcon: OrderIcon
    private lateinit var sortOverlay: ShipSortScene
    private lateinit var previousButton: BlankableIcon
    private lateinit var nextButton: BlankableIcon

    /** The ships listed, in the order shown. */
    val listedShips: List<Ship>
        get() = entries.map { it.second }

    override fun initialize(assets: Assets) {
        super.initialize(assets)
        for (index in 0 until PAGE) {
            val card = ShipSelectPanel()
            card.setPosition(cardX(index).toFloat(), cardY(index).toFloat())
            card.isVisible = false
            cards.add(card)
            addGameElement(card)
        }
        val width = DesignResolution.getDesignWidth()
        previousButton = createButton(x = 0, y = BOTTOM, type = UiButton.PREVIOUS)
        nextButton = createButton(x = 120, y = BOTTOM, type = UiButton.NEXT)
        sortIcon = OrderIconFactory.create(width - 120, BOTTOM - 2, 1f, ColonySortOrder.A_TO_Z, true, 120, 86, -1)
        for (button in listOf(previousButton, nextButton)) {
            addGameElement(button)
            addButton(button)
        }
        addGameElement(sortIcon)
        addButton(sortIcon)
        sortOverlay = ShipSortScene(this)
        overlays.addOverlay(sortOverlay)
    }

    private fun cardX(index: Int) = DesignResolution.getDesignWidth() / 2 - 600 + (index % COLUMNS) * (CARD_WIDTH + GAP)

    private fun cardY(index: Int) = TOP + (index / COLUMNS) * (CARD_HEIGHT + GAP)

    /**
     * Reads the player's fleets again and lists their ships in the empire's order, from the first
     * page. The first time, the fleet maintenance tutorial is shown over the list.
     */
    fun refresh() {
        first = 0
        showShips()
        if (GameSettings.INSTANCE.isFirstTime(FirstTimeFlag.FLEET_MAINTENANCE)) {
            showMessage(FleetMaintenanceTutorial())
            GameSettings.INSTANCE.markTutorialSeen(FirstTimeFlag.FLEET_MAINTENANCE)
        }
    }

    /** The sort overlay's choice: the empire keeps it, and the ships are listed again in it. */
    fun setShipSort(shipSort: ShipSort) {
        EmpireRegistry.getSelectedEmpire().shipSortOrder = shipSort
        first = 0
        showShips()
    }

    /** Lists the ships in the empire's order and shows the page from [first]. */
    private fun showShips() {
        val empire = EmpireRegistry.getSelectedEmpire()
        val sort = empire.shipSortOrder
        entries.clear()
        for (fleet in FleetManager.instance.getSortedFleets(empire.id, sort)) {
            for (ship in fleet.ships) entries.add(fleet to ship)
        }
        sortIcon.setOrder(ColonySortOrder.values()[sort.value])
        sortOverlay.setShipSort(sort)
        showPage()
    }

    private fun showPage() {
        for ((index, card) in cards.withIndex()) {
            val entry = entries.getOrNull(first + index)
            card.isVisible = entry != null
            if (entry != null) {
                val (fleet, ship) = entry
                card.bindShip(fleet, ship, false, true, findEnemy(fleet) == null)
            }
        }
        previousButton.setAlpha(if (first > 0) 1f else DIMMED)
        nextButton.setAlpha(if (first + PAGE < entries.size) 1f else DIMMED)
    }

    private fun turnPage(step: Int) {
        val start = first + step * PAGE
        if (start < 0 || start >= entries.size) return
        RandomUtil.playClickSound()
        first = start
        showPage()
    }

    /**
     * The enemy the fleet can attack where it is: a fleet with ships of an empire at war with the
     * player, of the Ascended (8) or of the orbital batteries (9) there, else a colony there of an
     * empire at war with the player. Returns the enemy and the orbit of its colony there (0 when
     * it has none), or null: none, or the fleet is under way.
     */
    private fun findEnemy(fleet: Fleet): Pair<Int, Int>? {
        if (fleet.isUnderWay()) return null
        val empire = EmpireRegistry.getEmpire(fleet.empireId)
        val systemId = fleet.getSystemId()
        val colonies = ColonyManager.colonies.filter { it.systemId == systemId }
        fun orbitOf(enemyId: Int) = colonies.firstOrNull { it.empireId == enemyId }?.orbit ?: 0
        val enemyFleet = FleetManager.instance.getActiveFleets(systemId).firstOrNull {
            it.empireId != fleet.empireId && it.hasShips() && (it.empireId >= 8 || empire.isAtWarWith(it.empireId))
        }
        if (enemyFleet != null) return enemyFleet.empireId to orbitOf(enemyFleet.empireId)
        val colony = colonies.firstOrNull { it.empireId != fleet.empireId && empire.isAtWarWith(it.empireId) }
            ?: return null
        return colony.empireId to colony.orbit
    }

    /** The card's attack button: the battle at the ship's system, with the fleet's ships by type. */
    private fun attack(fleet: Fleet) {
        val (enemyId, orbit) = findEnemy(fleet) ?: return
        if (inputBlocked) return
        inputBlocked = true
        RandomUtil.playClickSound()
        val params = AttackParams(fleet.empireId, enemyId, fleet.getSystemId(), orbit, false, fleet.getShipsByDesign(), false)
        switchScene(SceneType.ATTACK) { attackScene.setAttackParams(params) }
    }

    /** The card's toggle of a scout or colony ship: automatic colonization on or off. */
    private fun toggleAuto(card: ShipSelectPanel, ship: Ship) {
        RandomUtil.playToggleSound()
        ship.isAutoBuild = card.toggleColonyState()
    }

    private fun openSort() {
        RandomUtil.playClickSound()
        sortOverlay.show()
    }

    /** The press ends here: the click on a page button, the order icon or a card's button. */
    override fun onPressCancelled(position: Point) {
        val handled = inputBlocked || overlays.overlays.any { it.isVisible }
        super.onPressCancelled(position)
        if (handled || inputBlocked) return
        when {
            previousButton.contains(position) -> turnPage(-1)
            nextButton.contains(position) -> turnPage(1)
            sortIcon.contains(position) -> openSort()
            else -> for ((index, card) in cards.withIndex()) {
                if (!card.isVisible) continue
                val x = (position.x - card.x).toFloat()
                val y = (position.y - card.y).toFloat()
                val (fleet, ship) = entries[first + index]
                if (card.hitsAttackButton(x, y)) {
                    attack(fleet)
                    return
                }
                if (card.hitsColonyToggle(x, y)) {
                    toggleAuto(card, ship)
                    return
                }
            }
        }
    }

    override fun dispose() {
        cards.forEach { it.dispose() }
        sortOverlay.dispose()
        super.dispose()
    }

    private companion object {
        /** Nine cards a page, three by three. */
        const val PAGE = 9
        const val COLUMNS = 3
        const val CARD_WIDTH = 385
        const val CARD_HEIGHT = 150
        const val GAP = 22
        /** Top of the first row of cards, below the title and the galaxy button. */
        const val TOP = 100
        /** Top of the page buttons and the order icon. */
        const val BOTTOM = 634
        const val DIMMED = 0.4f
    }
}
