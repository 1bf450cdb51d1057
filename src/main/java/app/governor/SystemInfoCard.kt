package app.governor

import app.core.Assets
import app.core.Localization
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.Group
import galaxy.Galaxy
import scene.createLabel
import scene.createTextureActor

/**
 * The lower part of a governor card while the governor works in (or travels to) another system:
 * "Assigned system" over that system's star and name. The card passes a tap on it on, which opens
 * the system's details.
 */
class SystemInfoCard(x: Int, y: Int, private val cardWidth: Int) : Group() {

    /** The height the card's highlight takes over this part. */
    val cardHeight: Int = 150

    private val header = createLabel(
        10, 10, Assets.getInstance().smallFont, Localization.getStringsBundle().get("governor_offer_assigned_system"),
        color = Color.valueOf("bbbaba"),
    )
    private val star = createTextureActor(cardWidth / 2 - 30, 45, 60, 60, texture = Assets.getInstance().sunTexture)
    private val name = createLabel(0, 110, Assets.getInstance().labelFont, "")

    init {
        setPosition(x.toFloat(), y.toFloat())
        setSize(cardWidth.toFloat(), cardHeight.toFloat())
        addActor(header)
        addActor(star)
        addActor(name)
    }

    /** Shows the system with index [colonyIndex] (a governor's colony is named by its system). */
    fun setColonyIndex(colonyIndex: Int) {
        val system = Galaxy.systems[colonyIndex]
        star.color = system.sprite.color
        name.setText(Localization.localize(system.name))
        name.setIntX(cardWidth / 2 - name.textWidth / 2)
    }

    /** Removes its parts and detaches it from the card. */
    fun dispose() {
        clearChildren()
        remove()
    }
}
