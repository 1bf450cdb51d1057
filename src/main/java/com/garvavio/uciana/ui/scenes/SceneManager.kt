/*
 * Swaps the game's screen for a new scene built from a SceneType. init must run before show,
 * because show reads the bound game; show installs the scene and its input, then disposes the
 * previous screen.
 */
package com.garvavio.uciana.ui.scenes

import com.badlogic.gdx.Gdx
import com.garvavio.uciana.UcianaGame
import app.core.assets
import app.settings2.WindowSettings

/**
 * Switch from a screen to another.
 */
object SceneManager {

    private lateinit var app: UcianaGame

    fun init() {
        app = UcianaGame.game
    }

    fun show(screen: SceneType, vararg params: Any?) {
        val oldScreen = app.screen
        val scene = screen.get(*params)
        var fadeIn = true
        // Any first param must be a Boolean, since it is cast and used as the fade-in flag.
        if (params.isNotEmpty()) fadeIn = params[0] as Boolean
        scene.fadeEnabled = fadeIn
        scene.initialize(assets)
        app.screen = scene
        app.installInputProcessors()
        if (UcianaGame.platform.isDesktop && WindowSettings.isEnabled) {
            getCurrentScene().gameElements.resize(Gdx.graphics.width, Gdx.graphics.height)
        }
        oldScreen?.dispose()
        UcianaGame.currentScene = screen
    }
}
