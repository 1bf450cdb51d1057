package invasion

import app.achievement.AchievementEvents
import app.achievement.Notifications
import app.core.Assets
import app.core.DesignResolution
import app.core.Localization
import app.empire.EmpireRegistry
import app.game.BadgeType
import app.game.IconType2
import app.game.UiButton
import app.turn.TurnProcessor
import attack.AttackParams
import com.garvavio.uciana.UcianaGame
import com.garvavio.uciana.colonies.Colony
import com.garvavio.uciana.colonies.ColonyManager
import com.garvavio.uciana.ships.FleetManager
import com.garvavio.uciana.ships.ShipType
import com.garvavio.uciana.ui.scenes.PageScene
import com.garvavio.uciana.ui.scenes.SceneType
import com.garvavio.uciana.ui.scenes.getSystemScene
import diplomacy.DiplomacyEvent
import diplomacy.EventBus
import diplomacy.GameState
import galaxy.Galaxy
import geometry.Point
import geometry.RandomUtil
import scene.BlankableIcon
import scene.NavigableLabel
import scene.createButton
import scene.createIconBadge
import scene.createLabel

/**
 * The ground invasion (SceneType.INVASION) of an enemy colony, opened with the attack
 * (setupInvasion): by the battle's invade button, or from the system screen when the player's
 * transports are sent to an enemy colony there. It shows the attacker's troops (one division on
 * each transport of its fleet there, as the system screen lands them on the empire's own colonies)
 * against the colony's infantry divisions and the resistance of its people; Invade fights it out.
 *
 * The divisions fight one clash at a time. An attacking division holds out its empire's ground
 * combat ticks (Empire.getBuildTicks: more with the GROUND_COMBAT perk); a defending one its
 * empire's ticks, the colony's defence bonus and the colony's resistance to the invader (the tenths
 * of its people that are not the attacker's). The stronger is likelier to win a clash; the loser's
 * division is lost, an attacker's with its transport. When no defender is left (an undefended
 * colony falls at once) the colony passes to the attacker, its old owner hears of the capture,
 * and the surviving divisions stay as the garrison, their transports used up.
 *
 * Leaving goes on where the invasion came from: the battle's turn (or the map), or the system screen.
 */
class InvasionScene : PageScene("invasion_header", UiButton.CLOSE) {
    /** The scene this one was opened from (SceneManager makes the new scene before it records it). */
    private val sourceScene = UcianaGame.currentScene
    private var attackerId = -1
    private var systemId = -1
    private var planetIndex = -1
    /** The colony attacked; null until setupInvasion finds one there. */
    private var colony: Colony? = null
    /** The fight has been fought. */
    private var fought = false

    private lateinit var infoLabel: NavigableLabel
    private lateinit var attackerLabel: NavigableLabel
    private lateinit var troopsLabel: NavigableLabel
    private lateinit var infantryLabel: NavigableLabel
    private lateinit var resistanceLabel: NavigableLabel
    private lateinit var resultLabel: NavigableLabel
    private lateinit var invadeButton: BlankableIcon

    override fun initialize(assets: Assets) {
        super.initialize(assets)
        infoLabel = createLabel(x = 30, y = 100, font = assets.labelFont, text = "")
        addGameElement(infoLabel)
        attackerLabel = createLabel(x = 200, y = 170, font = assets.labelFont, text = "")
        addGameElement(attackerLabel)
        addGameElement(createIconBadge(200, 220, type = IconType2.TRANSPORT_ICON, size = 60))
        troopsLabel = createLabel(x = 280, y = 240, font = assets.labelFont, text = "")
        addGameElement(troopsLabel)
        addGameElement(createIconBadge(700, 220, type = BadgeType.INFANTRY, size = 60))
        infantryLabel = createLabel(x = 780, y = 240, font = assets.labelFont, text = "")
        addGameElement(infantryLabel)
        addGameElement(createIconBadge(700, 300, type = BadgeType.RESISTANCE, size = 60))
        resistanceLabel = createLabel(x = 780, y = 320, font = assets.labelFont, text = "")
        addGameElement(resistanceLabel)
        resultLabel = createLabel(x = 200, y = 420, font = assets.titleFont, text = "")
        addGameElement(resultLabel)
        invadeButton = createButton(x = DesignResolution.getDesignWidth() - 240, type = UiButton.INVADE)
        addGameElement(invadeButton)
        addButton(invadeButton)
    }

