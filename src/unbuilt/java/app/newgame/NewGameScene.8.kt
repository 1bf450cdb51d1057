package app.newgame

import R.SpaceBackdrop
import app.input.OptionSelector
import com.garvavio.uciana.Assets
import com.garvavio.uciana.ui.scenes.BaseScene
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.ui.Image
import geometry.Point
import keyboard.KeyboardDialog
import scene.BlankableIcon
import scene.Button
import scene.IconBadge
import scene.NavigableLabel
import scene.containsPoint

class NewGameScene : BaseScene() {
    private lateinit var wormholesSelector: OptionSelector
    private lateinit var spaceRiftsSelector: OptionSelector
    private lateinit var blackholesSelector: OptionSelector
    private lateinit var keyboardOverlay: KeyboardDialog
    private var activeSelector: OptionSelector? = null
    private lateinit var diplomaticOptionsSelector: OptionSelector
    private lateinit var ascendedSelector: OptionSelector
    private lateinit var techProgressionSelector: OptionSelector
    private lateinit var systemObjectPercentSelector: OptionSelector
    private lateinit var attackOptionsSelector: OptionSelector
    private lateinit var startingPositionsSelector: OptionSelector
    private lateinit var randomEventsSelector: OptionSelector
    private lateinit var aiAppearanceSelector: OptionSelector
    private lateinit var sizeSelector: OptionSelector
    private lateinit var numberOfEmpiresSelector: OptionSelector
    private lateinit var difficultySelector: OptionSelector
    private lateinit var selectedMenuLine: Image
    private lateinit var pressSprite: Image
    private lateinit var menuButton: IconBadge
    private lateinit var nextButton: Button
    private lateinit var seedEditIcon: BlankableIcon
    private lateinit var nebulas: SpaceBackdrop
    private lateinit var selectorBackground: Group
    private lateinit var galaxySeedDisplay: NavigableLabel

    /**
     * Routes a released press to the control under it.
     */
    override fun onPressCancelled(position: Point) {
        if (inputBlocked) {
            return
        }
        // A release that dispatchInput consumes stops here, so the press sprite and next button
        // keep their pressed look.
        if (dispatchInput(InputAction.PRESS_UP, position)) {
            return
        }
        // Pressed visuals are cleared before routing, so they never outlive the press, whatever
        // the release hits.
        pressSprite.isVisible = false
        nextButton.reset()
        super.onPressCancelled(position)
        // While the selector overlay is showing, a release goes only to the open selector, and
        // every control underneath is ignored until the overlay is hidden.
        if (selectorBackground.isVisible) {
            activeSelector?.onPressSelect(position)
            return
        }
        // The first control whose bounds hold the point wins, so moving a test earlier changes
        // which control gets a release on overlapping edges.
        if (menuButton.contains(position)) {
            returnToMenu()
        } else if (nextButton.containsPoint(position)) {
            startGame()
        } else if (sizeSelector.isPositionInside(position)) {
            openSelector(sizeSelector)
        } else if (numberOfEmpiresSelector.isPositionInside(position)) {
            openSelector(numberOfEmpiresSelector)
        } else if (difficultySelector.isPositionInside(position)) {
            openSelector(difficultySelector)
        } else if (blackholesSelector.isPositionInside(position)) {
            openSelector(blackholesSelector)
        } else if (spaceRiftsSelector.isPositionInside(position)) {
            openSelector(spaceRiftsSelector)
        } else if (wormholesSelector.isPositionInside(position)) {
            openSelector(wormholesSelector)
        } else if (aiAppearanceSelector.isPositionInside(position)) {
            openSelector(aiAppearanceSelector)
        } else if (randomEventsSelector.isPositionInside(position)) {
            openSelector(randomEventsSelector)
        } else if (diplomaticOptionsSelector.isPositionInside(position)) {
            openSelector(diplomaticOptionsSelector)
        } else if (attackOptionsSelector.isPositionInside(position)) {
            openSelector(attackOptionsSelector)
        } else if (startingPositionsSelector.isPositionInside(position)) {
            openSelector(startingPositionsSelector)
        } else if (techProgressionSelector.isPositionInside(position)) {
            openSelector(techProgressionSelector)
        } else if (systemObjectPercentSelector.isPositionInside(position)) {
            openSelector(systemObjectPercentSelector)
        } else if (ascendedSelector.isPositionInside(position)) {
            openSelector(ascendedSelector)
        } else if (galaxySeedDisplay.contains(position) || seedEditIcon.containsPoint(position)) {
            showSeedKeyboard()
        }
    }

