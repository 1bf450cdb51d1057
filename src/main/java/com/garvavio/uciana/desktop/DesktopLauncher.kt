package com.garvavio.uciana.desktop

import app.core.Platform
import app.settings2.WindowSettings
import app.turn.ExceptionMapper
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences
import com.garvavio.uciana.UcianaGame
import java.io.File
import java.util.Locale

/**
 * The desktop start: the game on libGDX's LWJGL3 backend, in a window of the saved size, with saves
 * in ~/.uciana. Assets are read from the working directory (the assets folder).
 */
fun main() {
    UcianaGame.language = Locale.getDefault().language
    UcianaGame.platform = Platform.DESKTOP
    // libGDX's desktop preferences file, read before the application exists.
    WindowSettings.startPreferences = Lwjgl3Preferences("uciana", ".prefs/")
    val config = Lwjgl3ApplicationConfiguration().apply {
        setBackBufferConfig(8, 8, 8, 8, 16, 0, 4)
        setWindowedMode(WindowSettings.width, WindowSettings.height)
    }
    val slots = DesktopSlots(File(System.getProperty("user.home"), ".uciana"))
    // No desktop exception has a special meaning to the game.
    Lwjgl3Application(UcianaGame(slots, ExceptionMapper { 0 }), config)
}
