package population

import app.game.UiButton
import com.garvavio.uciana.colonies.ColonySortOrder
import com.garvavio.uciana.ui.scenes.PageScene
import com.garvavio.uciana.ui.scenes.SceneType
import com.garvavio.uciana.ui.scenes.getPlanetScene
import scenedata.ListSceneData

/**
 * Moves colonists from one colony to others (SceneType.MOVE_POPULATION), opened from the planet
 * screen's population panel with the source colony (its system and orbit) and the planet screen's
 * list data (setSourceColony); the sort overlay orders the targets (setSortOrder). This page shows
 * its title and a planet button back to the source colony.
 */
class MovePopulationScene : PageScene("population_header", UiButton.PLANET) {
    /** The system of the colony the people move from; -1 until setSourceColony. */
    private var systemId = -1
    /** The orbit of that colony in its system. */
    private var planetIndex = -1
    /** What the planet screen showed, so back can show it again. */
    private var listSceneData: ListSceneData? = null
    /** The order of the target colonies; null until the sort overlay sets one. */
    private var sortOrder: ColonySortOrder? = null

    fun setSourceColony(systemId: Int, planetIndex: Int, listSceneData: ListSceneData) {
        this.systemId = systemId
        this.planetIndex = planetIndex
        this.listSceneData = listSceneData
    }

    fun setSortOrder(order: ColonySortOrder) {
        sortOrder = order
    }

    /** Goes back to the planet screen of the source colony (to the galaxy map if none was set). */
    override fun leave() {
        val data = listSceneData
        if (data == null) {
            switchScene(SceneType.GALAXY) {}
        } else {
            switchScene(SceneType.PLANET) { getPlanetScene().showList(data) }
        }
    }
}
