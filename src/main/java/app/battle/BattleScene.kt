package app.battle

import R.PlanetView2
import R.ShipStatusOverlay
import app.combat.BattlePlan
import app.core.Assets
import app.core.DesignResolution
import app.core.Localization
import app.game.UiButton
import app.settings.SettingsStore
import app.turn.TurnProcessor
import app.ui.effects.HexHighlights
import app.ui.effects.WeaponEffectGroup
import attack.AttackParams
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.garvavio.uciana.ships.ShipType
import com.garvavio.uciana.starsystem.GasGiant
import com.garvavio.uciana.starsystem.Planet
import com.garvavio.uciana.ui.scenes.PageScene
import com.garvavio.uciana.ui.scenes.SceneType
import com.garvavio.uciana.ui.scenes.battleScene
import com.garvavio.uciana.ui.scenes.invasionScene
import equipment.ChargeWeapon
import equipment.ComponentSlot
import equipment.Torpedo
import equipment.Weapon
import galaxy.Galaxy
import geometry.Point
import geometry.RandomUtil
import scene.BlankableIcon
import scene.NavigableLabel
import scene.createButton
import scene.createLabel

/**
 * The battle screen (SceneType.ATTACK), on a hex board of 15 x 7 (see [Battle] for the rules). The
 * attack planners open it while a turn is processed, with the attack (setAttackParams) and, where
 * they built one, the battle plan (setBattlePlan); the attack selection and the fleets screen open
 * it with the attack.
 *
 * The attacker's ships stand on the left, the defender's ships, its colony's defences and its
 * planet on the right. A side of an AI empire always fights on auto, as does a human side when the
 * attack or the game's attack options ask for auto battles, or when its player presses auto
 * attack. A human side's turn: tap one of its ships (its move hexes and the enemies its chosen
 * weapon reaches light up), tap a lit hex to move there, weapon to choose the next weapon, tap an
 * enemy to aim at it (the chance to hit shows on it) and attack (or tap it again) to fire, bombard
 * to drop the ship's bombs on the colony from beside the planet, turn to hand over to the other
 * side; zoom enlarges the board around the chosen ship.
 *
 * When the battle ends, the losses go into the game and the outcome (BATTLE) follows; a human
 * attacker that has won with transports left may invade the colony instead (INVASION). Close
 * retreats from a battle still going on.
 */
class BattleScene : PageScene("battle_header", UiButton.CLOSE) {
    /** The attack this battle is fought for; null until a planner sets it. */
    private var attackParams: AttackParams? = null

    /** The plan of the attack on a colony or outpost; null when the planner gave none. */
    private var battlePlan: BattlePlan? = null

    private var battle: Battle? = null
    private lateinit var board: Group
    private lateinit var status: NavigableLabel
    private lateinit var autoButton: BlankableIcon
    private lateinit var attackButton: BlankableIcon
    private lateinit var bombardButton: BlankableIcon
    private lateinit var weaponButton: BlankableIcon
    private lateinit var invadeButton: BlankableIcon
    private lateinit var zoomButton: BlankableIcon
    private lateinit var turnButton: BlankableIcon
    private val hexes = HashMap<Point, HexHighlights>()
    private val pictures = HashMap<BattleUnit, ShipStatusOverlay>()
    private var planetView: PlanetView2? = null

    /** The ship of the human side chosen, its chosen weapon and the enemy it aims at. */
    private var selected: BattleUnit? = null
    private var weaponIndex = 0
    private var aimed: BattleUnit? = null

    /** The human sides put on auto by their player. */
    private var autoPressed = false
    private var zoomed = false

    /** Seconds until an auto side acts (so each turn can be watched). */
    private var wait = 0f
    private var leaving = false

    private val baseScale: Float get() = BOARD_HEIGHT_ON_SCREEN / BOARD_HEIGHT

    override fun initialize(assets: Assets) {
        super.initialize(assets)
        board = Group()
        // Under the title, the buttons and the status (the first element is the scene's backdrop).
        gameElements.addActorAt(1, board)
        status = createLabel(x = 30, y = 70, font = assets.smallFont, text = "")
        addGameElement(status)
        val right = DesignResolution.getDesignWidth() - 120
        turnButton = battleButton(right - 120, UiButton.TURN)
        zoomButton = battleButton(right - 240, UiButton.ZOOM)
        invadeButton = battleButton(right - 360, UiButton.INVADE)
        bombardButton = battleButton(right - 480, UiButton.BOMBARD)
        weaponButton = battleButton(right - 600, UiButton.WEAPON)
        attackButton = battleButton(right - 720, UiButton.ATTACK)
        autoButton = battleButton(right - 840, UiButton.AUTO_ATTACK)
        placeBoard()
    }

