package ui.colony3

import com.garvavio.uciana.colonies.Building
import com.garvavio.uciana.colonies.Colony
import com.garvavio.uciana.ui.scenes.BaseScene
import keyboard.Overlay

/**
 * The overlay that lists a colony's buildings (BuildListView): a building the colony cannot build
 * any more is shown dimmed.
 */
class BuildListOverlay(parentScene: BaseScene, private val colony: Colony) : Overlay(parentScene) {
    fun isAvailable(building: Building): Boolean = colony.canBuild(building)
}