    override fun refreshButtonPress() {
        if (inputBlocked) {
            return
        }
        super.refreshButtonPress()
        // All focus markers are hidden first, so at most one shows after this call.
        pressSprite.isVisible = false
        selectedMenuLine.isVisible = false
        nextButton.reset()
        if (selectorBackground.isVisible) {
            // While the selector overlay is up, no focus marker is drawn behind it.
            return
        }
        val focused = focusedItem
        if (focused is NavigableLabel) {
            selectedMenuLine.x = focused.x
            // The underline sits at the label's y plus its text height and spans only the text
            // width. For example, a label at y 100 with 24-unit text puts the line at 120 plus 4,
            // that is 124.
            selectedMenuLine.y = focused.y + focused.textHeight
            selectedMenuLine.width = focused.textWidth
            selectedMenuLine.isVisible = true
        } else if (focused is OptionSelector) {
            pressSprite.isVisible = true
            pressSprite.x = focused.x
            pressSprite.y = focused.y
        } else if (focused is Button) {
            focused.showHighlight()
        }
    }

    /**
     * Releases disposable resources.
     */
    override fun dispose() {
        // Every lateinit field is touched here, so this requires initialize to have run.
        super.dispose()
        pressSprite.clear()
        nebulas.clear()
        selectedMenuLine.clear()
        galaxySeedDisplay.clear()
        seedEditIcon.clear()
        menuButton.clear()
        nextButton.dispose()
        selectorBackground.clear()
        sizeSelector.dispose()
        numberOfEmpiresSelector.dispose()
        difficultySelector.dispose()
        blackholesSelector.dispose()
        spaceRiftsSelector.dispose()
        wormholesSelector.dispose()
        aiAppearanceSelector.dispose()
        randomEventsSelector.dispose()
        diplomaticOptionsSelector.dispose()
        attackOptionsSelector.dispose()
        startingPositionsSelector.dispose()
        techProgressionSelector.dispose()
        systemObjectPercentSelector.dispose()
        ascendedSelector.dispose()
        keyboardOverlay.dispose()
    }

    /**
     * Handles the back action.
     */
    override fun back(playSound: Boolean) = returnToMenu(playSound)

    override fun initialize(assets: Assets) {
        super.initialize(assets)
        addBackdrop()
        buildTitleBar()
        buildButtons()
        buildGalaxySizeOptions()
        buildNumberOfEmpiresOptions()
        buildDifficultySelector()
        buildBlackholeOptions()
        buildStartingPositionsSelector()
        addWormholesSection()
        createAiAppearanceSelector()
        addRandomEventsSection()
        buildDiplomaticOptions()
        buildAttackOptions()
        buildSpaceRiftsSection()
        createTechProgressionSelector()
        buildSystemObjectPercent()
        buildAscendedOptions()
        createGalaxySeedDisplay()
        buildSelectorBackground()
        createKeyboardOverlay()
        // Scene2d draws actors in the order they were added, so the fade is added after every
        // other actor to cover them.
        addActor(fade)
        setDefaultFocus { sizeSelector }
        // This runs last because it reads selectors that are lateinit and would throw if still
        // unbuilt.
        syncSelectorsFromSettings()
    }

    fun setSizeSelected(selectFromKeyboard: Boolean) {
        // Focus moves only for keyboard selection, and a pointer selection leaves focus where it
        // was.
        if (selectFromKeyboard) {
            focusedItem = sizeSelector
            refreshButtonPress()
        }
    }

    fun hideSelectorBackground() {
        selectorBackground.isVisible = false
        // This does nothing when no selector has been opened yet.
        activeSelector?.collapse()
    }

}
