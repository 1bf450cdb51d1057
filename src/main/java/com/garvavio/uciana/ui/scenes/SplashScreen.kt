/*
 * Shows a 1280x720 splash of background bands, a random surface, the title, a random explorer and
 * the logo while a background task runs. The constructor builds the stage and a two-step action
 * sequence. render starts that sequence on the first frame, and once the task has finished and at
 * least delayMs has passed since show, it calls the callback instead of drawing. dispose frees the
 * stage and all five textures.
 */
package com.garvavio.uciana.ui.scenes

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Screen
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.utils.viewport.FitViewport
import com.garvavio.uciana.UcianaGame
import com.garvavio.uciana.planets.Climate
import app.core.Platform
import app.core.designWidth
import app.settings2.WindowSettings
import geometry.randomInt
import scene.createRegionActor
import scene.createTextureActor

class SplashScreen(private val callback: Callback, doOnBackground: Runnable) : Screen {
    interface Callback {
        fun onFinished()
    }

    /**
     * The minimum time in milliseconds from show until onFinished can fire.
     */
    private val delayMs = 4000
    private val stage: Stage
    private val backgroundTexture: Texture
    private val surfaceTexture: Texture
    private val titleTexture: Texture
    private val explorerTexture: Texture
    private val logoTexture: Texture
    private val sequence: SequenceAction
    private var shownAt: Long = 0
    /**
     * Set by the sequence's second action, so it turns true only after doOnBackground has
     * returned.
     */
    private var ready = false
    private var started = false

    override fun render(delta: Float) {
        Gdx.gl.glClearColor(0f, 0f, 0f, 0f)
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)
        // The sequence is added here and not in the constructor, so doOnBackground first runs
        // inside stage.act on the render thread.
        if (!started) {
            stage.addAction(sequence)
            started = true
        }
        stage.viewport.apply()
        stage.act(delta)
        // Both the delay and the task must be done. With show at 1000 ms and the task ending at
        // 2000 ms, onFinished fires at 5000 ms, and the stage keeps drawing until then.
        if (shownAt + delayMs <= System.currentTimeMillis() && ready) {
            callback.onFinished()
        } else {
            stage.draw()
        }
    }

    override fun resize(width: Int, height: Int) {
        // Passing true recenters the camera on the viewport's world size at each resize.
        stage.viewport.update(width, height, true)
    }

    override fun show() {
        shownAt = System.currentTimeMillis()
    }

    override fun hide() {}
    override fun pause() {}
    override fun resume() {}
    override fun dispose() {
        stage.dispose()
        surfaceTexture.dispose()
        backgroundTexture.dispose()
        titleTexture.dispose()
        explorerTexture.dispose()
        logoTexture.dispose()
    }

    init {
        // Desktop uses the saved window size for both the window and the viewport's world size;
        // other platforms use designWidth by 720.
        when (UcianaGame.platform) {
            Platform.DESKTOP -> {
                val savedWidth = WindowSettings.width()
                val savedHeight = WindowSettings.height()
                Gdx.graphics.setWindowedMode(savedWidth, savedHeight)
                stage = Stage(FitViewport(savedWidth.toFloat(), savedHeight.toFloat(), OrthographicCamera()))
            }
            else -> {
                Gdx.graphics.setWindowedMode(designWidth, 720)
                stage = Stage(FitViewport(designWidth.toFloat(), 720f, OrthographicCamera()))
            }
        }
        val camera = stage.camera as OrthographicCamera
        // The camera is y-down, so actor y values count from the top. Each texture region is
        // flipped vertically to draw upright.
        camera.setToOrtho(true, 1280f, 720f)
        backgroundTexture = Texture(Gdx.files.internal("images/backgrounds/splash_background.png"))
        val contents = Group()
        contents.setSize(1280f, 720f)
        // Two translucent 160-pixel bands sit at y 0 and y 560, leaving 160 to 560 for the surface
        // image.
        contents.addActor(createTextureActor(0, 0, 1280, 160, texture = backgroundTexture, alpha = .8f))
        contents.addActor(createTextureActor(0, 560, 1280, 160, texture = backgroundTexture, alpha = .8f))
        surfaceTexture = Texture(Gdx.files.internal("images/surfaces/" + (randomInt(Climate.entries.size - 2) + 1) + ".png"))
        surfaceTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear)
        val textureRegion = TextureRegion(surfaceTexture)
        textureRegion.flip(false, true)
        contents.addActor(createRegionActor(0, 160, 1280, 400, region = textureRegion))
        titleTexture = Texture(Gdx.files.internal("images/title.png"))
        titleTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear)
        val titleRegion = TextureRegion(titleTexture)
        titleRegion.flip(false, true)
        val titleActor = createRegionActor(0, 560, region = titleRegion, scaleX = 2f)
        // If width is the unscaled size, this centers the doubled title: width 300 gives x 340, so
        // it spans 340 to 940.
        titleActor.x = 1280 / 2f - titleActor.width
        contents.addActor(titleActor)
        explorerTexture = Texture(Gdx.files.internal("images/explorers/" + randomInt(7) + ".png"))
        explorerTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear)
        val explorerRegion = TextureRegion(explorerTexture)
        explorerRegion.flip(false, true)
        contents.addActor(createRegionActor(740, 60, region = explorerRegion, scaleX = 2f))
        logoTexture = Texture(Gdx.files.internal("images/logo.png"))
        logoTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear)
        val logoRegion = TextureRegion(logoTexture)
        logoRegion.flip(false, true)
        // The logo sits at x 20, y 570, inside the bottom band.
        contents.addActor(createRegionActor(20, 20 + 550, region = logoRegion, scaleX = .75f))
        val table = Table()
        table.setFillParent(true)
        table.center()
        // The table fills the stage and centers the fixed-size group in it.
        table.add(contents).size(contents.width, contents.height).center()
        stage.addActor(table)
        sequence = Actions.sequence(
            Actions.run(doOnBackground),
            Actions.run { ready = true },
        )
    }
}
