/*
 * Draws a summary strip for one star system: a tinted planet image, the system name, a governor
 * name, and totals of population, credits, food, production and science over the colonies the
 * selected empire owns there, followed by a row of body slots. The constructor builds every actor
 * once, with five slots each holding a planet view, a belt actor, a status bar, a capital badge, a
 * planet icon group and four resource icons. showStarSystem reuses these actors each time it is
 * called: it rewrites the header and lays it out, then fills the slots that match each body's
 * index and type. dispose tears everything down.
 */
package app.ui.buildpanel

import app.core.Assets
import app.core.Localization
import app.empire.EmpireRegistry
import app.game.IconType2
import com.garvavio.uciana.starsystem.AsteroidBelt
import com.garvavio.uciana.starsystem.BodyType2
import com.garvavio.uciana.starsystem.GasGiant
import com.garvavio.uciana.starsystem.Planet
import com.garvavio.uciana.starsystem.StarSystem
import R.AsteroidBeltActor
import R.PlanetIconGroup
import R.PlanetView2
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.garvavio.uciana.colonies.Building
import com.garvavio.uciana.planets.Resource
import com.garvavio.uciana.ui.scenes.SceneType
import model.GovernorManager
import scene.IconBadge
import scene.NavigableImage
import scene.NavigableLabel
import scene.PlanetActor
import scene.PlanetActorFactory
import scene.createIconBadge
import scene.createImage
import scene.createLabel
import scene.createTextureActor

class StarSystemPanel : Group() {
    private val slotCount = 100
    /**
     * The slot collections are parallel: entry i of each serves the body at index i of the shown
     * system, and init fills five entries in each.
     */
    private val planetWidgets = mutableListOf<PlanetView2>()
    private val asteroidWidgets = mutableListOf<AsteroidBeltActor>()
    private val statusBars = mutableListOf<NavigableImage>()
    private val capitalIcons = mutableListOf<IconBadge>()
    private var planetLabels = mutableListOf<PlanetIconGroup>()
    /**
     * Maps a slot index from 0 to 4 to that slot's four reusable resource icons.
     */
    private val resourceIcons = mutableMapOf<Int, MutableList<PlanetActor>>()

    private val planetImage: Image
    private val nameLabel: NavigableLabel
    /**
     * Holds the governor's name, not the owner's, and gets its x only at show time because it
     * follows the name text.
     */
    private val ownerLabel: NavigableLabel
    private val populationLabel: NavigableLabel
    private val populationIcon: IconBadge
    private val creditsLabel: NavigableLabel
    private val creditsIcon: IconBadge
    private val foodLabel: NavigableLabel
    private val foodIcon: IconBadge
    private val productionLabel: NavigableLabel
    private val productionIcon: IconBadge
    private val scienceLabel: NavigableLabel
    private val scienceIcon: IconBadge

