package empireinfo

import app.core.Assets
import app.core.DesignResolution
import app.core.Localization
import app.empire.Empire
import app.empire.EmpireRegistry
import app.empire.HistoryStat
import app.empire.Treaty
import app.game.IconType2
import com.badlogic.gdx.utils.Align
import com.garvavio.uciana.ships.FleetManager
import com.garvavio.uciana.ui.scenes.ContactPageScene
import scene.IconBadge
import scene.NavigableLabel
import scene.createIconBadge
import scene.createLabel
import scene.createTextureActor
import tech2.TechType

/**
 * The intel screen on another empire (SceneType.EMPIRE_INFO), opened from the race screen's Intel
 * button with the contact empire (showEmpire) once the player has a spy network. It shows what
 * the network learns of that empire: on the left its figures, one row each with an icon, a name
 * and the value (credits, income, the statistics the empire history keeps, ships, the tech being
 * researched); on the right its relations with the other empires it has met (status and the
 * treaties held). The races button goes back to that empire.
 */
class EmpireInfoScene : ContactPageScene("race_intel") {
    private lateinit var nameLabel: NavigableLabel
    private val figureIcons = ArrayList<IconBadge>()
    private val figureNames = ArrayList<NavigableLabel>()
    private val figureValues = ArrayList<NavigableLabel>()
    private lateinit var relationsHeader: NavigableLabel
    private val relationNames = ArrayList<NavigableLabel>()
    private val relationValues = ArrayList<NavigableLabel>()

    private val leftX: Int get() = DesignResolution.getDesignWidth() / 2 - 600
    private val rightX: Int get() = DesignResolution.getDesignWidth() / 2 + 30

    override fun initialize(assets: Assets) {
        super.initialize(assets)
        for (x in listOf(leftX, rightX)) {
            addGameElement(
                createTextureActor(
                    x = x - 10, y = TOP - 55, width = COLUMN_WIDTH + 20, height = FIGURES * PITCH + 65,
                    texture = assets.panelBackground, alpha = 0.3f,
                )
            )
        }
        nameLabel = createLabel(x = leftX, y = TOP - 45, font = assets.font)
        addGameElement(nameLabel)
        for (row in 0 until FIGURES) {
            val y = TOP + row * PITCH
            val icon = createIconBadge(x = leftX, y = y, type = IconType2.INFO, size = ICON_SIZE)
            val name = createLabel(x = leftX + ICON_SIZE + 10, y = y + 5, font = assets.font)
            val value = createLabel(x = leftX, y = y + 5, font = assets.font, width = COLUMN_WIDTH, align = Align.right)
            figureIcons.add(icon)
            figureNames.add(name)
            figureValues.add(value)
            addGameElement(icon)
            addGameElement(name)
            addGameElement(value)
        }
        relationsHeader = createLabel(
            x = rightX, y = TOP - 45, font = assets.font,
            text = Localization.stringsBundle.get("empire_info_relations"),
        )
        addGameElement(relationsHeader)
        for (row in 0 until OTHER_EMPIRES) {
            val y = TOP + row * 2 * PITCH
            val name = createLabel(x = rightX, y = y + 5, font = assets.font)
            val value = createLabel(x = rightX + 20, y = y + 5 + PITCH, font = assets.font, width = COLUMN_WIDTH - 20, wrap = true)
            relationNames.add(name)
            relationValues.add(value)
            addGameElement(name)
            addGameElement(value)
        }
    }

    /** Shows what the spy network knows of the empire [empireId]. */
    fun showEmpire(empireId: Int) {
        this.empireId = empireId
        val empire = EmpireRegistry.getEmpire(empireId)
        nameLabel.setText(empire.name)
        showFigures(empire)
        showRelations(empire)
    }

    /** The empire's figures, as the empire history records them each turn, and a few more. */
    private fun showFigures(empire: Empire) {
        val strings = Localization.stringsBundle
        fun stat(stat: HistoryStat) = strings.get(stat.localizationKey)
        val research = empire.techs.currentResearch
        val figures = listOf(
            Triple(IconType2.CREDITS, strings.get("empire_info_credits"), empire.credits.toString()),
            Triple(IconType2.CREDITS, stat(HistoryStat.STAT_CREDITS_TURN), empire.creditsPerTurn.toString()),
            Triple(IconType2.POPULATION, stat(HistoryStat.STAT_POP), empire.population.toString()),
            Triple(IconType2.PLANET, stat(HistoryStat.STAT_COLONIES), empire.colonies.size.toString()),
            Triple(IconType2.DISCOVERY, stat(HistoryStat.STAT_SYSTEMS), empire.systems.size.toString()),
            Triple(IconType2.BATTLESHIP_ICON, strings.get("empire_info_ships"), FleetManager.instance.getShipCount(empire.id).toString()),
            Triple(IconType2.COMMAND_POINTS, stat(HistoryStat.STAT_COMMAND_POINTS), FleetManager.instance.getCommandPoints(empire.id).toString()),
            Triple(IconType2.FOOD, stat(HistoryStat.STAT_FOOD), empire.food.toString()),
            Triple(IconType2.PRODUCTION, stat(HistoryStat.STAT_PRODUCTION), empire.production.toString()),
            Triple(IconType2.SCIENCE, stat(HistoryStat.STAT_SCIENCE), empire.science.toString()),
            Triple(IconType2.SCIENCE, stat(HistoryStat.STAT_TECH), empire.techs.researchedCount.toString()),
            Triple(
                IconType2.SCIENCE, strings.get("empire_info_research"),
                if (research.type == TechType.NONE) strings.get("colony_production_none") else research.name,
            ),
        )
        for ((row, figure) in figures.withIndex()) {
            figureIcons[row].setBadgeType(figure.first)
            figureNames[row].setText(figure.second)
            figureValues[row].setText(figure.third)
        }
    }

    /** Each other empire it has met: its name, then the status between them and the treaties held. */
    private fun showRelations(empire: Empire) {
        val strings = Localization.stringsBundle
        val others = empire.knownEmpires
        for (row in 0 until OTHER_EMPIRES) {
            val shown = row < others.size
            relationNames[row].isVisible = shown
            relationValues[row].isVisible = shown
            if (!shown) continue
            val other = EmpireRegistry.getEmpire(others[row])
            val status = when {
                !other.isInGame -> "races_status_destroyed"
                empire.isAtWar(other.id) -> "races_status_war"
                empire.isAllied(other.id) -> "races_status_alliance"
                empire.treatyTracker.hasTreaty(other.id, Treaty.NON_AGGRESSION_PACT) -> "races_status_non_aggression"
                else -> "races_status_peace"
            }
            val treaties = empire.treatyTracker.activeTreaties(other.id).map { it as Treaty }
                .filter { it.showOnRaceScene }.map { it.displayName }
            relationNames[row].setText(other.name)
            relationValues[row].setText((listOf(strings.get(status)) + treaties).joinToString(", "))
        }
    }

    private companion object {
        /** Top of the first row, below the buttons and the columns' headers. */
        const val TOP = 150
        const val PITCH = 42
        const val ICON_SIZE = 32
        const val COLUMN_WIDTH = 570
        const val FIGURES = 12
        /** At most seven empires play: six others. */
        const val OTHER_EMPIRES = 6
    }
}
