package scenedata

import com.garvavio.uciana.ui.scenes.SceneType

/**
 * What a colony or planet screen is showing and where it was opened from: the system and orbit of
 * the shown object, and, when it was opened from the colony list, the list's entries (colonies,
 * outposts, planets) with the index of the shown one, so previous/next can walk the list.
 * [source] is the screen it came from (LIST, EVENTS ...).
 */
class ListSceneData @JvmOverloads constructor(
    var systemId: Int,
    var orbitId: Int,
    var items: List<Any> = emptyList(),
    var index: Int = 0,
    var source: SceneType = SceneType.LIST,
) {
    /** The system of the shown object (the x of a SystemObject). */
    var x: Int
        get() = systemId
        set(value) {
            systemId = value
        }

    /** The orbit of the shown object (the y of a SystemObject). */
    var y: Int
        get() = orbitId
        set(value) {
            orbitId = value
        }

    val systemIndex: Int get() = systemId

    val colonyIndex: Int get() = orbitId

    val sceneType: SceneType get() = source
}
