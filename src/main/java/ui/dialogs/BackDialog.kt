/*
 * Shows a dimmed, full-width backdrop with a centred image loaded from the app's internal files
 * and a close button at the right edge. The actors are built lazily on the first show, once the
 * assets exist, and any press release hides the overlay. Disposing frees the texture and resets
 * the state, so a later show would build everything again.
 */
package ui.dialogs

import app.core.Assets
import app.core.DesignResolution
import app.game.UiButton
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable
import com.garvavio.uciana.ui.scenes.BaseScene
import geometry.Point
import keyboard.Overlay
import scene.FocusNavigationKt
import scene.SelectableImage

/**
 * The dialog of the main menu's "Garvavio" button: the maker's logo over a dimmed screen, with a
 * close button. Any click closes it.
 */
class BackDialog(parentScene: BaseScene) : Overlay(parentScene) {

    private var logoTexture: Texture? = null
    private val logo = Image()
    private val closeButton = FocusNavigationKt.createBlankableIconWithDefaults(
        0, 0, 0f, UiButton.CLOSE, false, 0, 0, null, null, null, null, null, 4084, null
    )

    /** Builds the dialog on first show, when the assets are loaded. */
    private fun build() {
        // logoTexture doubles as the built flag, so repeated shows don't add the actors twice or
        // load the file again.
        if (logoTexture != null) return
        val width = DesignResolution.getDesignWidth()
        val dim = SelectableImage(Assets.getInstance().dimTexture)
        dim.setSize(width.toFloat(), 720f)
        dim.color.a = 0.8f
        addActor(dim)
        val texture = Texture(Gdx.files.internal("images/logo.png"))
        logoTexture = texture
        logo.drawable = TextureRegionDrawable(TextureRegion(texture).apply { flip(false, true) })
        logo.setSize(texture.width.toFloat(), texture.height.toFloat())
        // Centres the image on a 720-high design screen: a 400 x 200 image on a 1280-wide design
        // is placed at (440, 260).
        logo.setPosition((width - logo.width) / 2, (720 - logo.height) / 2)
        addActor(logo)
        closeButton.setPositionX(width - 120)
        closeButton.setPositionY(0)
        addActor(closeButton)
        setCloseButton(closeButton)
    }

    override fun show() {
        build()
        super.show()
    }

    override fun onPressUp(position: Point) {
        super.onPressUp(position)
        hide()
    }

    override fun dispose() {
        super.dispose()
        logoTexture?.dispose()
        // Clearing the texture reference lets build run again on a later show.
        logoTexture = null
        clear()
    }
}
