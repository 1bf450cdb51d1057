package empire

import R.ResourceBar
import R.ResourceReadout
import app.core.Assets
import app.core.DesignResolution
import app.core.Localization
import app.empire.EmpireRegistry
import app.game.UiButton
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.utils.Align
import com.garvavio.uciana.ships.FleetManager
import com.garvavio.uciana.ui.scenes.PageScene
import com.garvavio.uciana.ui.scenes.SceneType
import com.garvavio.uciana.ui.scenes.historyGraphScene
import geometry.Point
import geometry.RandomUtil
import scene.BlankableIcon
import scene.NavigableLabel
import scene.createButton
import scene.createLabel
import tech2.BuildList

/**
 * The player's empire screen (SceneType.EMPIRE), opened from the galaxy's Empire option (show).
 * It shows the empire's name in its colour, its totals in the top bar (ResourceReadout) and the
 * figures the model keeps: the treasury, the credits per turn and the tax rate, the population,
 * food, production and science, the research per turn and the tech being researched, the
 * technologies, colonies, systems, ships, command points and spy networks. The history button
 * opens the history chart, which comes back here.
 */
class EmpireScreen : PageScene("empire_header", UiButton.GALAXY) {
    private lateinit var resourceReadout: ResourceReadout
    private lateinit var historyButton: BlankableIcon
    private lateinit var nameLabel: NavigableLabel
    /** Each figure's name and value, in the order of [figures]. */
    private val names = ArrayList<NavigableLabel>()
    private val values = ArrayList<NavigableLabel>()

    /** The x of the 1280 wide layout's left edge, which centres it on a wider design. */
    private val left get() = (DesignResolution.getDesignWidth() - 1280) / 2

    override fun initialize(assets: Assets) {
        super.initialize(assets)
        val width = DesignResolution.getDesignWidth()
        // The empire totals between the title and the buttons.
        resourceReadout = ResourceReadout((130 + width - 240) / 2, SceneType.EMPIRE)
        resourceReadout.y = 30f
        addGameElement(resourceReadout)
        historyButton = createButton(x = width - 240, type = UiButton.HISTORY)
        historyButton.setCenterAnchor { openHistory() }
        addGameElement(historyButton)
        addButton(historyButton)
        // Keyboard and controller input focus the history button first (back leaves the screen).
        itemFactory = { historyButton }
        nameLabel = createLabel(x = left + 40, y = 110, font = assets.headerFont)
        addGameElement(nameLabel)
        // Two columns of figures, each on a panel.
        for (column in 0..1) {
            addGameElement(ResourceBar(left + 30 + column * 620, PANEL_TOP, 600, PANEL_HEIGHT, 2, true))
        }
        for (index in 0 until FIGURES) {
            val x = left + 60 + index / ROWS * 620
            val y = PANEL_TOP + 30 + index % ROWS * ROW_HEIGHT
            val name = createLabel(x = x, y = y, font = assets.bodyFont)
            val value = createLabel(x = x + 300, y = y, font = assets.bodyFont, width = 240, align = Align.right)
            names.add(name)
            values.add(value)
            addGameElement(name)
            addGameElement(value)
        }
        show()
    }

    /** Shows the selected empire's figures as they are now. */
    override fun show() {
        if (!::resourceReadout.isInitialized || EmpireRegistry.getSelectedIndex() == -1) return
        val empire = EmpireRegistry.getSelectedEmpire()
        val strings = Localization.stringsBundle
        nameLabel.setText(empire.name)
        nameLabel.color = empire.theme.getEmpireColor()
        resourceReadout.refresh()
        val research = empire.tech.currentResearch
        val researching = if (research.buildList == BuildList.NONE) research.name
        else research.name + " (" + research.progress + " / " + research.cost + ")"
        val usedPoints = FleetManager.instance.getCommandPoints(empire.id)
        val figures = listOf(
            strings.get("empire_credits") to RandomUtil.formatNumber(empire.credits),
            strings.get("history_chart_8") to RandomUtil.formatSigned(empire.income),
            strings.get("empire_tax_rate") to (empire.taxRate * 100).toInt().toString() + "%",
            strings.get("history_chart_0") to RandomUtil.formatNumber(empire.population),
            strings.get("history_chart_4") to RandomUtil.formatSigned(empire.food),
            strings.get("history_chart_5") to RandomUtil.formatNumber(empire.production),
            strings.get("history_chart_6") to RandomUtil.formatNumber(empire.science),
            strings.get("empire_research") to RandomUtil.formatNumber(empire.researchPoints),
            strings.get("empire_current_research") to researching,
            strings.get("history_chart_7") to RandomUtil.formatNumber(empire.tech.researchedCount),
            strings.get("history_chart_1") to RandomUtil.formatNumber(empire.colonies.size),
            strings.get("history_chart_2") to RandomUtil.formatNumber(empire.systems.size),
            strings.get("empire_ships") to RandomUtil.formatNumber(FleetManager.instance.getShipCount(empire.id)),
            strings.get("history_chart_3") to "$usedPoints / ${empire.baseCommandPoints}",
            strings.get("empire_spy_networks") to RandomUtil.formatNumber(empire.spyNetworks),
        )
        for ((index, figure) in figures.withIndex()) {
            names[index].setText(figure.first)
            values[index].setText(figure.second)
        }
        // Credits per turn and food below zero, and command points over the limit, in red.
        values[1].color = RandomUtil.colorForValue(empire.income)
        values[4].color = RandomUtil.colorForValue(empire.food)
        values[13].color = RandomUtil.colorForValue(empire.commandPoints)
    }

    /** The history chart of the empires, which comes back to this screen. */
    private fun openHistory() {
        if (inputBlocked) return
        inputBlocked = true
        RandomUtil.playClickSound()
        switchScene(SceneType.HISTORY_GRAPH) { historyGraphScene.setPreviousScene(SceneType.EMPIRE, true) }
    }

    /** The press ends here: the click on the history button. */
    override fun onPressCancelled(position: Point) {
        val free = !inputBlocked && !messageOverlay.isVisible
        super.onPressCancelled(position)
        if (free && !inputBlocked && historyButton.contains(position)) openHistory()
    }

    override fun dispose() {
        resourceReadout.dispose()
        super.dispose()
    }

    private companion object {
        const val FIGURES = 15
        const val ROWS = 8
        const val PANEL_TOP = 160
        const val PANEL_HEIGHT = 460
        const val ROW_HEIGHT = 50
    }
}
