package buildings

import app.game.UiButton
import com.garvavio.uciana.ui.scenes.PageScene

/**
 * The buildings screen of a colony (SceneType.BUILDINGS). Nothing opens it through SceneType yet;
 * this page shows its title and a galaxy button.
 */
class BuildingsScene : PageScene("buildings_header", UiButton.GALAXY)