    private fun battleButton(x: Int, type: UiButton): BlankableIcon {
        val button = createButton(x = x, type = type)
        addGameElement(button)
        addButton(button)
        return button
    }

    fun setAttackParams(params: AttackParams) {
        attackParams = params
        start(params)
    }

    /**
     * The plan names the attacker, the system and the orbit; the defender is the owner there. It
     * starts the battle when the attack was not given (the planners set it after the attack).
     */
    fun setBattlePlan(plan: BattlePlan) {
        battlePlan = plan
        if (attackParams != null) return
        val owner = Galaxy.systems[plan.systemId].objects[plan.planetIndex].ownerId
        val params = AttackParams(plan.empireId, owner, plan.systemId, plan.planetIndex, false, null, false)
        attackParams = params
        start(params)
    }

    /** Sets the board up for a new battle. */
    private fun start(params: AttackParams) {
        clearBoard()
        val battle = Battle(params)
        this.battle = battle
        for (column in 0 until Battle.COLUMNS) {
            for (row in 0 until Battle.ROWS) {
                val tile = Point(column, row)
                if (tile == battle.planetTile) continue
                val center = battle.grid.getCenter(column, row)
                val hex = HexHighlights(board, center.x - HEX_HALF, center.y - HEX_HALF)
                hex.setHexGridVisible(true)
                hexes[tile] = hex
            }
        }
        battle.planetTile?.let { tile ->
            val center = battle.grid.getCenter(tile.x, tile.y)
            val view = PlanetView2(center.x - 25, center.y - 25, 1.5f, width = 60, height = 60)
            when (val body = Galaxy.systems[params.systemId].objects[params.planetIndex]) {
                is Planet -> view.setPlanet(body, body.getOrbit(SceneType.SYSTEM) - 0.15f)
                is GasGiant -> view.setGasGiant(body, body.getOrbit(SceneType.SYSTEM) - 0.15f)
                else -> view.isVisible = false
            }
            board.addActor(view)
            planetView = view
        }
        for (unit in battle.units) {
            val overlay = ShipStatusOverlay()
            overlay.setShip(unit.ship, SHIP_BOX, SHIP_ICON, if (unit.attacker) 1 else 0, false)
            board.addActor(overlay)
            pictures[unit] = overlay
            place(unit, false)
            overlay.updateBars(unit.ship, true)
            if (unit.ship.isDamaged) overlay.updateTiles(unit.ship)
        }
        wait = AUTO_PAUSE
        refresh()
    }

    private fun clearBoard() {
        hexes.values.forEach { it.dispose() }
        hexes.clear()
        pictures.values.forEach { it.dispose() }
        pictures.clear()
        planetView?.dispose()
        planetView = null
        board.clearChildren()
        shown.clear()
        selected = null
        aimed = null
    }

    /** A side fights on auto: an AI empire or the Ascended, or a human one whose battles are set to auto. */
    private fun isAuto(attacker: Boolean): Boolean {
        val battle = battle ?: return true
        return !battle.isHuman(if (attacker) battle.attackerId else battle.defenderId) || autoPressed || attackParams?.autoBattle == true ||
            SettingsStore.INSTANCE.isAttackOptionEnabled()
    }

    /** The side to act is played by hand now. */
    private val manualTurn: Boolean
        get() {
            val battle = battle ?: return false
            return !battle.finished && !isAuto(battle.attackersTurn)
        }

    /** Auto sides act here, one turn at a time, and a finished battle moves on. */
    override fun act(delta: Float) {
        super.act(delta)
        val battle = battle ?: return
        if (leaving) return
        wait -= delta
        if (wait > 0f) return
        if (battle.finished) {
            if (!canInvade()) showOutcome()
            return
        }
        if (manualTurn) return
        battle.autoTurn()
        showEffects()
        battle.endSideTurn()
        wait = AUTO_PAUSE
        refresh()
    }

