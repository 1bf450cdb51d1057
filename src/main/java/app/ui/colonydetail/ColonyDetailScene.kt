/*
 * Shows one colony: its star system backdrop, a tinted sun, an enlarged planet sprite and an
 * empire colour bar, plus buttons that jump to the galaxy, system, planet and colony-list scenes.
 * initialize builds the visual elements and buttons once, and setListSceneData must be called
 * after it to pick the colony and refresh everything that depends on it. Presses that no overlay
 * consumes go through handleButtonPress. There, previous and next move an index in the shared
 * ListSceneData and re-run setListSceneData.
 */
package app.ui.colonydetail

import R.ResourceBar
import R.SpaceBackdrop
import R.PlanetView2
import app.core.Assets
import app.core.DesignResolution
import app.game.UiButton
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.garvavio.uciana.colonies.Colony
import com.garvavio.uciana.colonies.ColonyManager
import com.garvavio.uciana.colonies.ColonyRecord
import com.garvavio.uciana.ui.scenes.BaseScene
import com.garvavio.uciana.ui.scenes.SceneType
import com.garvavio.uciana.ui.scenes.getGalaxyScene
import com.garvavio.uciana.ui.scenes.getListScene
import com.garvavio.uciana.ui.scenes.getPlanetScene
import com.garvavio.uciana.ui.scenes.getSystemScene
import galaxy.Galaxy
import geometry.Point
import geometry.RandomUtil
import keyboard.MessageOverlay
import scene.BlankableIcon
import scene.ParticleImage
import scene.createButton
import scene.createLabel
import scenedata.ListSceneData
import com.garvavio.uciana.starsystem.Planet
import com.garvavio.uciana.starsystem.SystemObject
import app.empire.EmpireRegistry

/**
 * Scene that displays information about a particular colony.
 */
class ColonyDetailScene : BaseScene() {
    /**
     * Set only by setListSceneData, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var colony: Colony
    /**
     * The same object is handed to the planet scene, so index, x and y changes made here are
     * visible there.
     */
    private lateinit var listSceneData: ListSceneData

    private lateinit var sunParticleEffect: ParticleImage
    private lateinit var sun: Image

    private lateinit var planetSprite: PlanetView2

    // Navigation buttons
    private lateinit var galaxyButton: BlankableIcon
    private lateinit var systemButton: BlankableIcon
    private lateinit var planetButton: BlankableIcon
    private lateinit var listButton: BlankableIcon
    private lateinit var previousButton: BlankableIcon
    private lateinit var nextButton: BlankableIcon

    // Empire display bar background
    private lateinit var empireDisplayBackground: ResourceBar

    private val planetView = SpaceBackdrop()

    /**
     * The first button that contains the point wins. Previous and next do nothing at the ends of
     * the list: with 3 items, next is ignored at index 2 because 2 < 2 is false.
     */
    private fun handleButtonPress(position: Point) {
        if (galaxyButton.contains(position)) {
            // Each scene switch gets a block that prepares the target scene; previous and next get
            // their click sound from updateSelectedColony.
            switchScene(SceneType.GALAXY) {
                openGalaxyScene()
            }
            RandomUtil.playClickSound()
        } else if (systemButton.contains(position)) {
            switchScene(SceneType.SYSTEM) {
                openSystemScene()
            }
            RandomUtil.playClickSound()
        } else if (planetButton.contains(position)) {
            switchScene(SceneType.PLANET) {
                openPlanetScene()
            }
            RandomUtil.playClickSound()
        } else if (listButton.contains(position)) {
            switchScene(SceneType.LIST) {
                openColonyListScene()
            }
            RandomUtil.playClickSound()
        } else if (previousButton.contains(position) && listSceneData.index > 0) {
            listSceneData.index--
            updateSelectedColony()
        } else if (nextButton.contains(position) && listSceneData.index < listSceneData.items.size - 1) {
            listSceneData.index++
            updateSelectedColony()
        }
    }

    private fun openGalaxyScene() {
        getGalaxyScene().updateSelection()
        getGalaxyScene().selectNextSystem()
    }

    private fun openSystemScene() {
        // Uses the colony's system index into the galaxy's system list, so a colony must already
        // be set.
        getSystemScene().showSystem(Galaxy.getSystems()[colony.getSystemIndex()])
    }

    private fun openPlanetScene() {
        getPlanetScene().showList(listSceneData)
    }

    private fun openColonyListScene() {
        // Opens the list for the currently selected empire, filtered by this data's systemId.
        getListScene().openColonyList(EmpireRegistry.getSelectedIndex(), listSceneData.systemId)
    }

    private fun addPlanetArt() {
        addGameElement(planetView)

        // The sun image and its particle effect are stored because refreshPlanetView tints both
        // with the system's colour.
        sunParticleEffect = ParticleImage("sun_from_corner.pe")
        sunParticleEffect.setPosition(60f, -325f)
        sunParticleEffect.start()
        addGameElement(sunParticleEffect)

        sun = Image(assets.sunTexture)
        sun.setOrigin(128f, 360f)
        sun.setPosition(20f, -305f)
        sun.setScale(1.5f)
        sun.setRotation(45f)
        addGameElement(sun)

        // Horizontally centred on the design width.
        planetSprite =
            PlanetView2(DesignResolution.getDesignWidth() / 2, 620, width = 665, height = 605)
        addGameElement(planetSprite)
    }

