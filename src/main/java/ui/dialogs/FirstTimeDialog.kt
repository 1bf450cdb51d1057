package ui.dialogs

import app.core.Assets
import app.core.DesignResolution
import app.core.Localization
import app.game.FirstTimeFlag
import dialogs.OverlayContent
import keyboard.MessageOverlay
import scene.createLabel

/**
 * The welcome message of a first start (FirstTimeFlag.FIRST_TIME): one wrapped, centred text
 * read from the strings bundle under the flag's key.
 */
class FirstTimeDialog : OverlayContent {

    override fun render(messageOverlay: MessageOverlay) {
        val width = DesignResolution.getDesignWidth()
        val label = createLabel(
            x = width / 2 - 500, y = 0, font = Assets.getInstance().bodyFont,
            text = Localization.getStringsBundle().get(FirstTimeFlag.FIRST_TIME.key),
            alignment = 1, wrap = true, width = 1000,
        )
        label.setIntY(360 - label.textHeight / 2)
        messageOverlay.addActor(label)
    }
}
