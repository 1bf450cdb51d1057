package app.newgame

import app.core.DesignResolution
import app.core.Localization
import app.game.IconType
import app.game.UiButton
import app.input.KeyBindingWidget
import app.input.OptionSelector
import app.settings.Difficulty
import app.settings2.SettingKey
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.garvavio.uciana.ui.scenes.BaseScene
import geometry.Point
import geometry.RandomUtil
import keyboard.KeyboardDialog
import R.SpaceBackdrop
import scene.Anchored
import scene.BlankableIcon
import scene.Button
import scene.IconBadge
import scene.NavigableLabel
import scene.SelectableImage
import scene.createIconBadge
import scene.createImage
import scene.createLabel
import scene.createMenuButton
import scene.createNavigableIcon
import scene.createTextureActor

/**
 * Screen for choosing new-game settings. While selectorBackground is visible, presses go only to
 * the open selector; otherwise they go to handleSelection.
 */
class NewGameScene : BaseScene() {

    private lateinit var blackholesSelector: OptionSelector
    private lateinit var spaceRiftsSelector: OptionSelector
    private lateinit var aiAppearanceSelector: OptionSelector
    private lateinit var diplomaticOptionsSelector: OptionSelector
    private lateinit var startingPositionsSelector: OptionSelector
    private lateinit var techProgressionSelector: OptionSelector
    private lateinit var ascendedSelector: OptionSelector

    private lateinit var selectedMenuLine: Image
    private lateinit var keyboardOverlay: KeyboardDialog
    private lateinit var pressSprite: Image
    private lateinit var menuButton: BlankableIcon
    private lateinit var nextButton: Button
    private lateinit var nebulas: SpaceBackdrop

    private lateinit var galaxySeedDisplay: NavigableLabel
    private lateinit var seedEditIcon: IconBadge

    private lateinit var selectorBackground: Group
    /**
     * Null when no selector is open. The press handlers use a safe call here, so a press with the
     * background visible but no active selector is dropped.
     */
    private var activeSelector: OptionSelector? = null
    private lateinit var sizeSelector: OptionSelector
    private lateinit var numberOfEmpiresSelector: OptionSelector
    private lateinit var difficultySelector: OptionSelector

    /**
     * A fresh random seed for each scene instance. Later changes go through setGalaxySeed so the
     * label and edit icon stay in step.
     */
    private var galaxySeed: String = RandomUtil.randomSeed()

    private fun addBackdrop() {
        // Added before the nebulas so they draw over it. It spans the design width at a fixed 720
        // height and 0.6 alpha.
        addGameElement(SelectableImage(assets.backdropTexture()).apply { setPosition(0f, 0f); width = DesignResolution.designWidth.toFloat(); height = 720f; alpha = 0.6f })
        nebulas = SpaceBackdrop().also { it.scatterRandom() }
        addGameElement(nebulas)
    }

    private fun buildButtons() {
        addGameElement(buttonPress)
        // Hidden until a press shows it. Release and drag both hide it again.
        pressSprite = createTextureActor(size = 100, texture = assets.pressTexture(), isVisible = false).also { addGameElement(it) }
        // Sits 120 from the right edge. Pressing down from here starts the game directly instead
        // of moving focus.
        menuButton = createMenuButton(DesignResolution.designWidth - 120, y = 0, image = UiButton.MENU,
            onUp = { setFocusedItem(sizeSelector) }, onRight = { setFocusedItem(aiAppearanceSelector) }, onDown = { startGame(true) }).also {
            addGameElement(it); addButton(it)
        }
        // x = designWidth - 300 with width 300 puts the right edge of the button on the screen
        // edge.
        nextButton = Button(
            x = DesignResolution.designWidth - 300, y = 645, upColor = Color.WHITE, downColor = Color.BLACK,
            text = Localization.stringsBundle.get("new_next_button"), font = assets.buttonFont(),
            downFontColor = Color.BLACK, upFontColor = Color.WHITE, width = 300, height = 75,
            onUp = { selectGalaxySeed(this) }, onLeft = { selectAscended(this) },
            onRightOrDown = NextButtonListener(this)
        ).also { addGameElement(it) }
    }

