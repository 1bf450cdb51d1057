/*
 * Shows a building's info entries as one horizontal row, using a pool of six labels and five icon
 * badges made in the constructor. showInfo hides the pool, then walks the info map in sorted key
 * order. Each entry gets the next free label or badge at a running x, which grows by the item
 * width plus 5 pixels. Unlike CostPanel, this panel keeps no total width.
 */
package app.ui.buildpanel

import app.core.Assets
import app.core.Localization
import app.empire.Empire2
import app.empire.EmpireRegistry
import app.game.IconType2
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.Group
import com.garvavio.uciana.colonies.Building
import java.util.TreeSet
import scene.IconBadge
import scene.NavigableLabel
import scene.createIconBadge
import scene.createLabel

class InfoPanel (
    x: Int = 0,
    y: Int = 0
) : Group() {
    private val labels = mutableListOf<NavigableLabel>()
    private val icons = mutableListOf<IconBadge>()
    init {
        setPosition(x.toFloat(), y.toFloat())

        for (i in 0..<6) {
            createLabel(0, 3, Assets.get().defaultFont).also {
                labels.add(it)
                addActor(it)
            }
        }

        for (i in 0..<5) {
            createIconBadge(0,5,0f, IconType2.INFO).also {
                icons.add(it)
                addActor(it)
            }
        }


    }

    /**
     * Detaches the pooled actors and the panel itself. The lists are left empty, so showInfo must
     * not be called afterwards.
     */
    fun dispose() {
        labels.forEach { it.remove() }
        labels.clear()
        icons.forEach { it.remove() }
        icons.clear()
        clear()
        remove()
    }

    fun showInfo(building: Building) {
        labels.forEach { it.isVisible = false }
        icons.forEach { it.isVisible = false }

        var labelCount = 0
        var iconCount = 0
        var x = 0

        // Key names set the display order. A key containing "lookup" is tested before "string",
        // "banner" and "icon".
        TreeSet<String>(building.info.keys).forEach { i ->

            if (i.contains("lookup")) {
                labels[labelCount].apply {
                    isVisible = true
                    setText(Localization.getBuildingsBundle().get(building.info[i] as String))
                    setIntX(x)
                    x += getTextWidth() + 5
                }
                labelCount ++
            } else if (i.contains("string")) {
                labels[labelCount].apply {
                    isVisible = true
                    setText(building.info[i] as String)
                    setIntX(x)
                    x += getTextWidth() + 5
                }
                labelCount ++
            } else if (i.contains("banner")) {
                // A banner uses two badges: the empire-coloured background and the empire icon on top
                icons[iconCount].apply {
                    isVisible = true
                    setBadgeType(IconType2.EMPIRE_BACKGROUND)
                    // The same stored integer is used twice: as an index into Empire2.entries for
                    // the colour, and as the id passed to EmpireRegistry for the icon.
                    setColor(Empire2.entries[building.info[i] as Int].getEmpireColor())
                    placeX(x)
                }
                iconCount ++

                icons[iconCount].apply {
                    isVisible = true
                    // Badges are reused across calls and the banner background gets tinted, so
                    // every other badge is reset to white.
                    setColor(Color.WHITE)
                    setBadgeType(IconType2.fromEmpireIcon(EmpireRegistry.getEmpire(building.info[i] as Int).getIconKey()))
                    // Sits at the same x as the background, so the two badges overlap. Only this
                    // second badge moves x forward.
                    placeX(x)
                    x += icons[iconCount].pixelWidth + 5
                }
                iconCount ++
            } else if (i.contains("icon")) {
                icons[iconCount].apply {
                    isVisible = true
                    setColor(Color.WHITE)
                    setBadgeType(building.info[i] as IconType2)
                    placeX(x)
                    x += icons[iconCount].pixelWidth + 5
                }
                iconCount ++
            }

        }
    }

}
