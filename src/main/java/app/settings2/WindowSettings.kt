package app.settings2

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Preferences

/**
 * The desktop window, kept in the "uciana" preferences: the last windowed size (UcianaGame.resize
 * stores it) and whether the game runs fullscreen.
 */
object WindowSettings {
    private const val WIDTH = "window_width"
    private const val HEIGHT = "window_height"
    private const val FULLSCREEN = "window_fullscreen"

    /**
     * Read before libGDX is up: the desktop launcher sets a copy of the same file here to size its
     * first window. Once Gdx.app exists, its preferences are used.
     */
    var startPreferences: Preferences? = null

    private val prefs: Preferences
        get() = Gdx.app?.getPreferences("uciana") ?: startPreferences!!

    @get:JvmName("getWindowWidth")
    @set:JvmName("setWindowWidth")
    var width: Int
        get() = prefs.getInteger(WIDTH, 1280)
        set(value) = prefs.putInteger(WIDTH, value).flush()

    @get:JvmName("getWindowHeight")
    @set:JvmName("setWindowHeight")
    var height: Int
        get() = prefs.getInteger(HEIGHT, 720)
        set(value) = prefs.putInteger(HEIGHT, value).flush()

    var isFullscreen: Boolean
        get() = prefs.getBoolean(FULLSCREEN, false)
        set(value) = prefs.putBoolean(FULLSCREEN, value).flush()

    /**
     * True once a window size is stored. Until then the window keeps its first size, the design
     * size the scenes' buffers already have.
     */
    val isEnabled: Boolean
        get() = prefs.contains(WIDTH)

    fun width(): Int = width

    fun height(): Int = height
}
