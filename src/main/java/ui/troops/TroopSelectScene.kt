/*
 * Shows an overlay of one star system's objects in five slots so the player can choose where an
 * empire's troops go. show stores the empire and system indexes, hides every slot, redraws the
 * header, and then fills only the slots that canLand accepts with a planet view, a population
 * label and an infantry badge. Pressing a slot hides the overlay and either switches to the
 * invasion scene or opens the system scene's unload overlay; pressing the close button only hides
 * it. planetIndex and systemIndex are shared by show, populateMoons and onSlotSelected, so show
 * must run before any slot is pressed.
 */
package ui.troops

import com.badlogic.gdx.scenes.scene2d.ui.Image
import app.core.Assets
import app.core.DesignResolution
import app.core.Localization
import app.game.IconType
import app.game.IconType2
import app.game.UiButton
import app.settings2.GameSettings
import app.ui.system.SystemScene
import com.garvavio.uciana.colonies.Colony
import com.garvavio.uciana.ui.scenes.BaseScene
import com.garvavio.uciana.ui.scenes.SceneType
import com.garvavio.uciana.ui.scenes.getSystemScene
import com.garvavio.uciana.ui.scenes.invasionScene
import com.garvavio.uciana.starsystem.SystemObject
import app.empire.EmpireRegistry
import attack.AttackParams
import galaxy.Galaxy
import geometry.Point
import geometry.SoundEffects
import keyboard.Overlay
import com.garvavio.uciana.starsystem.Planet
import R.PlanetView2
import scene.BlankableIcon
import scene.IconBadge
import scene.NavigableIcon
import scene.NavigableImage
import scene.NavigableLabel
import scene.createIconBadge
import scene.createNavigableIcon
import scene.createNavigableImage
import scene.createNavigableLabel
import scene.createTextureActor
import scene.createUiButton

class TroopSelectScene(parentScene: BaseScene) : Overlay(parentScene) {
    private val headerLabel: NavigableImage
    private val troopCounter: NavigableIcon
    private val unloadButton: NavigableLabel
    private val closeButton: BlankableIcon

    private val troopViews = ArrayList<PlanetView2>()
    private val loadLabels = ArrayList<NavigableLabel>()
    private val loadButtons = ArrayList<IconBadge>()

    /**
     * Index of the empire whose troops are moving, used as a header region, an icon index and an
     * owner id; only show sets it.
     */
    private var planetIndex = 0
    private var systemIndex = 0

    init {
        // The dimmed full-width background texture at alpha 0.8 is added only when shader effects
        // are off.
        if (!GameSettings.INSTANCE.showShaderEffects) {
            val shaded =
                createTextureActor(
                    width = DesignResolution.designWidth,
                    height = 720,
                    texture = Assets.instance.background,
                    alpha = 0.8f,
                )
            addActor(shaded)
        }

        headerLabel =
            createNavigableImage(
                alpha = 0.6f,
                region = 0,
                width = DesignResolution.designWidth,
                height = 86,
            )
        addActor(headerLabel)

        troopCounter = createNavigableIcon(0, -7, type = IconType.NONE)
        addActor(troopCounter)

        unloadButton =
            createNavigableLabel(120, 20, style = Assets.instance.labelStyle)
        addActor(unloadButton)

        // The five slot columns are built once, so slot numbers must stay in 0..4 or the list
        // lookups in populateMoons throw. With column width c, slot i's view sits at x = c*i +
        // 241, so slot 2 is at 2c + 241.
        for (i in 0 until 5) {
            val view =
                PlanetView2(
                    SystemScene.columnWidth * i + 200 + 40 + 1,
                    240 + 90,
                    width = SystemScene.columnWidth,
                    height = 180,
                )
            troopViews.add(view)
            addActor(view)

            val loadLabel =
                createNavigableLabel(0, 210, style = Assets.instance.smallLabelStyle, visible = false)
            addActor(loadLabel)
            loadLabels.add(loadLabel)

            val loadButton = createIconBadge(0, 180, type = IconType2.INFANTRY, visible = false)
            addActor(loadButton)
            loadButtons.add(loadButton)
        }

        addButton(createUiButton(button = UiButton.PRESSED, visible = false))
        addActor(gameElements)

        closeButton =
            createUiButton(
                DesignResolution.designWidth - 120,
                0,
                button = UiButton.CLOSE,
            )
        addActor(closeButton)
        setCloseButton(closeButton)
    }

    /**
     * Removes the fixed actors, disposes each planet view and empties the three lists, so after
     * dispose onPressUp finds no slot to select.
     */
    override fun dispose() {
        super.dispose()
        headerLabel.remove()
        troopCounter.remove()
        unloadButton.remove()
        closeButton.remove()

        troopViews.forEach { it.dispose() }
        troopViews.clear()

        loadLabels.forEach { it.remove() }
        loadLabels.clear()

        loadButtons.forEach { it.remove() }
        loadButtons.clear()

        clear()
    }

