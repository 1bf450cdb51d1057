package dialogs

import app.core.Assets
import app.core.DesignResolution
import app.core.Localization
import com.badlogic.gdx.graphics.Color
import com.garvavio.uciana.starsystem.Planet
import keyboard.MessageOverlay
import scene.createLabel

/**
 * The message box shown when an empire's construction ships reach an unowned planet
 * (OutpostManager.colonize): the planet's name, [message] (who surveyed it) and what is known of
 * the planet now: its climate and size once it is [explored], else the "unexplored" line.
 */
class ExplorationReport(
    private val planet: Planet,
    private val message: String,
    private val explored: Boolean,
) : OverlayContent {

    override fun render(messageOverlay: MessageOverlay) {
        val assets = Assets.getInstance()
        val centre = DesignResolution.getDesignWidth() / 2

        val header = createLabel(font = assets.headerFont, text = planet.getName())
        header.setIntX(centre - header.textWidth / 2)
        header.setIntY(250 - header.textHeight / 2)
        messageOverlay.addContent(header)

        val text = createLabel(font = assets.bodyFont, text = message, alignment = 1, wrap = true, width = 1200)
        text.setIntX(centre - text.width.toInt() / 2)
        text.setIntY(320 - text.textHeight / 2)
        messageOverlay.addContent(text)

        val survey = if (explored) {
            planet.climate.displayName + ", " + planet.getSize().displayName
        } else {
            Localization.getStringsBundle().get("planet_unexplored")
        }
        val surveyLabel = createLabel(font = assets.bodyFont, text = survey, color = Color.valueOf("bbbaba"))
        surveyLabel.setIntX(centre - surveyLabel.textWidth / 2)
        surveyLabel.setIntY(380 - surveyLabel.textHeight / 2)
        messageOverlay.addContent(surveyLabel)
    }
}