    private fun buildDifficultySelector() {
        difficultySelector = OptionSelector(this, SettingKey.DIFFICULTY,
            Localization.stringsBundle.get("new_difficulty"), Localization.stringsBundle.get("new_difficulty_selector_message"),
            386, 140, onUp = { setFocusedItem(numberOfEmpiresSelector) }, onLeft = { selectBlackholes(this) }, onRight = { selectMenuButton(this) }, onDown = { selectAttackOptionsCopy(this) }, onClose = { applyDifficultySelector(this) }
        ).also { addGameElement(it) }

        // One item per Difficulty value, added in declaration order, so the selector's order
        // follows the enum.
        for (level in Difficulty.values()) {
            val button = KeyBindingWidget(yValue = level).apply {
                addActor(createImage(0, 0, 0.7f, 2, 100))
                addActor(createIconBadge(28, 28, icon = level.infoIcon, size = 45))
            }
            // Centres the label under the 100-wide icon. A width of 80 gives x = 50 - 40 = 10.
            // lineWidth 125 lets long names wrap.
            val label = createLabel(x = 0, y = 120, font = assets.labelFont(), align = 2, text = level.displayName, wrap = true, lineWidth = 125).apply { x = 50 - width.toInt()/2 }
            difficultySelector.addItem(button, label) { element -> onDifficultyItemSelected(this, element) }
        }
    }

    private fun buildStartingPositionsSelector() {
        startingPositionsSelector = OptionSelector(this, SettingKey.STARTING_POSITIONS,
            Localization.stringsBundle.get("new_starting_positions"), Localization.stringsBundle.get("new_starting_positions_desc"),
            554, 355, onUp = { selectAttackOptions(this) }, onLeft = { selectTechProgression(this) }, onRight = { selectBlackholesCopy(this) }, onDown = { selectGalaxySeedCopy(this) }, onClose = { applyStartingPositions(this) }
        ).also { addGameElement(it) }

        val balanced = KeyBindingWidget(Integer.valueOf(0), 8, 10).apply {
            addActor(createImage(alpha = 0.7f, colorIndex = 2, size = 100))
            addActor(createNavigableIcon(-10, -10, 0.4f, IconType.LARGE_GALAXY, size = 120))
            // Seven colour indexes, 0 to 6. The columns at x 10 and 80 mirror each other around x
            // 45, and one dot sits at the centre (45, 47), which shows an even spread.
            addActor(createImage(10, 25, colorIndex = 3, size = 9))
            addActor(createImage(10, 25, colorIndex = 3, size = 9))
            addActor(createImage(45, 20, colorIndex = 1, size = 9))
            addActor(createImage(45, 20, colorIndex = 1, size = 9))
            addActor(createImage(80, 25, colorIndex = 5, size = 9))
            addActor(createImage(80, 25, colorIndex = 5, size = 9))
            addActor(createImage(10, 70, colorIndex = 0, size = 9))
            addActor(createImage(10, 70, colorIndex = 0, size = 9))
            addActor(createImage(45, 75, colorIndex = 4, size = 9))
            addActor(createImage(45, 75, colorIndex = 4, size = 9))
            addActor(createImage(80, 70, colorIndex = 2, size = 9))
            addActor(createImage(80, 70, colorIndex = 2, size = 9))
            addActor(createImage(45, 47, colorIndex = 6, size = 9))
            addActor(createImage(45, 47, colorIndex = 6, size = 9))
        }
        val balancedLabel = createLabel(y = 120, font = assets.labelFont(), text = Localization.stringsBundle.get("new_balanced")).apply { x = 50 - textWidth/2 }
        startingPositionsSelector.addItem(balanced, balancedLabel) { element -> onBalancedPositionsSelected(this, element) }

        val random = KeyBindingWidget(Integer.valueOf(1), 8, 10).apply {
            addActor(createImage(alpha = 0.7f, colorIndex = 2, size = 100))
            addActor(createNavigableIcon(-10, -10, 0.4f, IconType.LARGE_GALAXY, size = 120))
            // The same seven colour indexes as the balanced item, placed at uneven positions to
            // contrast with it.
            addActor(createImage(40, 60, colorIndex = 3, size = 9))
            addActor(createImage(40, 60, colorIndex = 3, size = 9))
            addActor(createImage(15, 80, colorIndex = 1, size = 9))
            addActor(createImage(15, 80, colorIndex = 1, size = 9))
            addActor(createImage(10, 25, colorIndex = 5, size = 9))
            addActor(createImage(10, 25, colorIndex = 5, size = 9))
            addActor(createImage(90, 20, colorIndex = 0, size = 9))
            addActor(createImage(90, 20, colorIndex = 0, size = 9))
            addActor(createImage(20, 20, colorIndex = 4, size = 9))
            addActor(createImage(20, 20, colorIndex = 4, size = 9))
            addActor(createImage(50, 40, colorIndex = 2, size = 9))
            addActor(createImage(50, 40, colorIndex = 2, size = 9))
            addActor(createImage(85, 50, colorIndex = 6, size = 9))
            addActor(createImage(85, 50, colorIndex = 6, size = 9))
        }
        val randomLabel = createLabel(y = 120, font = assets.labelFont(), text = Localization.stringsBundle.get("new_random")).apply { x = 50 - textWidth/2 }
        startingPositionsSelector.addItem(random, randomLabel) { element -> onRandomPositionsSelected(this, element) }
    }

