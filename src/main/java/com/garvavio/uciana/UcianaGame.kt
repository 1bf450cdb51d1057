/*
 * The libGDX entry point, and the holder of the game's shared state in its companion object.
 * create() sets up platform services and shows a splash screen; the splash loads the language and
 * assets, then sets the design resolution, shows the menu and installs input handling. Input goes
 * through an InputAdapter and a GestureDetector, which turn screen pixels into the current
 * BaseScene's world coordinates and forward them to it. pause() and dispose() autosave and add the
 * played time. resume() restarts the clock that elapsedMillis reads.
 */
package com.garvavio.uciana

import backend.DefaultServices
import backend.GameServices
import backend.PlatformListener
import bridge.Callback
import app.core.DesignResolution
import app.core.Localization
import app.core.Platform
import app.core.Assets
import app.core.assets
import app.empire.ScreenRect
import app.empire.StarLayout
import app.game.IconType
import orders.OrderManager
import orders.OrderData
import app.settings.Difficulty
import app.settings.Language
import app.settings2.GameSettings
import app.settings2.SettingKey
import app.settings2.WindowSettings
import app.turn.ExceptionMapper
import app.turn.PlayerSlots
import com.badlogic.gdx.Game
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Input.Buttons
import com.badlogic.gdx.Input.Keys
import com.badlogic.gdx.InputAdapter
import com.badlogic.gdx.InputMultiplexer
import com.badlogic.gdx.assets.loaders.FileHandleResolver
import com.badlogic.gdx.controllers.Controller
import com.badlogic.gdx.controllers.ControllerListener
import com.badlogic.gdx.controllers.Controllers
import com.badlogic.gdx.input.GestureDetector
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.math.Vector3
import com.badlogic.gdx.utils.IntSet
import com.badlogic.gdx.utils.viewport.Viewport
import com.garvavio.uciana.ui.scenes.BaseScene
import com.garvavio.uciana.ui.scenes.SceneHelper
import com.garvavio.uciana.ui.scenes.SceneManager
import com.garvavio.uciana.ui.scenes.SceneType
import com.garvavio.uciana.ui.scenes.SplashScreen
import com.garvavio.uciana.ui.scenes.getMenuScene
import com.codedisaster.steamworks.SteamAPI
import com.codedisaster.steamworks.SteamException
import galaxy.Galaxy
import geometry.Point
import menu.MainMenuScene

/**
 * The db argument becomes the static saveDb. backendCallback is read only on iOS, where create()
 * asks it to build the game services.
 */