    override fun onPressUp(position: Point) {
        super.onPressUp(position)
        // Every view that contains the point triggers a selection, and the close button is tested
        // after the slots.
        troopViews.forEachIndexed { i, view ->
            if (view.containsPoint(position, SystemScene.columnWidth)) {
                onSlotSelected(i)
            }
        }
        if (closeButton.contains(position)) {
            onCancel()
        }
    }

    private fun onCancel() {
        SoundEffects.playCancelSound()
        hide()
    }

    private fun onSlotSelected(slot: Int) {
        SoundEffects.playSelectSound()
        hide()
        // On a colony of an enemy the troops invade it (INVASION); on the empire's own they land.
        val body = Galaxy.systems[systemIndex].objects[slot]
        // An owner other than the troops' empire that still passes canLand is an enemy at war. For
        // example, empire 1 pressing a slot owned by empire 3 while at war with it starts an
        // invasion of empire 3 at that slot. Every other case, including own colonies, opens the
        // unload overlay.
        if (body.ownerId != planetIndex && canLand(body, planetIndex)) {
            parentScene.switchScene(SceneType.INVASION) {
                invasionScene.setupInvasion(AttackParams(planetIndex, body.ownerId, systemIndex, slot, false, null, true))
            }
        } else {
            getSystemScene().showTroopUnloadOverlay(slot)
        }
    }

    private fun refreshUnloadInfo() {
        headerLabel.setRegion(planetIndex)
        troopCounter.setIcon(IconType.fromIndex(planetIndex))
        unloadButton.setText(Localization.stringsBundle["troop_select_unload"])
        // Subtracting half the text height from 43, the middle of the 86-high header, centres the
        // label vertically.
        unloadButton.setIntY(43 - unloadButton.textHeight / 2)
    }

    // Fills the slot of every matching planet in the system with its view and population
    private fun populateMoons(systemMoons: List<Image>) {
        val system = Galaxy.systems[systemIndex]
        system.objects.forEach {
            val slot = it.slot
            // Only the colonies of the troops' empire (planetIndex here is that empire, as the
            // header's colour and banner show) and of its enemies are shown; every other slot
            // stays hidden from resetSlots.
            if (canLand(it, planetIndex)) {
                // The cast relies on canLand having already required isPlanet.
                val planet = it as Planet
                var colony: Colony
                troopViews[slot].setPlanet(
                    planet,
                    planet.scaleFor(SceneType.SYSTEM),
                    false,
                )
                planet.let {
                    // The glow is moved onto the matching system moon image only for colonized
                    // planets, so systemMoons needs an entry at each such slot.
                    if (it.isColonized) {
                        val glow = troopViews[slot].glow
                        glow.x = systemMoons[slot].x
                        glow.y = systemMoons[slot].y
                    }
                    colony = it.colony
                }
                loadLabels[slot].apply {
                    setText("${colony.population} / ${colony.maxPopulation}")
                    setVisible(true)
                    // Right-aligns the text 165 past the column centre: with column width 100 and
                    // slot 1, x is 315 - textWidth.
                    setIntX(SystemScene.columnWidth * slot + SystemScene.columnWidth / 2 - textWidth + 165)
                }
                loadButtons[slot]
                    .apply {
                        // The badge sits 120 right of the column centre, for example at 270 for
                        // slot 1 with column width 100.
                        placeX(SystemScene.columnWidth * slot + SystemScene.columnWidth / 2 + 120)
                        setVisible(true)
                    }
            }
        }
    }

    /**
     * Hides all three parts of every slot, because populateMoons only touches the slots it fills.
     */
    private fun resetSlots() {
        troopViews.forEach {
            it.hideAll()
        }
        loadLabels.forEach {
            it.setVisible(false)
        }
        loadButtons.forEach {
            it.setVisible(false)
        }
    }

    fun show(
        planetIndex: Int,
        systemIndex: Int,
        systemMoons: List<Image>,
    ) {
        this.planetIndex = planetIndex
        this.systemIndex = systemIndex

        // The reset comes first so that slots filled for a previous system do not stay visible.
        resetSlots()
        refreshUnloadInfo()
        populateMoons(systemMoons)
    }

    companion object {
        /**
         * Troops of [empireId] can go to [body]: a colony of that empire (they land there) or of an
         * empire it is at war with (they invade it).
         */
        @JvmStatic
        fun canLand(body: SystemObject, empireId: Int): Boolean =
            body.isPlanet && body.isOwned() &&
                (body.ownerId == empireId || EmpireRegistry.getEmpire(empireId).isAtWarWith(body.ownerId))
    }
}
