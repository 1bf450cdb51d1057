package buildlist

import app.game.UiButton
import com.garvavio.uciana.ui.scenes.PageScene

/**
 * The build list screen (SceneType.BUILD_LIST): what a colony can queue. Nothing opens it yet;
 * this page shows its title and a galaxy button.
 */
class BuildListScreen : PageScene("build_list_header", UiButton.GALAXY)
