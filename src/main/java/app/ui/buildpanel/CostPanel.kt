/*
 * Shows a building's cost entries as one horizontal row, using a pool of three labels and two icon
 * badges made in the constructor. Each showCosts call hides the whole pool. It then fills the next
 * free label or badge for each entry in sorted key order, moving a shared x position along, and
 * stores the row width for getContentWidth.
 */
package app.ui.buildpanel

import app.core.Assets
import app.core.Localization
import app.game.IconType2
import com.badlogic.gdx.scenes.scene2d.Group
import com.garvavio.uciana.colonies.Building
import java.util.TreeSet
import scene.IconBadge
import scene.NavigableLabel
import scene.createIconBadge
import scene.createLabel

class CostPanel (
    x: Int = 0,
    y: Int = 0
) : Group() {
    private val labels = mutableListOf<NavigableLabel>()
    private val icons = mutableListOf<IconBadge>()
    init {
        setPosition(x.toFloat(), y.toFloat())

        for (i in 0..<3) {
            createLabel(0, 3, Assets.get().defaultFont, "##########").also {
                labels.add(it)
                addActor(it)
            }
        }

        for (i in 0..<2) {
            createIconBadge(0,5,1f, IconType2.INFO).also {
                icons.add(it)
                addActor(it)
            }
        }
    }

    /**
     * Detaches the pooled actors and then the panel itself. The lists are left empty, so showCosts
     * cannot be used afterwards.
     */
    fun dispose() {
        labels.forEach { it.remove() }
        labels.clear()
        icons.forEach { it.remove() }
        icons.clear()
        clear()
        remove()
    }

    private var contentWidth = 0f
    fun getContentWidth() = contentWidth

    fun showCosts(building: Building, multiplier: Float) {

        labels.forEach { it.isVisible = false }
        icons.forEach { it.isVisible = false }

        var labelCount = 0
        var iconCount = 0
        var x = 0

        contentWidth = 0f

        // Sorting the keys sets the left-to-right order by key name. A key containing "lookup" is
        // matched before "string", so the branch order decides which kind wins.
        TreeSet<String>(building.costInfo.keys).forEach { i ->

            if (i.contains("lookup")) {
                labels[labelCount].apply {
                    isVisible = true
                    setText(Localization.buildingsBundle.get(building.costInfo[i] as String))
                    setIntX(x)
                    x += getTextWidth() + 5
                }
                labelCount ++
            } else if (i.contains("string")) {
                var text = (building.costInfo[i] as String)
                labels[labelCount].apply {
                    isVisible = true
                    if (i.contains("cost-string")) {
                        // Cost values are stored as integer text and then scaled. For example,
                        // "40" with multiplier 1.5 becomes 60.0 before formatting.
                        text = Localization.numberFormat.format((text.toInt() * multiplier).toDouble())
                    }
                    setText(text)
                    setIntX(x)
                    x += getTextWidth() + 5
                }
                labelCount ++
            } else if (i.contains("icon")) {
                icons[iconCount].apply {
                    isVisible = true
                    setBadgeType(building.costInfo[i] as IconType2)
                    placeX(x)
                    x += icons[iconCount].pixelWidth + 5
                }
                iconCount ++
            }
        }

        // Drops the 5-pixel gap added after the last item. For example, items 30 and 12 wide give
        // x = 52 and a width of 47.
        contentWidth = x - 5f
    }

}
