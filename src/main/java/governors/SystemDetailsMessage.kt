/*
 * Fills a message overlay with one star system's orbits as seen by the selected empire. render
 * sizes the panel, centres the system's name as a header, then walks the system's bodies from top
 * to bottom, adding a text line per occupied orbit and, when enabled, a row of resource icons on
 * that same line. What each line reveals depends on whether the selected empire has explored the
 * body.
 */
package governors

import app.core.Assets
import app.core.DesignResolution
import app.core.Localization
import app.empire.EmpireRegistry
import com.badlogic.gdx.graphics.Color
import com.garvavio.uciana.starsystem.BodyType2
import dialogs.OverlayContent
import galaxy.Galaxy
import keyboard.MessageOverlay
import scene.createLabel
import scene.createRegionActor

/**
 * The message box behind the governors screen's system info: the system's name over one line per
 * orbit (the body's name and what the selected empire knows of it). [showColonies] adds the owner
 * and population of a colony; [showResources] adds the icons of the resources the empire can see.
 */
class SystemDetailsMessage(
    private val systemIndex: Int,
    private val showColonies: Boolean,
    private val showResources: Boolean,
) : OverlayContent {

    override fun render(messageOverlay: MessageOverlay) {
        messageOverlay.panel.y = 150f
        messageOverlay.panel.height = 420f
        val assets = Assets.getInstance()
        val strings = Localization.getStringsBundle()
        val system = Galaxy.systems[systemIndex]
        val empireId = EmpireRegistry.getSelectedIndex()

        val header = createLabel(font = assets.headerFont, text = Localization.localize(system.name))
        // Centres the header: half the design width minus half the text width.
        header.setIntX(DesignResolution.getDesignWidth() / 2 - header.textWidth / 2)
        header.setIntY(175 - header.textHeight / 2)
        messageOverlay.addContent(header)

        var y = 215
        for (body in system.objects) {
            // Empty orbits get no line and do not move y on.
            if (body.type == BodyType2.NONE) continue
            val kind = when {
                // Checked first, so an unexplored body shows nothing of its type, climate or size.
                !body.isExploredBy(empireId) -> strings.get("planet_unexplored")
                body.isGasGiant -> strings.get("gas_giant_info_header")
                body.isAsteroidBelt -> strings.get("asteroid_belt_info_header")
                else -> body.planet.climate.displayName + ", " + body.planet.getSize().displayName
            }
            var line = body.getName() + "  -  " + kind
            if (showColonies && body.hasColony()) {
                val colony = body.getColony()
                line += "  -  " + colony.getOwner().name + ", " + strings.get("population_header") + " " + colony.population
            }
            val label = createLabel(60, y, assets.bodyFont, line, color = Color.valueOf("bbbaba"))
            messageOverlay.addContent(label)
            if (showResources && body.isExploredBy(empireId)) {
                // Icons run right to left from 100 short of the right edge, 45 apart: the first at
                // width - 100, the second at width - 145.
                var x = DesignResolution.getDesignWidth() - 100
                for (resource in body.getResources(empireId)) {
                    messageOverlay.addContent(createRegionActor(x, y - 4, 40, 40, region = assets.regions[resource.ordinal - 1]))
                    x -= 45
                }
            }
            // Lines are 60 apart from 215, so the third shown orbit sits at 335.
            y += 60
        }
    }
}
