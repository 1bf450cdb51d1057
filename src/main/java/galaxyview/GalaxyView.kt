package galaxyview

import app.core.DesignResolution
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.utils.Layout

/**
 * The galaxy screen's view of the map: its zoom and the galaxy point at the centre of the screen.
 * Each human player keeps their own (UcianaGame.viewSettings), restored when their turn begins.
 */
class GalaxyView : Group() {
    var zoom = 1f
        private set
    var cameraX = 0f
        private set
    var cameraY = 0f
        private set

    fun setZoom(zoom: Float) {
        this.zoom = zoom
    }

    fun setCameraPosition(x: Float, y: Float) {
        cameraX = x
        cameraY = y
    }

    /** Places the map so that the camera point sits at the screen's centre at the current zoom. */
    fun refresh() {
        setScale(zoom)
        setPosition(DesignResolution.getDesignWidth() / 2f - cameraX * zoom, 360f - cameraY * zoom)
    }

    /** Brings the view's children (the map's layers) up to date with the view. */
    fun updateUi() {
        for (child in children) (child as? Layout)?.invalidateHierarchy()
    }
}
