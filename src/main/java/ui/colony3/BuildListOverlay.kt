package ui.colony3

import com.garvavio.uciana.colonies.Building
import com.garvavio.uciana.colonies.Colony
import com.garvavio.uciana.ui.scenes.BaseScene
import keyboard.Overlay

/**
 * The overlay that lists a colony's buildings (BuildListView): a building the colony cannot build
 * any more is shown dimmed. The buildings screen lists the colony's own buildings and dims those
 * that do not work.
 */
open class BuildListOverlay(parentScene: BaseScene, private val colony: Colony) : Overlay(parentScene) {
    open fun isAvailable(building: Building): Boolean = colony.canBuild(building)
}
