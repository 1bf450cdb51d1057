package com.garvavio.uciana.ui.scenes

import com.garvavio.uciana.UcianaGame

/**
 * Throws ClassCastException if the current screen is not a BaseScene.
 */
fun getCurrentScene(): BaseScene = UcianaGame.game.screen as BaseScene

object SceneHelper {
    @JvmStatic
    fun currentScene(): BaseScene = getCurrentScene()
}
