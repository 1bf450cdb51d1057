package com.garvavio.uciana.ui.scenes

import com.garvavio.uciana.UcianaGame

/**
 * Throws ClassCastException if the current screen is not an AbstractScene.
 */
fun scene(): AbstractScene = UcianaGame.gameInstance.screen as AbstractScene
