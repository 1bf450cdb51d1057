package history

import app.core.Assets
import app.core.DesignResolution
import app.core.Localization
import app.empire.Empire
import app.empire.EmpireRegistry
import app.empire.HistoryStat
import app.game.UiButton
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.utils.Align
import com.garvavio.uciana.ui.scenes.PageScene
import com.garvavio.uciana.ui.scenes.SceneType
import geometry.Point
import geometry.RandomUtil
import scene.LineActor
import scene.NavigableLabel
import scene.SelectableImage
import scene.createLabel
import scene.createTextureActor

/**
 * The empire history chart (SceneType.HISTORY_GRAPH), opened from the galaxy's History option and
 * the empire screen with the scene to return to (setPreviousScene). The stats the empires record
 * each turn (EmpireHistory, HistoryStat) are listed on the left; the chart shows the picked one
 * over the turns, a line per empire the player knows (the player's own first) in the empire's
 * colour, with the names below. The arrows up and down pick the stat too.
 */
class HistoryGraphScene : PageScene("history_header", UiButton.CLOSE) {
    /** The scene back returns to. */
    private var previousScene = SceneType.GALAXY
    /** Whether the way back fades out. */
    private var fadeBack = true

    private var stat = HistoryStat.STAT_POP
    private val statLabels = ArrayList<NavigableLabel>()
    private lateinit var statHighlight: SelectableImage
    /** The lines, the axis values and the names, drawn again for each stat. */
    private val chart = Group()

    /** The x of the 1280 wide layout's left edge, which centres it on a wider design. */
    private val left get() = (DesignResolution.getDesignWidth() - 1280) / 2
    private val chartLeft get() = left + 420
    private val chartRight get() = left + 1230

    fun setPreviousScene(scene: SceneType, fade: Boolean) {
        previousScene = scene
        fadeBack = fade
    }

    override fun initialize(assets: Assets) {
        super.initialize(assets)
        statHighlight = createTextureActor(width = 300, height = STAT_HEIGHT - 6, texture = assets.highlightTexture, alpha = 0.35f)
        addGameElement(statHighlight)
        for (entry in HistoryStat.getEntries()) {
            val label = createLabel(
                x = left + 40, y = STATS_TOP + entry.id * STAT_HEIGHT + 10, font = assets.bodyFont,
                text = Localization.stringsBundle.get(entry.localizationKey),
            )
            // The arrows up and down pick the stat above or below.
            label.setUpAction { focusStat(entry.id - 1) }
            label.setDownAction { focusStat(entry.id + 1) }
            statLabels.add(label)
            addGameElement(label)
        }
        addGameElement(LineActor(chartLeft, CHART_TOP, chartLeft, CHART_BOTTOM, Color.GRAY, -1f, true, 2))
        addGameElement(LineActor(chartLeft, CHART_BOTTOM, chartRight, CHART_BOTTOM, Color.GRAY, -1f, true, 2))
        addGameElement(chart)
        // Keyboard and controller input focus the stat shown first.
        itemFactory = { statLabels[stat.id] }
        showStat(stat)
    }

    private fun focusStat(id: Int) {
        if (id < 0 || id >= statLabels.size) return
        showStat(HistoryStat.Info.fromIndex(id))
        setFocusedItem(statLabels[id])
    }

    /**
     * Draws [shown] for every empire the player knows: each recorded turn is a point, from the
     * first turn on the left to the last on the right, from the lowest value (0 unless below) at
     * the bottom to the highest at the top.
     */
    private fun showStat(shown: HistoryStat) {
        stat = shown
        statHighlight.setPosition((left + 30).toFloat(), (STATS_TOP + shown.id * STAT_HEIGHT).toFloat())
        chart.clearChildren()
        if (EmpireRegistry.getSelectedIndex() == -1) return
        val player = EmpireRegistry.getSelectedEmpire()
        val ids = listOf(player.id) + player.knownEmpires.filter { it != player.id && it in EmpireRegistry.empires.indices }
        val empires = ids.map { EmpireRegistry.getEmpire(it) }
        val series = empires.map { history(it, shown) }
        val points = series.flatMap { it.entries }
        if (points.isNotEmpty()) {
            val firstTurn = points.minOf { it.key }
            val lastTurn = points.maxOf { it.key }
            val low = minOf(0f, points.minOf { it.value })
            val high = maxOf(points.maxOf { it.value }, low + 1f)
            val turns = maxOf(lastTurn - firstTurn, 1)
            fun x(turn: Int) = chartLeft + (chartRight - chartLeft) * (turn - firstTurn) / turns
            fun y(value: Float) = CHART_BOTTOM - ((CHART_BOTTOM - CHART_TOP) * (value - low) / (high - low)).toInt()
            for ((index, history) in series.withIndex()) {
                val color = empires[index].theme.getEmpireColor()
                val turnsOf = history.keys.sorted()
                for ((step, turn) in turnsOf.withIndex()) {
                    val x = x(turn)
                    val y = y(history.getValue(turn))
                    // A single turn is a short mark; each later turn a segment from the one before.
                    val line = if (step == 0) LineActor(x - 3, y, x + 3, y, color, -1f, true, 3)
                    else LineActor(x(turnsOf[step - 1]), y(history.getValue(turnsOf[step - 1])), x, y, color, -1f, true, 3)
                    chart.addActor(line)
                }
            }
            val strings = Localization.stringsBundle
            chart.addActor(axisLabel(chartLeft - 210, CHART_TOP - 10, RandomUtil.formatNumber(high), Align.right))
            chart.addActor(axisLabel(chartLeft - 210, CHART_BOTTOM - 10, RandomUtil.formatNumber(low), Align.right))
            chart.addActor(axisLabel(chartLeft, CHART_BOTTOM + 8, strings.format("galaxy_turn", firstTurn), Align.left))
            chart.addActor(axisLabel(chartRight - 200, CHART_BOTTOM + 8, strings.format("galaxy_turn", lastTurn), Align.right))
        }
        // The names in their colours below the chart.
        var x = chartLeft
        for (empire in empires) {
            val name = createLabel(x = x, y = LEGEND_TOP, font = assets.labelFont, text = empire.name, color = empire.theme.getEmpireColor())
            chart.addActor(name)
            x += name.textWidth + 40
        }
    }

    private fun axisLabel(x: Int, y: Int, text: String, align: Int): NavigableLabel =
        createLabel(x = x, y = y, font = assets.smallFont, text = text, width = 200, align = align)

    /** The recorded turns of [empire]'s [shown] stat and their values. */
    private fun history(empire: Empire, shown: HistoryStat): Map<Int, Float> =
        empire.statistics.statMap.getValue(shown.id).mapValues { it.value.toFloat() }

    /** Goes back to the scene given by setPreviousScene (the galaxy map by default). */
    override fun leave() {
        switchScene(previousScene, fadeBack) {}
    }

    /** The press ends here: the click on a stat. */
    override fun onPressCancelled(position: Point) {
        val free = !inputBlocked && !messageOverlay.isVisible
        super.onPressCancelled(position)
        if (!free || inputBlocked) return
        val id = (position.y - STATS_TOP) / STAT_HEIGHT
        if (position.x >= left + 30 && position.x < left + 330 && position.y >= STATS_TOP && id < statLabels.size) {
            RandomUtil.selectFeedback()
            showStat(HistoryStat.Info.fromIndex(id))
        }
    }

    private companion object {
        const val STATS_TOP = 100
        const val STAT_HEIGHT = 60
        const val CHART_TOP = 120
        const val CHART_BOTTOM = 600
        const val LEGEND_TOP = 650
    }
}
