package invasion

import app.game.UiButton
import com.garvavio.uciana.ui.scenes.PageScene

/**
 * The ground invasion screen (SceneType.INVASION). Nothing opens it through SceneType yet; this
 * page shows its title and a galaxy button.
 */
class InvasionScene : PageScene("invasion_header", UiButton.GALAXY)
