package listscreen

import R.ColonyInfoPanel
import app.core.Assets
import app.game.IconType2
import com.badlogic.gdx.scenes.scene2d.Group
import com.garvavio.uciana.colonies.Colony
import geometry.Point
import scene.IconBadge
import scene.NavigableLabel
import scene.SelectableImage
import scene.createIconBadge
import scene.createLabel
import scene.createTextureActor
import ui.empire.MeterBar

/**
 * The rows of a colony list, as the colony list and the population move show them: [visibleRows]
 * rows of [ROW_HEIGHT] from the group's position, [rowWidth] wide, each with the colony's name, its
 * population ([populationText]), its output (ColonyInfoPanel) and at the right end [rightText]
 * with the icon [rightIcon]. When the colonies do not fit, the wheel and a drag scroll the list a
 * row at a time and a scroll bar on the right shows where it stands. Hit tests take the scene's
 * coordinates.
 */
class ColonyRows(
    x: Int,
    y: Int,
    private val rowWidth: Int,
    private val visibleRows: Int,
    private val rightIcon: IconType2,
    private val rightText: (Colony) -> String,
    private val populationText: (Colony) -> String,
) : Group() {
    private val rows = List(visibleRows) { Row() }
    private val scrollBar = MeterBar(rowWidth + 15, 0, ROW_HEIGHT, visibleRows * ROW_HEIGHT)

    /** The colonies listed, in the order shown. */
    var colonies: List<Colony> = emptyList()
        private set

    /** The index of the colony in the top row. */
    private var firstRow = 0

    /** The y of the press (or the last whole-row scroll of its drag); the drag scrolls from there. */
    private var dragY = 0
    private var dragging = false

    init {
        setPosition(x.toFloat(), y.toFloat())
        rows.forEachIndexed { slot, row ->
            row.y = (slot * ROW_HEIGHT).toFloat()
            addActor(row)
        }
        addActor(scrollBar)
    }

    /** Lists [colonies] with the colony [start] in view. */
    fun setColonies(colonies: List<Colony>, start: Int) {
        this.colonies = colonies
        scrollTo(start)
    }

    /** Shows the rows' figures again. */
    fun refresh() {
        rows.forEachIndexed { slot, row ->
            val index = firstRow + slot
            row.isVisible = index < colonies.size
            if (row.isVisible) row.bind(colonies[index])
        }
        scrollBar.update(-firstRow * ROW_HEIGHT, colonies.size)
    }

    private fun scrollTo(first: Int) {
        firstRow = first.coerceAtMost(colonies.size - visibleRows).coerceAtLeast(0)
        refresh()
    }

    /** The wheel: [amount] rows down (up when negative). */
    fun scroll(amount: Int) {
        scrollTo(firstRow + amount)
    }

    /** The index of the colony whose row is at [position], or -1. */
    fun indexAt(position: Point): Int {
        val px = position.x - x.toInt()
        val py = position.y - y.toInt()
        if (px < 0 || px >= rowWidth || py < 0 || py >= visibleRows * ROW_HEIGHT) return -1
        val index = firstRow + py / ROW_HEIGHT
        return if (index < colonies.size) index else -1
    }

    /** Whether [position] is on the right end of a row (its [rightIcon]). */
    fun isOnRight(position: Point): Boolean = position.x - x.toInt() >= rowWidth - RIGHT_WIDTH

    /** The pointer is over [position]: its row lights up. */
    fun hover(position: Point) {
        val index = indexAt(position)
        rows.forEachIndexed { slot, row -> row.light(firstRow + slot == index) }
    }

    fun pressDown(position: Point) {
        dragY = position.y
        dragging = false
        hover(position)
    }

    /** A drag of more than [DRAG_START] px scrolls the list with the pointer, a row at a time. */
    fun drag(position: Point) {
        if (!dragging && Math.abs(position.y - dragY) > DRAG_START) dragging = true
        if (!dragging) return
        val rowsMoved = (dragY - position.y) / ROW_HEIGHT
        if (rowsMoved != 0) {
            scroll(rowsMoved)
            dragY -= rowsMoved * ROW_HEIGHT
        }
        rows.forEach { it.light(false) }
    }

    /** The press ends; true when it was a drag (which selects nothing). */
    fun release(): Boolean {
        val wasDragging = dragging
        dragging = false
        rows.forEach { it.light(false) }
        return wasDragging
    }

    fun dispose() {
        rows.forEach { it.dispose() }
        scrollBar.dispose()
        clear()
        remove()
    }

    /** One row: the band, the name, the population, the output and the right end. */
    private inner class Row : Group() {
        private val assets = Assets.getInstance()
        private val band: SelectableImage =
            createTextureActor(width = rowWidth, height = ROW_HEIGHT - 6, texture = assets.highlightTexture, alpha = BAND_ALPHA)
        private val nameLabel: NavigableLabel = createLabel(x = 20, y = 18, font = assets.labelFont)
        private val population: NavigableLabel = createLabel(x = POPULATION_X + 36, y = 20, font = assets.font)
        private val populationIcon: IconBadge = createIconBadge(x = POPULATION_X, y = 18, type = IconType2.POPULATION, size = 30)
        private val output = ColonyInfoPanel(OUTPUT_X, 16)
        private val right: NavigableLabel = createLabel(x = 0, y = 20, font = assets.font)
        private val rightBadge: IconBadge = createIconBadge(x = rowWidth - 45, y = 18, type = rightIcon, size = 30)

        init {
            for (actor in listOf(band, nameLabel, population, populationIcon, output, right, rightBadge)) addActor(actor)
        }

        fun bind(colony: Colony) {
            nameLabel.setText(colony.name)
            population.setText(populationText(colony))
            output.setColony(colony)
            right.setText(rightText(colony))
            right.setIntX(rowWidth - 50 - right.getTextWidth())
        }

        fun light(on: Boolean) {
            band.color.a = if (on) LIT_ALPHA else BAND_ALPHA
        }

        fun dispose() {
            output.dispose()
            clear()
            remove()
        }
    }

    companion object {
        const val ROW_HEIGHT = 70
        private const val POPULATION_X = 330
        private const val OUTPUT_X = 540
        /** The right end of a row that selects its [rightIcon]. */
        private const val RIGHT_WIDTH = 110
        private const val DRAG_START = 25
        private const val BAND_ALPHA = 0.12f
        private const val LIT_ALPHA = 0.35f
    }
}
