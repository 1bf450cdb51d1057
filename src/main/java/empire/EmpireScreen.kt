package empire

import app.game.UiButton
import com.garvavio.uciana.ui.scenes.PageScene

/**
 * The player's empire screen (SceneType.EMPIRE), opened from the galaxy's Empire option (show).
 * This page shows its title and a galaxy button.
 */
class EmpireScreen : PageScene("empire_header", UiButton.GALAXY) {
    /**
     * Shows the selected empire: the page reads it when it is built, so nothing is left to do
     * here. SceneManager installs the game's input processors after setting a screen, so unlike
     * BaseScene.show this does not make the stage the input processor.
     */
    override fun show() {}
}