    /**
     * While the keyboard overlay is open, typed characters go only to it and never reach the base
     * scene's handling.
     */
    override fun keyTyped(keyCode: Char) {
        if (keyboardOverlay.isVisible) keyboardOverlay.typeChar(keyCode) else super.keyTyped(keyCode)
    }

    /**
     * Blocked input, or an event the dispatcher consumed, skips all scene handling below,
     * including hiding the press feedback.
     */
    override fun onPressUp(position: Point) {
        if (inputBlocked) return
        if (dispatchInput(InputAction.MOUSE_MOVED, position)) return
        super.onPressUp(position)
        // Clears the press feedback and resets the next button before the release is routed.
        pressSprite.isVisible = false
        selectedMenuLine.isVisible = false
        nextButton.reset()
        if (selectorBackground.isVisible) activeSelector?.onPressEnd(position)
        else handleSelection(position)
    }

    override fun onPressDown(position: Point) {
        if (inputBlocked) return
        if (dispatchInput(InputAction.PRESS_DOWN, position)) return
        super.onPressDown(position)
        if (selectorBackground.isVisible) activeSelector?.onPressMove(position)
        else handleSelection(position)
    }

    /**
     * Sets the text first so textWidth reflects the new seed, then places the edit icon 15 past
     * the end of the text. With x 100 and textWidth 200, the icon lands at 315.
     */
    fun setGalaxySeed(value: String) {
        galaxySeed = value
        galaxySeedDisplay.setText(Localization.stringsBundle.format("galaxy_seed", galaxySeed))
        seedEditIcon.placeX(galaxySeedDisplay.x + galaxySeedDisplay.textWidth + 15)
    }

    override fun onPressDragged(position: Point) {
        if (inputBlocked) return
        if (dispatchInput(InputAction.PRESS_MOVED, position)) return
        super.onPressDragged(position)
        pressSprite.isVisible = false
        nextButton.reset()
        if (selectorBackground.isVisible) activeSelector?.onPressEnd(position)
        else handleSelection(position)
    }

    /**
     * These helpers take the scene explicitly so they can reach its private selectors.
     */
    companion object {
        private fun openBlackholesSelector(scene: NewGameScene) = scene.openSelector(scene.blackholesSelector, true)
        private fun openTechProgressionSelector(scene: NewGameScene) = scene.setFocusedItem(scene.techProgressionSelector)
        private fun focusElement(scene: NewGameScene, element: Anchored) = scene.setFocusedItem(element)
        private fun openSpaceRiftsSelector(scene: NewGameScene) = scene.openSelector(scene.spaceRiftsSelector, true)
    }
}