    init {
        // Background
        addActor(
            createTextureActor(
                x = 120, width = 900, height = 100,
                texture = Assets.get().backgroundTexture, alpha = 0.5f
            )
        )
        addActor(
            createTextureActor(
                x = 120, width = 900, height = 100,
                texture = Assets.get().overlayTexture
            )
        )
        planetImage = Image(Assets.get().planetTexture).apply {
            setPosition(120.0f, 0.0f)
            setScale(0.39f)
        }
        addActor(planetImage)

        // Labels
        nameLabel = createLabel(
            x = 165, y = 0,
            font = Assets.get().font
        )
        addActor(nameLabel)
        // No x is given here, since showStarSystem places this label 20 pixels after the end of
        // the name text.
        ownerLabel = createLabel(
            y = 0,
            font = Assets.get().font, color = Color.valueOf("bbbaba"), fontScale = 0.75f
        )
        addActor(ownerLabel)

        populationLabel = createLabel(
            x = 165, y = 30,
            font = Assets.get().font, fontScale = 0.9f
        )
        addActor(populationLabel)
        // Each icon's y is offset by 4 from its label's y, on both the 30 and the 60 row.
        populationIcon = createIconBadge(
            y = 34,
            firstIcon = IconType2.POPULATION,
            iconScale = 0.9f
        )
        addActor(populationIcon)

        // Credits, production and science labels get their x only at show time, 35 pixels after
        // the icon to their left, so the row reflows with the number widths.
        creditsLabel = createLabel(
            y = 30,
            font = Assets.get().font, fontScale = 0.9f
        )
        addActor(creditsLabel)
        creditsIcon = createIconBadge(
            y = 34, firstIcon = IconType2.CREDITS, iconScale = 0.9f
        )
        addActor(creditsIcon)

        foodLabel = createLabel(
            x = 165, y = 60,
            font = Assets.get().font, fontScale = 0.9f
        )
        addActor(foodLabel)
        foodIcon = createIconBadge(
            y = 64, firstIcon = IconType2.FOOD, iconScale = 0.9f
        )
        addActor(foodIcon)

        productionLabel = createLabel(
            y = 60,
            font = Assets.get().font, fontScale = 0.9f
        )
        addActor(productionLabel)
        productionIcon = createIconBadge(
            y = 64, firstIcon = IconType2.PRODUCTION, iconScale = 0.9f
        )
        addActor(productionIcon)

        scienceLabel = createLabel(
            y = 60,
            font = Assets.get().font, fontScale = 0.9f
        )
        addActor(scienceLabel)
        scienceIcon = createIconBadge(
            y = 64, firstIcon = IconType2.SCIENCE, iconScale = 0.9f
        )
        addActor(scienceIcon)

        // Planets
        val planetGroup = Group().apply {
            // Slot actors live in this child group, so all x values set on them below and in
            // showStarSystem are relative to x 400.
            x = 400.0f
        }
        addActor(planetGroup)

        for (i in 0 until 5) {
            // Slots are 100 pixels apart, so slot 2 puts its planet view at x 280 and its belt at
            // x 240 within the group.
            val offset = i * 100
            val planetWidget = PlanetView2(
                x = offset + 80,
                y = 50,
                width = 100,
                height = 100
            )
            planetWidgets.add(planetWidget)
            planetGroup.addActor(planetWidget)

            val asteroidWidget = AsteroidBeltActor().apply {
                x = (offset + 40).toFloat()
                y = 5.0f
                scaleX = 0.125f
                scaleY = 0.125f
            }
            asteroidWidgets.add(asteroidWidget)
            planetGroup.addActor(asteroidWidget)

            // The bar's x and width are left for showStarSystem, which sets them from the body's
            // selection and ownership.
            val bar = createImage(
                y = 90,
                empireId = 0,
                height = 5
            )
            statusBars.add(bar)
            planetGroup.addActor(bar)

            val capitalIcon = createIconBadge(
                x = offset + 70, y = 83,
                firstIcon = IconType2.CAPITAL,
                size = 20
            )
            capitalIcons.add(capitalIcon)
            planetGroup.addActor(capitalIcon)

            val planetIcons = PlanetIconGroup(offset + 40, 65, 0.4f, true)
            planetLabels.add(planetIcons)
            planetGroup.addActor(planetIcons)

            val icons = mutableListOf<PlanetActor>()
            // Four icons per slot are made up front; showStarSystem later sets each one's resource
            // and x, so the arguments here only seed them.
            for (k in 0 until 4) {
                val icon = PlanetActorFactory.createPlanetActor(
                    0, 45, 1f, Resource.WHEAT, 20, true, -1f, Color.CLEAR, -1
                )
                icons.add(icon)
                planetGroup.addActor(icon)
            }
            resourceIcons[i] = icons
        }
    }

    /**
     * Hides only per-slot actors; header labels and icons keep their last values until
     * showStarSystem rewrites them.
     */
    private fun hideEntries() {
        planetWidgets.forEach { it.isVisible = false }
        asteroidWidgets.forEach { it.isVisible = false }
        statusBars.forEach { it.isVisible = false }
        capitalIcons.forEach { it.isVisible = false }
        planetLabels.forEach { it.isVisible = false }
        resourceIcons.values.forEach { list -> list.forEach { it.isVisible = false } }
    }

    /**
     * Removes or disposes every actor and empties the slot collections, so showStarSystem must not
     * be called afterwards, because its indexed reads would find nothing.
     */
    fun dispose() {
        planetImage.remove()
        nameLabel.remove()
        ownerLabel.remove()
        populationLabel.remove()
        populationIcon.remove()
        creditsLabel.remove()
        creditsIcon.remove()
        foodLabel.remove()
        foodIcon.remove()
        productionLabel.remove()
        productionIcon.remove()
        scienceLabel.remove()
        scienceIcon.remove()
        planetWidgets.forEach { it.dispose() }
        planetWidgets.clear()
        asteroidWidgets.forEach { it.dispose() }
        asteroidWidgets.clear()
        planetLabels.forEach { it.dispose() }
        planetLabels.clear()
        statusBars.forEach { it.remove() }
        statusBars.clear()
        capitalIcons.forEach { it.remove() }
        capitalIcons.clear()
        resourceIcons.values.forEach { list -> list.forEach { it.remove() } }
        resourceIcons.clear()
        // Drops any remaining children and pending actions, then detaches the panel itself from
        // its parent.
        clearActions()
        clear()
        remove()
    }