    /** Shows what the last actions did: moves, shots in flight, damage, wrecks and bombs. */
    private fun showEffects() {
        val battle = battle ?: return
        for ((shooter, shot) in battle.shots) {
            val weapon = shot.first.component
            if (weapon !is Torpedo && weapon !is ChargeWeapon) continue
            val from = battle.grid.getCenter(shooter.tile.x, shooter.tile.y)
            val to = battle.grid.getCenter(shot.second.tile.x, shot.second.tile.y)
            val effect = WeaponEffectGroup()
            board.addActor(effect)
            effect.showWeapon(shooter.ship.name, weapon as Weapon, if (weapon is Torpedo) "TORPEDO" else "CHARGE", from)
            effect.addAction(Actions.sequence(
                Actions.moveBy((to.x - from.x).toFloat(), (to.y - from.y).toFloat(), 0.5f),
                Actions.run { effect.clear() },
            ))
        }
        battle.shots.clear()
        for (unit in battle.units) {
            val overlay = pictures[unit] ?: continue
            place(unit, true)
            val before = shown[unit]
            val shieldLoss = (before?.first ?: unit.ship.shields) - unit.ship.shields
            val hullLoss = unit.ship.damage - (before?.second ?: unit.ship.damage)
            if (shieldLoss > 0 || hullLoss > 0) {
                overlay.setHullValues(shieldLoss.coerceAtLeast(0), hullLoss.coerceAtLeast(0))
                overlay.setDamageText("-" + (shieldLoss.coerceAtLeast(0) + hullLoss.coerceAtLeast(0)))
                overlay.updateBars(unit.ship, unit.alive)
                overlay.showDamageFloat()
                overlay.flashShipImage()
                if (unit.alive) overlay.updateTiles(unit.ship) else overlay.playExplosion()
            } else if (unit.alive) {
                overlay.updateBars(unit.ship, true)
            }
        }
        planetView?.let { view ->
            for ((bomb, killed) in battle.bombsDropped) view.showBombDamage(bomb, "-$killed", true)
        }
        battle.bombsDropped.clear()
        remember()
    }

    /** Shield and damage points of each ship as last shown, to show the next losses. */
    private val shown = HashMap<BattleUnit, Pair<Int, Int>>()

    private fun remember() {
        val battle = battle ?: return
        for (unit in battle.units) shown[unit] = Pair(unit.ship.shields, unit.ship.damage)
    }

    /** Puts a ship's picture on its tile, gliding there when [animate]. */
    private fun place(unit: BattleUnit, animate: Boolean) {
        val battle = battle ?: return
        val overlay = pictures[unit] ?: return
        val center = battle.grid.getCenter(unit.tile.x, unit.tile.y)
        val x = (center.x - SHIP_BOX / 2).toFloat()
        val y = (center.y - SHIP_BOX / 2).toFloat()
        if (animate && (overlay.x != x || overlay.y != y)) overlay.addAction(Actions.moveTo(x, y, 0.3f))
        else overlay.setPosition(x, y)
    }

    /** Lights the board and the buttons for the side to act. */
    private fun refresh() {
        val battle = battle ?: return
        if (shown.isEmpty()) remember()
        val manual = manualTurn
        val unit = selected?.takeIf { manual && it.alive && it.attacker == battle.attackersTurn }
        if (unit == null) {
            selected = null
            aimed = null
        }
        val slot = unit?.let { chosenWeapon(it) }
        if (aimed?.let { unit == null || slot == null || !battle.canFire(unit, slot, it) } == true) aimed = null
        val moves = unit?.let { battle.moveTiles(it) } ?: emptySet()
        for ((tile, hex) in hexes) {
            val standing = battle.unitAt(tile)
            hex.setMoveGridVisible(tile in moves)
            hex.setAttackGridVisible(unit != null && slot != null && standing != null && battle.canFire(unit, slot, standing))
            hex.setSpecialGridVisible(unit != null && tile == unit.tile)
            hex.setPulseGridAVisible(aimed != null && tile == aimed?.tile)
        }
        for ((other, overlay) in pictures) {
            if (unit != null && slot != null && battle.canFire(unit, slot, other)) {
                overlay.showPercent(battle.hitChance(unit, other))
            } else {
                overlay.hidePercent()
            }
        }
        val side = battle.empireName(battle.sideId)
        status.setText(
            if (unit == null) Localization.stringsBundle.format("battle_turn", battle.round, Localization.localize(side))
            else if (slot == null) Localization.stringsBundle.format("battle_no_weapon", unit.ship.name)
            else Localization.stringsBundle.format("battle_weapon", unit.ship.name, slot.getName(), slot.remaining)
        )
        enable(autoButton, manual || autoPressed)
        enable(turnButton, manual)
        enable(weaponButton, unit != null && unit.weapons.count { it.isAvailable } > 1)
        enable(attackButton, aimed != null)
        enable(bombardButton, unit != null && battle.canBombard(unit))
        invadeButton.isVisible = canInvade()
        enable(zoomButton, true)
    }