    private fun addNavigationButtons() {
        // Added before the buttons.
        addGameElement(buttonPress)
        // Navigation buttons are laid out leftwards from the right edge in 120-unit steps: with a
        // width of 1920 they sit at 1800, 1680, 1560 and 1440.
        galaxyButton = createButton(
            DesignResolution.getDesignWidth() - 120,
            0,
            type = UiButton.GALAXY
        )
        addGameElement(galaxyButton)
        addButton(galaxyButton)

        systemButton = createButton(
            DesignResolution.getDesignWidth() - 240,
            0,
            type = UiButton.SYSTEM
        )
        addGameElement(systemButton)
        addButton(systemButton)

        planetButton = createButton(
            DesignResolution.getDesignWidth() - 360,
            0,
            type = UiButton.PLANET
        )
        addGameElement(planetButton)
        addButton(planetButton)

        // Created hidden; setListSceneData shows it, with previous and next, only for
        // SceneType.LIST.
        listButton = createButton(
            DesignResolution.getDesignWidth() - 480,
            0,
            type = UiButton.COLONIES,
            visible = false
        )
        addGameElement(listButton)
        addButton(listButton)

        previousButton = createButton(0, 0, type = UiButton.PREVIOUS, visible = false)
        addGameElement(previousButton)
        addButton(previousButton)

        nextButton = createButton(115, 0, type = UiButton.NEXT, visible = false)
        addGameElement(nextButton)
        addButton(nextButton)
    }

    private fun setupInput() {
        // Keys already reach the scene through the game's input multiplexer; the scene adds its
        // message box.
        messageOverlay = MessageOverlay(this)
        // Registered so the inherited overlay list can take input before the scene's own button
        // handling.
        overlays.addOverlay(messageOverlay)
    }

    /** Sets up and displays the planet view with the correct planet and star system. */
    private fun refreshPlanetView() {
        // Same system lookup as openSystemScene, so the backdrop and sun tint match the system the
        // system button opens.
        val system = Galaxy.getSystems()[colony.getSystemIndex()]
        planetView.showStarSystem(system)
        sun.color = system.sprite.color
        sunParticleEffect.setTint(system.sprite.color)
        // Scales the planet to 2.5 times its planet-scene size, so a scale of 0.4 becomes 1.0.
        planetSprite.setPlanet(colony.getPlanet(), colony.getPlanet().getSpriteScale(SceneType.PLANET) * 2.5f, true)
    }

    /** Shows the list entry at the current index and remembers its position. */
    private fun updateSelectedColony() {
        // A ColonyRecord maps to its system and a Colony to its planet. Anything else is cast to
        // Planet, which throws ClassCastException for other types.
        val planet: SystemObject = when (val item = listSceneData.items[listSceneData.index]) {
            is ColonyRecord -> item.getSystem()
            is Colony -> item.getPlanet()
            else -> item as Planet
        }
        listSceneData.x = planet.getX()
        listSceneData.y = planet.getY()
        // Re-applying the data reloads the colony, refreshes the view and recomputes the button
        // alphas for the new index.
        setListSceneData(listSceneData)
        RandomUtil.playClickSound()
    }

    override fun onPressCancelled(position: Point) {
        // If an overlay handles the release, the scene's own buttons never see it.
        if (dispatchInput(InputAction.PRESS_UP, position)) {
            return
        }
        super.onPressCancelled(position)
        handleButtonPress(position)
    }

    override fun dispose() {
        super.dispose()
        // The particle effect is disposed here explicitly, after the base cleanup.
        sunParticleEffect.dispose()
    }

    override fun initialize(assets: Assets) {
        // The base setup runs first, then art, buttons, bar and label; the fade is added last of
        // all.
        super.initialize(assets)
        addPlanetArt()
        addNavigationButtons()

        empireDisplayBackground =
            ResourceBar(
                50,
                95,
                DesignResolution.getDesignWidth() - 100,
                500,
                8,
                true
            )
        addGameElement(empireDisplayBackground)
        addGameElement(
            createLabel(
                empireDisplayBackground.getBarX() + 10,
                empireDisplayBackground.getBarY() - 20,
                style = Assets.getInstance().labelStyle,
                text = "Colony Details"
            )
        )

        setupInput()
        addGameElement(fade)
    }

    /**
     * Needs initialize to have run, because it touches the lateinit sun, planet sprite, buttons
     * and bar.
     */
    fun setListSceneData(listSceneData: ListSceneData) {
        this.listSceneData = listSceneData
        // The colony is looked up by systemIndex and colonyIndex, not by the list index.
        colony = ColonyManager.getColony(
            listSceneData.systemIndex,
            listSceneData.colonyIndex
        )
        refreshPlanetView()

        val sceneType = listSceneData.sceneType
        // The list controls are shown only when the scene came from the list. For other scene
        // types they are hidden.
        if (sceneType === SceneType.LIST) {
            listButton.isVisible = true
            nextButton.isVisible = true
            previousButton.isVisible = true
            // Alphas are reset to 1 first so that a dimmed end state from an earlier index does
            // not persist. With a single item at index 0, both buttons end up at 0.4.
            previousButton.setAlpha(1f)
            nextButton.setAlpha(1f)
            if (listSceneData.index == 0) {
                previousButton.setAlpha(0.4f)
            }
            if (listSceneData.items.size - 1 == listSceneData.index) {
                nextButton.setAlpha(0.4f)
            }
        } else {
            listButton.isVisible = false
            nextButton.isVisible = false
            previousButton.isVisible = false
        }

        // The bar shows the colour strip of the colony's empire.
        empireDisplayBackground.setProgress(colony.empireId)
    }
}
