package app.planet

import R.ColonyInfoPanel
import app.core.Assets
import app.core.Localization
import app.empire.EmpireRegistry
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.Group
import com.garvavio.uciana.colonies.Colony
import com.garvavio.uciana.colonies.ColonyRecord
import com.garvavio.uciana.starsystem.Planet
import scene.createLabel
import scene.createTextureActor

/**
 * The body side of PlanetColonyPanel: one row (the width of a StarSystemPanel row) for a body of
 * star system `starSystemIndex`. The first line names the body; the second tells what the selected
 * empire knows of it: a planet's climate and size once explored, a colony's owner and population
 * (with the colony's output row), an outpost's owner. The selected colony has the row highlight
 * behind it.
 */
class ColonyView : Group() {

    private val assets = Assets.getInstance()
    private val highlight = createTextureActor(120, 0, 900, 100, texture = assets.rowHighlight, visible = false)
    private val nameLabel = createLabel(140, 15, font = assets.bodyFont)
    private val detailLabel = createLabel(140, 55, font = assets.font, color = Color.valueOf("bbbaba"))
    private val outputRow = ColonyInfoPanel(600, 55)

    init {
        addActor(highlight)
        addActor(nameLabel)
        addActor(detailLabel)
        addActor(outputRow)
    }

    private fun showLines(name: String, detail: String) {
        nameLabel.setText(name)
        detailLabel.setText(detail)
        highlight.isVisible = false
        outputRow.isVisible = false
    }

    @Suppress("UNUSED_PARAMETER")
    fun showPlanet(starSystemIndex: Int, planet: Planet) {
        val detail = if (planet.isExploredBy(EmpireRegistry.getSelectedIndex())) {
            planet.climate.displayName + ", " + planet.getSize().displayName
        } else {
            Localization.getStringsBundle().get("planet_unexplored")
        }
        showLines(planet.getName(), detail)
    }

    @Suppress("UNUSED_PARAMETER")
    fun showColony(starSystemIndex: Int, colony: Colony) {
        val strings = Localization.getStringsBundle()
        showLines(colony.name, colony.getOwner().getName() + "  -  " + strings.get("population_header") + " " + colony.population)
        outputRow.setColony(colony)
        outputRow.isVisible = true
    }

    @Suppress("UNUSED_PARAMETER")
    fun showOutpost(starSystemIndex: Int, outpost: ColonyRecord) {
        val strings = Localization.getStringsBundle()
        showLines(outpost.systemName, strings.get("outpost_header") + "  -  " + EmpireRegistry.getEmpire(outpost.index).getName())
    }

    fun showSelectedColony(colony: Colony) {
        showColony(colony.systemId, colony)
        highlight.isVisible = true
    }

    fun dispose() {
        outputRow.dispose()
        clearActions()
        clear()
        remove()
    }
}
