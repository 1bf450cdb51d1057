package battleoverview

import app.battle.Battle
import app.core.DesignResolution
import app.core.Localization
import app.game.IconType2
import app.game.UiButton
import app.turn.TurnProcessor
import com.garvavio.uciana.ui.scenes.PageScene
import com.garvavio.uciana.ui.scenes.SceneType
import scene.createIconBadge
import scene.createLabel

/**
 * The battle overview screen (SceneType.BATTLE), shown when a battle ends (showBattle): who won,
 * each side's ships by type before and after the battle, and the fate of the defender's colony
 * (its people before and after, the defences it lost, or that it was wiped out). Its galaxy button
 * goes on with the turn the battle was fought in.
 */
class BattleOverview : PageScene("battle_overview_header", UiButton.GALAXY) {

    fun showBattle(battle: Battle) {
        val strings = Localization.stringsBundle
        val result = when {
            battle.retreatedId != -1 ->
                strings.format("battle_overview_retreat", Localization.localize(battle.empireName(battle.retreatedId)))
            battle.winnerId != -1 ->
                strings.format("battle_overview_winner", Localization.localize(battle.empireName(battle.winnerId)))
            else -> strings.get("battle_overview_draw")
        }
        addGameElement(createLabel(x = 30, y = 110, font = assets.labelFont, text = result))
        val half = DesignResolution.getDesignWidth() / 2
        showSide(battle, true, 60)
        val below = showSide(battle, false, half + 30)
        val name = battle.colonyName ?: return
        val colony = battle.colony
        val fate = if (colony == null) strings.format("battle_overview_colony_lost", Localization.localize(name))
            else strings.format("battle_overview_colony", Localization.localize(name), battle.populationBefore, colony.population)
        addGameElement(createLabel(x = half + 30, y = below + 20, font = assets.labelFont, text = fate))
        val defences = battle.units.filter { it.building != null && !it.alive }
        if (defences.isNotEmpty()) {
            val names = defences.joinToString(", ") { it.ship.name }
            addGameElement(createLabel(x = half + 30, y = below + 55, font = assets.smallFont, text = strings.format("battle_overview_defences_lost", names)))
        }
    }

    /**
     * One side's column at [x]: its empire, then a row per ship type with its picture and the
     * count before and after the battle. Returns the y below the last row.
     */
    private fun showSide(battle: Battle, attacker: Boolean, x: Int): Int {
        val empireId = if (attacker) battle.attackerId else battle.defenderId
        addGameElement(createLabel(x = x, y = 170, font = assets.titleFont, text = Localization.localize(battle.empireName(empireId))))
        val before = if (attacker) battle.attackerBefore else battle.defenderBefore
        val after = battle.counts(attacker)
        var y = 230
        for ((type, count) in before) {
            addGameElement(createIconBadge(x, y, type = IconType2.valueOf(type.name + "_ICON"), size = ROW - 10))
            val left = after[type] ?: 0
            val text = "$count -> $left" + if (left < count) "  (-${count - left})" else ""
            addGameElement(createLabel(x = x + ROW + 10, y = y + 8, font = assets.labelFont, text = text))
            y += ROW
        }
        return y
    }

    /** The turn the battle was fought in goes on (the galaxy map when the battle came outside it). */
    override fun leave() {
        if (TurnProcessor.isProcessing) TurnProcessor.continueTurn() else switchScene(SceneType.GALAXY) {}
    }

    private companion object {
        const val ROW = 50
    }
}