    private fun enable(button: BlankableIcon, enabled: Boolean) {
        button.setAlpha(if (enabled) 1f else 0.4f)
    }

    /** The weapon of [unit] chosen for its next volley: the chosen one while it has shots left. */
    private fun chosenWeapon(unit: BattleUnit): ComponentSlot? {
        val ready = unit.weapons.filter { it.isAvailable }
        if (ready.isEmpty()) return null
        return ready[weaponIndex.mod(ready.size)]
    }

    /**
     * A human attacker that won (the defenders are gone, the colony stands) may land the troops of
     * its transports that are left (the invasion screen fights with them).
     */
    private fun canInvade(): Boolean {
        val battle = battle ?: return false
        if (!battle.finished || battle.colony == null || battle.alive(false).isNotEmpty()) return false
        if (!battle.isHuman(battle.attackerId)) return false
        return battle.alive(true).any { it.ship.design == ShipType.TRANSPORT }
    }

    /** A tap on the board: choose a ship, move it, aim or fire. */
    private fun tapBoard(position: Point) {
        val battle = battle ?: return
        if (!manualTurn) return
        val local = Point((position.x - board.x) / board.scaleX, (position.y - board.y) / board.scaleY)
        val tile = tileAt(local) ?: return
        val standing = battle.unitAt(tile)
        val unit = selected
        when {
            standing != null && standing.attacker == battle.attackersTurn -> {
                selected = standing
                weaponIndex = 0
                aimed = null
                pictures[standing]?.flashRing()
            }
            unit != null && standing == null && battle.move(unit, tile) -> place(unit, true)
            unit != null && standing != null && standing == aimed -> fire()
            unit != null && standing != null -> {
                val slot = chosenWeapon(unit)
                if (slot != null && battle.canFire(unit, slot, standing)) aimed = standing
            }
            else -> return
        }
        RandomUtil.playClickSound()
        refresh()
    }

    /** The tile whose centre is nearest the board point, within a tile's reach. */
    private fun tileAt(local: Point): Point? {
        val battle = battle ?: return null
        var best: Point? = null
        var bestDistance = Int.MAX_VALUE
        for (column in 0 until Battle.COLUMNS) {
            for (row in 0 until Battle.ROWS) {
                val distance = battle.grid.getCenter(column, row).distance(local)
                if (distance < bestDistance) {
                    bestDistance = distance
                    best = Point(column, row)
                }
            }
        }
        return if (bestDistance <= TILE_REACH) best else null
    }

    /** The chosen ship's chosen weapon fires at the enemy aimed at. */
    private fun fire() {
        val battle = battle ?: return
        val unit = selected ?: return
        val target = aimed ?: return
        val slot = chosenWeapon(unit) ?: return
        if (!battle.fire(unit, slot, target)) return
        showEffects()
        afterAction()
    }

    private fun bombard() {
        val battle = battle ?: return
        val unit = selected ?: return
        battle.bombard(unit)
        showEffects()
        afterAction()
    }

    /** After a human action: a finished battle moves on after a pause. */
    private fun afterAction() {
        val battle = battle ?: return
        if (battle.finished) wait = AUTO_PAUSE
        refresh()
    }

    private fun endTurn() {
        val battle = battle ?: return
        battle.endSideTurn()
        selected = null
        wait = AUTO_PAUSE
        remember()
        refresh()
    }

    /** The human sides fight on auto from now on, or again by hand. */
    private fun toggleAuto() {
        autoPressed = !autoPressed
        selected = null
        wait = 0f
        refresh()
    }

