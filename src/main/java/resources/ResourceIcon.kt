package resources

import app.core.Assets
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.garvavio.uciana.planets.Resource

/**
 * The icon of a planet [resource] (Assets' resource regions, at ordinal - 1), centred in a box
 * [width] wide around [x], its top at [y]. NONE has no icon and shows nothing.
 */
class ResourceIcon(x: Int, y: Int, width: Int, resource: Resource) : Group() {

    init {
        setBounds((x - width / 2).toFloat(), y.toFloat(), width.toFloat(), ICON_SIZE.toFloat())
        if (resource != Resource.NONE) {
            val icon = Image(Assets.getInstance().regions[resource.ordinal - 1])
            icon.setBounds((width / 2 - ICON_SIZE / 2).toFloat(), 0f, ICON_SIZE.toFloat(), ICON_SIZE.toFloat())
            addActor(icon)
        }
    }

    private companion object {
        const val ICON_SIZE = 64
    }
}