class UcianaGame(
        db: PlayerSlots,
        val platformSpecific: ExceptionMapper,
        private val backendCallback: Callback? = null) : Game(), PlatformListener {
    /**
     * Static game state that scenes and save code read and write through UcianaGame, with no
     * instance reference.
     */
    companion object {
        lateinit var platform: Platform
        lateinit var game: UcianaGame
        /** The turn counter: saved as the details row's turn and raised by one at each end of turn. */
        var turn = 0
        var ready = false
        var speedLevel = 0
        var saving = false
        /**
         * Wall-clock time of the last resume; elapsedMillis measures the current session from this
         * point.
         */
        var resumeTimeMillis = 0L
        /**
         * Play time banked before the current session; pause() adds the session's span to it.
         */
        var playedMillis = 0L
        var paused = false
        lateinit var pendingOrder: OrderData
        lateinit var saveDb: PlayerSlots
        var backend: GameServices? = null
        var difficulty = Difficulty.NORMAL

        /** Production cost factor for empires that pay scaled costs, taken from the difficulty. */
        val speedMultiplier: Float
            get() = difficulty.productionModifier
        /**
         * Research cost factor, read from the current difficulty each time it is accessed.
         */
        val researchCostModifier: Float
            get() = difficulty.researchCostModifier

        /** The random-event manager: the current event, its orders and their messages. */
        val orders = OrderManager()
        val settings = mutableMapOf<Any,Any>()
        var currentScene = SceneType.MENU
        var language = "en"
        var animatedPlanets = true
        val starLayout = StarLayout()
        var galaxySeed = ""
        /** Saved with the game and restored by the loader; a new game starts at version 1. */
        var techCostVersion = 0
        /** Set by the Android start; null means libGDX resolves files itself. */
        var fileHandleResolver: FileHandleResolver? = null
        /**
         * Banked time plus the time since the last resume; for example, playedMillis 60000 and a
         * resume 5000 ms ago give 65000.
         */
        val elapsedMillis: Long
            get() = playedMillis + (System.currentTimeMillis() - resumeTimeMillis)
        /** Galaxy-map view (x, y, zoom in width/height) of each human empire, keyed by empire id. */
        val viewSettings = mutableMapOf<Int, ScreenRect>()

        /** Java callers reach the companion through these static fields as well. */
        @JvmField val companion = this
        @JvmField val INSTANCE = this

        /** Nothing in the game buys the full version, so it always runs as a trial. */
        fun isTrial(): Boolean = true
    }

    /**
     * Key codes now held down: keyDown adds them and keyUp removes them. Alt+Enter detection
     * counts them.
     */
    private val pressedKeys = IntSet(20)

    init {
        // The static game and saveDb references are set at construction; create() sets game again.
        game = this
        saveDb = db
    }

    override fun pollState() {
        try {
            if (UcianaGame.backend is DefaultServices) return
        } catch (e: Exception) {
            return
        }
    }

    /**
     * Only a backend other than DefaultServices changes anything. Then, if the main menu is
     * showing, its achievements button becomes fully opaque and gets the achievements icon. Any
     * exception is swallowed.
     */
    override fun updateAchievements() {
        try {
            if (UcianaGame.backend is DefaultServices) return

            if (game.screen is MainMenuScene) {
                val menuScene = getMenuScene()
                menuScene.achievementsButton.setAlpha(1f)
                menuScene.achievementIcon.setIcon(IconType.ACHIEVEMENTS)
            }
        } catch (e: Exception) {
        }
    }

    override fun logError(level: PlatformListener.Level?, message: String?, error: Throwable?) {
    }

    override fun create() {
        game = this
        // The per-platform setup runs before the backend fallback below, so iOS can supply its own
        // services first.
        when (UcianaGame.platform) {
            Platform.ANDROID -> Gdx.input.setCatchKey(Keys.BACK, true)
            Platform.IOS -> try {
                // If the callback is null, or creating or casting the services throws, backend
                // stays null and gets DefaultServices below.
                UcianaGame.backend = backendCallback?.createServices() as GameServices?
            } catch (e: Exception) {}
            Platform.DESKTOP -> try {
                SteamAPI.loadLibraries()
                // A failed Steam init is only logged; startup goes on.
                if (!SteamAPI.init()) {
                    Gdx.app.log("STEAM", "Steamworks initialization error")
                }
            } catch (e: SteamException) {
                Gdx.app.log("STEAM", " Error extracting or loading native libraries: " + e)
            }
        }

        // Every platform ends with a non-null backend, so the !! calls below cannot fail.
        if (UcianaGame.backend == null) {
            UcianaGame.backend = DefaultServices()
        }
        // The listener is attached before start(), so the backend has this game to report to from
        // the moment it starts.
        UcianaGame.backend!!.attach(this)
        UcianaGame.backend!!.start()

        // The splash takes two pieces of code: the Runnable does the loading, and onFinished
        // switches to the menu.
        val splashScreen = SplashScreen(object: SplashScreen.Callback {
            override fun onFinished() {
                val width = Gdx.graphics.width.toFloat()
                val height = Gdx.graphics.height.toFloat()
                when (UcianaGame.platform) {
                    Platform.DESKTOP -> if (WindowSettings.isFullscreen) {
                        Gdx.graphics.setFullscreenMode(Gdx.graphics.displayMode)
                    }
                    // Wide screens get a wider design width; for example, 2340x1080 gives 2.17, so
                    // 1480, while 1920x1080 gives 1.78, so 1280.
                    Platform.ANDROID -> DesignResolution.designWidth = if (width / height >= 1.86) 1480 else 1280
                    // On iOS, 2436x1125 gives about 2.17, so 1440; 2048x1536 gives 1.33, so 1280.
                    Platform.IOS -> DesignResolution.designWidth = if (width / height < 1.8) 1280 else 1440
                }
                SceneManager.init()
                SceneManager.show(SceneType.MENU)

                installInputProcessors()
                if (UcianaGame.platform.isDesktop()) { attachControllerListeners() }

                // Music starts unless the MUSIC option is off; 1 is the value used when it was
                // never set.
                if (GameSettings.INSTANCE.isOptionOnWithDefault(SettingKey.MUSIC, 1)) {
                    assets.music.play()
                }
            }
        }, Runnable {
            // The language is the saved choice, else the companion language if Language.Helper
            // matches it to the locale, else "en". It is set before Assets is built.
            var langId = GameSettings.INSTANCE.getLanguageId()
            if (langId == null) {
                langId = if (Language.Helper.matchesLocale(language)) language
                         else "en"
            }
            Localization.setLanguage(langId)
            assets = Assets()
        })

        setScreen(splashScreen)
    }

    override fun dispose() {
        // libGDX pauses before it disposes, and that pause has saved already; dispose saves only
        // when no pause has run since the last resume.
        if (!Galaxy.systems.isEmpty() && !saving && !paused) {
            autosave()
        }
        when (UcianaGame.platform) {
            // Steam was set up only on desktop, so only desktop shuts it down.
            Platform.DESKTOP -> SteamAPI.shutdown()
            Platform.ANDROID, Platform.IOS -> {}
        }
        super.dispose()
    }

    override fun pause() {
        // The save and the time update run only when a galaxy exists and no save or earlier pause
        // is in progress. The paused flag is set regardless, so a second pause neither saves again
        // nor counts the time twice.
        if (!Galaxy.systems.isEmpty() && !saving && !paused) {
            autosave()
            playedMillis += (System.currentTimeMillis() - resumeTimeMillis)
        }
        paused = true
        super.pause()
    }

    override fun resize(width: Int, height: Int) {
        super.resize(width, height)
        // A resize with zero width is skipped entirely.
        if (width == 0) {
            return
        }
        // While the splash shows, no scene elements exist to resize.
        if (game.screen is SplashScreen) { return }

        SceneHelper.currentScene().gameElements.resize(width, height)
        // The windowed size is kept so that handleFullscreenToggle can return the window to it
        // when leaving fullscreen.
        if (UcianaGame.platform == Platform.DESKTOP && !WindowSettings.isFullscreen) {
            WindowSettings.width = width
            WindowSettings.height = height
        }
    }

    override fun resume() {
        // Restarts the session clock, so elapsedMillis does not count the time spent paused.
        resumeTimeMillis = System.currentTimeMillis()
        paused = false
        super.resume()
    }

    /**
     * When autosave is on, this alternates the last autosave slot. A stored 1 becomes 0 with
     * save(0); any other value, including 0, becomes 1 with save(4).
     */
    private fun autosave() {
        if (GameSettings.INSTANCE.autosave != 0) {
            if (GameSettings.INSTANCE.getLastAutosaveSlot() == 1) {
                GameSettings.INSTANCE.setLastAutosaveSlot(0)
                saveDb.save(0)
            } else {
                GameSettings.INSTANCE.setLastAutosaveSlot(1)
                saveDb.save(4)
            }
        }
    }

    /**
     * viewport.unproject turns window pixels, with y pointing down, into world coordinates of the
     * viewport's camera. A new vector is returned on every call.
     */
    private fun toWorldCoords(x: Int, y: Int, viewport: Viewport): Vector3 {
        val position = Vector3()
        val touchPoint = position.set(x.toFloat(), y.toFloat(), 0f)
        viewport.unproject(touchPoint)
        return touchPoint
    }

    /**
     * Toggles only on desktop, and only when exactly two keys are held: an Alt key plus the Enter
     * just pressed. keyDown has already added Enter, so Alt+Shift+Enter makes three keys and does
     * nothing.
     */
    private fun handleFullscreenToggle(keycode: Int) {
        if (UcianaGame.platform != Platform.DESKTOP) {
            return
        }
        if ((pressedKeys.contains(Keys.ALT_LEFT) || pressedKeys.contains(Keys.ALT_RIGHT))
                && pressedKeys.size == 2 && keycode == Keys.ENTER) {
            if (Gdx.graphics.isFullscreen) {
                WindowSettings.isFullscreen = false
                Gdx.graphics.setWindowedMode(WindowSettings.width, WindowSettings.height)
            } else {
                WindowSettings.isFullscreen = true
                Gdx.graphics.setFullscreenMode(Gdx.graphics.displayMode)
            }
        }
    }

    /**
     * Builds the two input processors and registers them. SceneManager calls this again for every
     * scene it shows, so each scene gets fresh processors.
     */
    fun installInputProcessors() {
        val myInputProcessor = object : InputAdapter() {
            // The scene is captured once, when this method runs. It is called only after
            // SceneManager shows the menu, because the cast fails unless the screen is a
            // BaseScene. SceneManager calls it again for every scene it shows.
            private val scene = this@UcianaGame.screen as BaseScene
            // Ids of the pointers now down. Two or more turn on the scene's overlayActive, and it
            // is cleared when the last one lifts.
            private val pointers = ArrayList<Int>()
            // Used only on desktop: true between a left-button press and any release, so that
            // drags are forwarded only while the left button is down.
            private var touching = false

            override fun keyDown(keycode: Int): Boolean {
                this@UcianaGame.pressedKeys.add(keycode)
                if (this@UcianaGame.pressedKeys.size >= 2) {
                    handleFullscreenToggle(keycode)
                }
                this.scene.keyDown(keycode)
                // Returning true consumes the key, so the gesture detector never sees it.
                return true
            }

            override fun keyTyped(character: Char): Boolean {
                // Backspace, newline, tab, delete and space are not passed on as typed characters;
                // every other character is.
                if (!listOf('\b', '\n', '\t', '\u007f', ' ').contains(character)) {
                    this.scene.keyTyped(character)
                }
                return true
            }

            override fun keyUp(keycode: Int): Boolean {
                this@UcianaGame.pressedKeys.remove(keycode)
                return true
            }

            override fun mouseMoved(screenX: Int, screenY: Int): Boolean {
                val worldCoords = toWorldCoords(screenX, screenY, this.scene.viewport)
                val point = Point(worldCoords.x.toInt(), worldCoords.y.toInt())
                // Scenes handle pointer hover in onPressUp (a release is onPressCancelled).
                this.scene.onPressUp(point)
                return false
            }

            override fun scrolled(amountX: Float, amountY: Float): Boolean {
                // A scroll event carries no position, so the current pointer position is used. The
                // amounts are truncated to Int, so a fractional amount such as 0.5 becomes 0.
                val relPosVector = toWorldCoords(Gdx.input.x, Gdx.input.y, this.scene.viewport)
                val point = Point(relPosVector.x.toInt(), relPosVector.y.toInt())
                this.scene.onScrolled(point, amountX.toInt(), amountY.toInt())
                return false
            }

            override fun touchDown(screenX: Int, screenY: Int, pointer: Int, button: Int): Boolean {
                // On desktop only the left button (0) starts a press; right and middle clicks pass
                // through unhandled.
                if (UcianaGame.platform.isDesktop() && button != 0) {
                    return false
                }
                if (UcianaGame.platform.isDesktop()) {
                    this.touching = true
                }
                if (!this.pointers.contains(pointer)) {
                    this.pointers.add(pointer)
                }
                if (this.pointers.size > 1) {
                    this.scene.overlayActive = true
                }
                val worldCoords = toWorldCoords(screenX, screenY, this.scene.viewport)
                val point = Point(worldCoords.x.toInt(), worldCoords.y.toInt())
                this.scene.onPressDown(point)
                // Touch handlers return false, so the multiplexer also passes these events on to
                // the gesture detector.
                return false
            }

            override fun touchDragged(screenX: Int, screenY: Int, pointer: Int): Boolean {
                // A desktop drag that did not start with a left-button press is ignored.
                if (UcianaGame.platform.isDesktop() && !touching) {
                    return false
                }
                val worldCoords = toWorldCoords(screenX, screenY, this.scene.viewport)
                val point = Point(worldCoords.x.toInt(), worldCoords.y.toInt())
                this.scene.onPressDragged(point)
                return false
            }

            override fun touchUp(screenX: Int, screenY: Int, pointer: Int, button: Int): Boolean {
                if (UcianaGame.platform.isDesktop()) {
                    // touching is cleared on any button release, even one ignored below.
                    touching = false
                }
                // The mouse back button calls the scene's back() and skips the pointer handling
                // below.
                if (UcianaGame.platform.isDesktop() && button == Buttons.BACK) {
                    this.scene.back()
                    return false
                }
                if (UcianaGame.platform.isDesktop() && button != 0) {
                    return false
                }
                // Removes the pointer id by value, since the list holds Int elements and Kotlin
                // picks remove(element) over removeAt.
                this.pointers.remove(pointer)
                if (this.pointers.isEmpty()) {
                    this.scene.overlayActive = false
                }
                val worldCoords = toWorldCoords(screenX, screenY, this.scene.viewport)
                val point = Point(worldCoords.x.toInt(), worldCoords.y.toInt())
                this.scene.onPressCancelled(point)
                return false
            }
        }

        // Only long press and zoom are handled; every other gesture returns false. The scene is
        // captured once, as in the adapter above.
        val gestureDetector = GestureDetector(object : GestureDetector.GestureListener {
            private val scene = this@UcianaGame.screen as BaseScene
            override fun touchDown(arg0: Float, arg1: Float, arg2: Int, arg3: Int): Boolean {
                return false
            }

            override fun tap(arg0: Float, arg1: Float, arg2: Int, arg3: Int): Boolean {
                return false
            }

            override fun longPress(x: Float, y: Float): Boolean {
                val worldCoords = toWorldCoords(x.toInt(), y.toInt(), this.scene.viewport)
                val point = Point(worldCoords.x.toInt(), worldCoords.y.toInt())
                this.scene.onLongPress(point)
                return true
            }

            override fun fling(arg0: Float, arg1: Float, arg2: Int): Boolean {
                return false
            }

            override fun pan(arg0: Float, arg1: Float, arg2: Float, arg3: Float): Boolean {
                return false
            }

            override fun panStop(x: Float, y: Float, pointer: Int, button: Int): Boolean {
                return false
            }

            // Passes the starting and current finger distances to the scene's onPan; returning
            // true marks the zoom as consumed.
            override fun zoom(initialDistance: Float, distance: Float): Boolean {
                this.scene.onPan(initialDistance, distance)
                return true
            }

            override fun pinch(arg0: Vector2, arg1: Vector2, arg2: Vector2, arg3: Vector2): Boolean {
                return false
            }

            override fun pinchStop() {}
        })

        // The adapter comes first. Keys stop there because it returns true, and touches go on to
        // the gesture detector because it returns false.
        val multiplexer = InputMultiplexer()
        multiplexer.addProcessor(myInputProcessor)
        multiplexer.addProcessor(gestureDetector)
        Gdx.input.inputProcessor = multiplexer
    }

    /**
     * Only the first controller present when this runs gets a listener.
     */
    fun attachControllerListeners() {
        if (Controllers.getControllers().size > 0) {
            Controllers.getControllers().first().addListener(ControllerEvents())
        }
     }

    /**
     * Logs connects and disconnects, and sends button presses to the scene that is current at the
     * time of each press. Axis motion and button releases are consumed with no effect.
     */
    class ControllerEvents : ControllerListener {
        override fun connected(controller: Controller) {
            Gdx.app.log("Controller", "Controller connected: " + controller.name)
        }

        override fun disconnected(controller: Controller) {
            Gdx.app.log("Controller", "Controller disconnected: " + controller.name)
        }

        override fun axisMoved(controller: Controller, axisCode: Int, value: Float): Boolean {
            return true
        }

        override fun buttonDown(controller: Controller, buttonCode: Int): Boolean {
            SceneHelper.currentScene().buttonDown(controller, buttonCode)
            return true
        }

        override fun buttonUp(controller: Controller, buttonCode: Int): Boolean {
            return true
        }
    }
}
