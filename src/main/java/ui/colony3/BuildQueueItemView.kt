package ui.colony3

import app.core.Assets
import app.game.IconType
import app.game.UiButton
import com.badlogic.gdx.scenes.scene2d.Group
import com.garvavio.uciana.colonies.Building
import com.garvavio.uciana.colonies.QueueItem
import com.garvavio.uciana.colonies.QueueItemType
import geometry.Point
import scene.createLabel
import scene.createNavigableIcon
import scene.createTextureActor
import scene.createUiButton

/**
 * One row (635 x 100) of a BuildQueueView: the queued item's icon, name and cost, and a scrap
 * button that takes the item out of the queue. The queue view moves the rows while they are
 * dragged; [index] is the row's place in the queue.
 */
class BuildQueueItemView(private val queueView: BuildQueueView) : Group() {
    private val background = createTextureActor(width = 635, height = 100, texture = Assets.getInstance().panelBackground, alpha = 0.8f)
    private val icon = createNavigableIcon(25, 0, icon = IconType.NONE, size = 100)
    private val nameLabel = createLabel(130, 15, Assets.getInstance().font)
    private val costLabel = createLabel(130, 55, Assets.getInstance().font)
    private val scrapButton = createUiButton(515, 7, UiButton.CLOSE)
    private val pressHighlight = createUiButton(515, 7, UiButton.PRESSED, visible = false)

    var index = 0

    init {
        addActor(background)
        addActor(icon)
        addActor(nameLabel)
        addActor(costLabel)
        addActor(pressHighlight)
        addActor(scrapButton)
    }

    /** Shows queue entry [item], the [index]th of the queue. */
    fun bind(item: QueueItem, index: Int) {
        this.index = index
        icon.setIcon(
            if (item.type == QueueItemType.BUILDINGS) IconType.fromIndex(Building.fromId(item.itemId).imageIndex)
            else if (item.type == QueueItemType.NONE) IconType.NONE else IconType.SHIPS
        )
        nameLabel.setText(item.displayName)
        costLabel.setText(item.cost.toString())
    }

    /** The row being dragged is drawn fully opaque. */
    fun setSelected(selected: Boolean) {
        background.color.a = if (selected) 1f else 0.8f
    }

    /** Whether [position] (in the queue view's coordinates) lies on this row, shown or not. */
    fun contains(position: Point): Boolean =
        position.x > x && position.x < x + 635 && position.y > y && position.y < y + 100

    fun onTouchDown(position: Point) = highlight(position)

    fun onDrag(position: Point) = highlight(position)

    fun onHover(position: Point) = highlight(position)

    /** A release on the scrap button removes the row's item from the queue. */
    fun onTouchUp(position: Point) {
        pressHighlight.isVisible = false
        if (scrapButton.contains(local(position))) {
            queueView.removeItem(index)
        }
    }

    fun dispose() {
        clearActions()
        clear()
        remove()
    }

    private fun highlight(position: Point) {
        pressHighlight.isVisible = scrapButton.contains(local(position))
    }

    private fun local(position: Point) = Point(position.x - x.toInt(), position.y - y.toInt())
}
