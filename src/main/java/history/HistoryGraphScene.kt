package history

import app.game.UiButton
import com.garvavio.uciana.ui.scenes.PageScene
import com.garvavio.uciana.ui.scenes.SceneType

/**
 * The empire history chart (SceneType.HISTORY_GRAPH), opened from the galaxy's History option
 * with the scene to return to (setPreviousScene). This page shows its title and a close button.
 */
class HistoryGraphScene : PageScene("history_header", UiButton.CLOSE) {
    /** The scene back returns to. */
    private var previousScene = SceneType.GALAXY
    /** Whether the way back fades out. */
    private var fadeBack = true

    fun setPreviousScene(scene: SceneType, fade: Boolean) {
        previousScene = scene
        fadeBack = fade
    }

    /** Goes back to the scene given by setPreviousScene (the galaxy map by default). */
    override fun leave() {
        switchScene(previousScene, fadeBack) {}
    }
}
