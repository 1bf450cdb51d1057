/*
 * Places city-light images over a planet sprite using one of three fixed layouts, each mapping a
 * light index to a pixel offset from the sprite. The insertion order of a layout decides which
 * lights appear first as population grows, and placeCityLights reads that order to set each
 * light's region, position and visibility.
 */
package R

import app.core.Assets
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable
import geometry.Point

object CityLightLayouts {

    /**
     * initLayouts adds the maps in order, so layout 0, 1 and 2 are the first, second and third; a
     * layout index beyond the list throws IndexOutOfBoundsException.
     */
    private val layouts = ArrayList<Map<Int, Point>>() // position and index of light image from atlas

    private fun getLayout(layout: Int): Map<Int, Point> {
        return layouts[layout]
    }

    init {
        initLayouts()
    }

    fun initLayouts() {
        //build three city layouts, each with 12 positions and asset index
        with(LinkedHashMap<Int, Point>()) {
            put(0, Point(170, 145))
            put(4, Point(185, 70))
            put(9, Point(160, 40))
            put(11, Point(155, 95))
            put(1, Point(150, 30))
            put(3, Point(145, 155))
            put(6, Point(160, 55))
            put(8, Point(165, 105))
            put(2, Point(150, 45))
            put(10, Point(170, 70))
            put(7, Point(150, 155))
            put(5, Point(135, 170))
            layouts.add(this)
        }
        with(LinkedHashMap<Int, Point>()) {
            put(0, Point(165, 125))
            put(1, Point(175, 80))
            put(2, Point(170, 50))
            put(3, Point(180, 60))
            put(4, Point(125, 20))
            put(5, Point(175, 105))
            put(6, Point(135, 50))
            put(7, Point(160, 155))
            put(8, Point(125, 160))
            put(9, Point(155, 85))
            put(10, Point(140, 135))
            put(11, Point(145, 35))
            layouts.add(this)
        }
        with(LinkedHashMap<Int, Point>()) {
            put(11, Point(135, 160))
            put(9, Point(155, 40))
            put(7, Point(110, 170))
            put(5, Point(170, 75))
            put(3, Point(155, 150))
            put(1, Point(165, 110))
            put(0, Point(155, 100))
            put(2, Point(160, 75))
            put(4, Point(155, 50))
            put(6, Point(160, 120))
            put(8, Point(145, 25))
            put(10, Point(160, 35))
            layouts.add(this)
        }
    }

    fun placeCityLights(
        layout: Int,
        cityLights: List<Image>,
        population: Int,
        planetSprite: Image
    ) {
        val maps = getLayout(layout)
        // Keys in insertion order; a key's position in this array sets its population threshold,
        // while the key itself picks the image and the region.
        val maxShowIndex = maps.keys.toTypedArray()
        // With population 60, positions 0, 1 and 2 pass (60 > 0, 25, 50), so three lights show;
        // population 0 shows none.
        for (index in (0 until maps.size)) {
            val key = maxShowIndex[index]
            val x = maps[key]!!.x
            val y = maps[key]!!.y
            // cityLights needs an entry for every key, so at least 12 images, and a key missing
            // from cityLightRegions fails at the !!.
            val image = cityLights[key]
            val region = Assets.instance().cityLightRegions()[key]!!
            image.drawable = TextureRegionDrawable(region)
            image.setPosition(planetSprite.x + x, planetSprite.y + y)
            image.color.a = 0.9f
            // each further light needs 25 more population to show
            image.isVisible = population > index * 25
        }
    }

}