    /** The board at its full size around the chosen ship, or whole again. */
    private fun toggleZoom() {
        zoomed = !zoomed
        placeBoard()
    }

    private fun placeBoard() {
        val scale = if (zoomed) ZOOM_SCALE else baseScale
        board.setScale(scale)
        val battle = battle
        val focus = selected?.let { battle?.grid?.getCenter(it.tile.x, it.tile.y) }
        if (zoomed && focus != null) {
            board.setPosition(DesignResolution.getDesignWidth() / 2f - focus.x * scale, BOARD_CENTRE_Y - focus.y * scale)
        } else {
            board.setPosition(
                (DesignResolution.getDesignWidth() - BOARD_WIDTH * scale) / 2f + BOARD_LEFT * scale,
                BOARD_CENTRE_Y - (BOARD_HEIGHT / 2f - BOARD_TOP) * scale,
            )
        }
    }

    /** The attacker's troops land: the losses go into the game and the invasion screen goes on. */
    private fun invade() {
        val battle = battle ?: return
        if (!canInvade()) return
        leaving = true
        inputBlocked = true
        battle.writeLosses()
        val params = attackParams ?: return
        val invasion = AttackParams(
            battle.attackerId, battle.defenderId, battle.systemId, params.planetIndex, params.autoBattle,
            battle.counts(true), true,
        )
        switchScene(SceneType.INVASION) { invasionScene.setupInvasion(invasion) }
    }

    /** The losses go into the game and the outcome is shown. */
    private fun showOutcome() {
        val battle = battle ?: return
        if (leaving) return
        leaving = true
        inputBlocked = true
        battle.writeLosses()
        switchScene(SceneType.BATTLE) { battleScene.showBattle(battle) }
    }

    /**
     * Close: the human side to act retreats from a battle still going on, and the outcome
     * follows. Without a battle the turn goes on (the planners leave the rest of the turn to this
     * scene and do not call continueTurn on the path that opens it).
     */
    override fun leave() {
        val battle = battle
        if (battle == null) {
            if (TurnProcessor.isProcessing) TurnProcessor.continueTurn() else switchScene(SceneType.GALAXY) {}
            return
        }
        if (!battle.finished) {
            val human = if (!isAuto(battle.attackersTurn)) battle.sideId
                else if (battle.isHuman(battle.attackerId)) battle.attackerId
                else battle.defenderId
            battle.retreat(human)
        }
        showOutcome()
    }

    /** The press ends here: the buttons, then the board. */
    override fun onPressCancelled(position: Point) {
        super.onPressCancelled(position)
        if (inputBlocked || overlayShown()) return
        when {
            autoButton.contains(position) -> toggleAuto()
            turnButton.contains(position) -> endTurn()
            weaponButton.contains(position) -> {
                weaponIndex++
                aimed = null
                refresh()
            }
            attackButton.contains(position) -> fire()
            bombardButton.contains(position) -> bombard()
            invadeButton.contains(position) -> invade()
            zoomButton.contains(position) -> toggleZoom()
            position.y > BOARD_TOP_ON_SCREEN -> tapBoard(position)
            else -> return
        }
    }

    /** The message box or another overlay is up and takes the input. */
    private fun overlayShown(): Boolean = overlays.overlays.any { it.isVisible() }

    override fun dispose() {
        clearBoard()
        super.dispose()
    }

    companion object {
        /** The side of a ship's box and of its picture on the board. */
        private const val SHIP_BOX = 70
        private const val SHIP_ICON = 60

        /** Half the hex picture's side, and how far from a tile's centre a tap still hits it. */
        private const val HEX_HALF = 32
        private const val TILE_REACH = 45

        /** The board's tile centres span x 0 to 1050 and y -15 to 635; with the ships round them. */
        private const val BOARD_WIDTH = 1120f
        private const val BOARD_HEIGHT = 720f
        private const val BOARD_LEFT = 35f
        private const val BOARD_TOP = 50f
        private const val BOARD_HEIGHT_ON_SCREEN = 610f
        private const val BOARD_TOP_ON_SCREEN = 100
        private const val BOARD_CENTRE_Y = 410f
        private const val ZOOM_SCALE = 1.3f

        /** Seconds an auto side's turn stays on show. */
        private const val AUTO_PAUSE = 1f
    }
}