    /**
     * Refreshes the panel for the given system, using the empire from
     * EmpireRegistry.getSelectedIndex() as the viewing player for governors, totals and resource
     * visibility.
     */
    fun showStarSystem(starSystem: StarSystem) {
        hideEntries()
        nameLabel.setText(Localization.localize(starSystem.name))
        // Tints the header planet image with the system owner's color.
        planetImage.color = starSystem.getOwner().color
        val playerId = EmpireRegistry.getSelectedIndex()
        val governor = GovernorManager.getGovernors(playerId)
            .firstOrNull { it.systemId == starSystem.index }
        ownerLabel.setIntX(nameLabel.getIntX() + nameLabel.getTextWidth() + 20)
        ownerLabel.setText(governor?.name ?: "")

        // Only bodies the selected empire owns count, and getColony is only called on those.
        val planets = starSystem.bodies.filter { planet -> planet.isOwned() && planet.getOwnerId() == playerId }

        var population = 0
        planets.forEach { population += it.getColony().population }
        populationLabel.setText(population.toString())
        // For example, if the population text "1200" were 40 pixels wide, the icon would land at
        // 165 + 40 + 5 = 210 and the credits label at 245.
        populationIcon.placeX(populationLabel.getIntX() + populationLabel.getTextWidth() + 5)

        var credits = 0
        planets.forEach { credits += it.getColony().credits }
        creditsLabel.setText(credits.toString())
        creditsLabel.setIntX(populationIcon.pixelX + 35)
        creditsIcon.placeX(creditsLabel.getIntX() + creditsLabel.getTextWidth() + 5)

        var food = 0
        planets.forEach { food += it.getColony().food }
        foodLabel.setText(food.toString())
        // The food row starts again at x 165, so the second row chains independently of the first.
        foodIcon.placeX(foodLabel.getIntX() + foodLabel.getTextWidth() + 5)

        var production = 0
        planets.forEach { production += it.getColony().production }
        productionLabel.setText(production.toString())
        productionLabel.setIntX(foodIcon.pixelX + 35)
        productionIcon.placeX(productionLabel.getIntX() + productionLabel.getTextWidth() + 5)

        var science = 0
        planets.forEach { science += it.getColony().science }
        scienceLabel.setText(science.toString())
        scienceLabel.setIntX(productionIcon.pixelX + 35)
        scienceIcon.placeX(scienceLabel.getIntX() + scienceLabel.getTextWidth() + 5)

        hideEntries()
        // Body index i picks slot i in every collection, so gaps in the row match NONE bodies.
        starSystem.bodies.forEachIndexed { i, body ->
            when (body.getBodyType()) {
                BodyType2.PLANET -> {
                    val planet = body as Planet
                    planetWidgets[i].apply {
                        isVisible = true
                        // The 0.9 factor shrinks the galaxy-scene scale to fit the 100-pixel slot;
                        // gas giants below use the same factor.
                        setPlanet(planet, planet.getScale(SceneType.GALAXY) * 0.9f)
                    }
                    planetLabels[i].isVisible = true
                    planetLabels[i].setPlanet(planet)
                    // Visible resources are counted first so the icon run can be centered before
                    // any icon is placed.
                    val resources = planet.resources.filter { it.isVisible(playerId) }
                    // Centering offset is half of 20 pixels per visible resource: three visible
                    // resources give 30.
                    val listStart = (resources.size * 20) / 2
                    var resourceCount = 0
                    for (resource in planet.resources) {
                        if (resource.isVisible(playerId)) {
                            resourceIcons.getValue(i)[resourceCount].apply {
                                this.setType(resource)
                                // With three visible resources in slot 1, the icons land at 100 +
                                // 80 - 30 = 150, then 170 and 190.
                                setIntX(i * 100 + 80 - listStart + (resourceCount * 20))
                                isVisible = true
                            }
                            resourceCount++
                            // Each slot only has four resource icons
                            if (resourceCount == 4) {
                                break
                            }
                        }
                    }
                }
                BodyType2.GAS_GIANT -> {
                    val gasGiant = body as GasGiant
                    planetWidgets[i].apply {
                        isVisible = true
                        setGasGiant(gasGiant, gasGiant.getScale(SceneType.GALAXY) * 0.9f)
                    }
                }
                BodyType2.ASTEROID_BELT -> {
                    val belt = body as AsteroidBelt
                    // Belt slots get no planet labels or resource icons; only the belt actor is
                    // updated.
                    asteroidWidgets[i].setBelt(belt)
                }
                BodyType2.NONE -> {}
            }

            // Status bar and capital badge are shown only for highlighted bodies and stay hidden
            // otherwise.
            if (body.isHighlighted()) {
                statusBars[i].apply {
                    // Selected bodies shift the bar 20 pixels further right: slot 2 selected gives
                    // 200 + 30 + 32 = 262, unselected 242.
                    setIntX(i * 100 + 30 + if (body.isSelected()) 32 else 12)
                    setRegion(body.getOwnerId())
                    // Owned bodies get a full 75-pixel bar, others a 37-pixel one.
                    setWidth(if (body.isOwned()) 75.0f else 37.0f)
                    isVisible = true
                }
                // Ownership is checked first so getColony is only reached for owned bodies.
                if (body.isOwned() && body.getColony().hasBuilding(Building.CAPITAL)) {
                    capitalIcons[i].isVisible = true
                }
            }
        }
    }
}