    /**
     * The invasion by [AttackParams.attackerId] of the colony in orbit [AttackParams.planetIndex]
     * of system [AttackParams.systemId].
     */
    fun setupInvasion(params: AttackParams) {
        attackerId = params.attackerId
        systemId = params.systemId
        planetIndex = params.planetIndex
        fought = false
        colony = if (ColonyManager.hasColony(systemId, planetIndex)) ColonyManager.getColony(systemId, planetIndex) else null
        attackerLabel.setText(EmpireRegistry.getEmpire(attackerId).getName())
        resultLabel.setText("")
        refresh()
    }

    /** The attacker's transports at the system, in the fleet the system screen uses. */
    private fun transports(): Int =
        if (FleetManager.instance.hasFleetAt(attackerId, systemId)) {
            FleetManager.instance.findFleet(attackerId, systemId).countShipsOfType(ShipType.TRANSPORT)
        } else 0

    private fun canInvade(): Boolean {
        val target = colony ?: return false
        return !fought && target.empireId != attackerId && transports() > 0
    }

    private fun refresh() {
        val target = colony
        // The header names the colony's owner, the new one after a capture.
        infoLabel.setText(
            if (target == null) Localization.localize(Galaxy.systems[systemId].name)
            else target.name + " - " + EmpireRegistry.getEmpire(target.empireId).getName(),
        )
        troopsLabel.setText(transports().toString())
        infantryLabel.setText(target?.infDivisions?.toString() ?: "0")
        // The resistance the invader meets: the tenths of the people that are not its own.
        val resistance = target?.populationPercents?.count { it != attackerId } ?: 0
        resistanceLabel.setText("${resistance * 10}%")
        invadeButton.color.a = if (canInvade()) 1f else 0.4f
    }

    /** Lands every division and fights until one side has none left (see the class). */
    fun invade() {
        val target = colony ?: return
        if (!canInvade()) return
        fought = true
        val defender = EmpireRegistry.getEmpire(target.empireId)
        val attack = EmpireRegistry.getEmpire(attackerId).getBuildTicks()
        val defence = defender.getBuildTicks() + target.getBonus() + target.populationPercents.count { it != attackerId }
        var troops = transports()
        while (troops > 0 && target.infDivisions > 0) {
            if (RandomUtil.nextInt(attack + defence) < attack) {
                target.consumeProduction()
            } else {
                troops--
                FleetManager.instance.removeTransport(systemId, attackerId)
            }
        }
        if (troops > 0) {
            val oldOwner = target.empireId
            ColonyManager.setColonyBuilt(systemId, planetIndex, attackerId, false)
            target.addProduction(troops)
            repeat(troops) { FleetManager.instance.removeTransport(systemId, attackerId) }
            val planet = target.getPlanet()
            if (!planet.containsFleet(attackerId)) planet.addFleet(attackerId)
            EventBus.post(DiplomacyEvent.AllianceEvent(oldOwner, GameState.SystemOrbitState(systemId, planetIndex), false))
            if (EmpireRegistry.getEmpire(attackerId).isHuman()) Notifications.showNotification(target)
            if (EmpireRegistry.getEmpire(attackerId).isHuman() && ColonyManager.getColoniesOf(oldOwner).isEmpty()) {
                AchievementEvents.INSTANCE.unlockKillOffAnEmpire()
            }
            resultLabel.setText(Localization.stringsBundle.format("event_alliance", target.name))
        } else {
            resultLabel.setText(Localization.stringsBundle.format("invasion_repelled", target.name))
        }
        refresh()
    }

    /**
     * Back to the battle's turn (the galaxy map when the battle came outside it), or to the system
     * the invasion was launched from.
     */
    override fun leave() {
        when {
            sourceScene == SceneType.ATTACK -> if (TurnProcessor.isProcessing) TurnProcessor.continueTurn() else switchScene(SceneType.GALAXY) {}
            sourceScene == SceneType.SYSTEM && systemId >= 0 -> switchScene(SceneType.SYSTEM) { getSystemScene().showSystem(Galaxy.systems[systemId]) }
            else -> super.leave()
        }
    }

    /** The click: the invade button (the page handles overlays and back first). */
    override fun onPressCancelled(position: Point) {
        val overlayShown = overlays.overlays.any { it.isVisible }
        super.onPressCancelled(position)
        if (overlayShown || inputBlocked) return
        if (invadeButton.contains(position) && canInvade()) {
            RandomUtil.playClickSound()
            invade()
        }
    }
}
