/*
 * Builds and runs the game's main menu: a backdrop with a randomly tinted sun and a random planet,
 * six text entries (continue, new, load, save, options, exit), and three corner buttons for
 * language, the back dialog and achievements. initialize must run first, because every lateinit
 * field is filled by its build helpers. Pointer input flows through onPressDown (enlarge),
 * onPressUp and onPressDragged (move the selection line), and onPressCancelled (activate whatever
 * lies under the release point). Controller and keyboard focus move through the
 * onUp/onDown/onLeft/onRight lambdas passed to each element. Continue hands off to a background
 * thread that signals act through the volatile assetsReady flag.
 */
package menu

import app.core.DesignResolution
import app.core.Localization
import app.core.Platform
import app.empire.EmpireRegistry
import app.empire2.LatestSaveSelector
import app.game.FirstTimeFlag
import app.game.IconType
import app.game.IconType2
import app.game.UiButton
import app.settings.Language
import app.settings2.GameSettings.INSTANCE as GameSettings
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.controllers.Controller
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.ui.Image
import app.core.Assets
import com.garvavio.uciana.UcianaGame
import com.garvavio.uciana.ui.scenes.BaseScene
import com.garvavio.uciana.ui.scenes.SceneType
import com.garvavio.uciana.ui.scenes.getGalaxyScene
import com.garvavio.uciana.ui.scenes.getLoadSaveScene
import com.garvavio.uciana.ui.scenes.getNewGameScene
import com.garvavio.uciana.ui.scenes.getOptionsScene
import com.garvavio.uciana.ui.scenes.getSelectPlayerScene
import dialogs.TextMessage
import galaxy.Galaxy
import galaxy.PlanetColor
import geometry.Point
import geometry.checkMainThread
import geometry.nextInt
import keyboard.MessageOverlay
import scene.BlankableIcon
import scene.IconBadge
import scene.NavigableIcon
import scene.NavigableLabel
import scene.createFocusButton
import scene.createIconBadge
import scene.createLabel
import scene.createNavigableIcon
import scene.createSelectableImage
import scene.createTextureActor
import ui.dialogs.BackDialog
import ui.dialogs.FirstTimeDialog
import R.PlanetView2
import R.SpaceBackdrop
import R.SunView
import com.garvavio.uciana.starsystem.Planet
import java.util.Locale

class MainMenuScene : BaseScene() {

    private lateinit var languageButtonText: NavigableLabel
    private lateinit var languageFlag: IconBadge
    private lateinit var garvavioButton: BlankableIcon
    lateinit var achievementsButton: BlankableIcon
    lateinit var achievementIcon: NavigableIcon
    private lateinit var selectedMenuLine: Image
    /**
     * Backdrop group; dispose clears it.
     */
    private val menuGroup = SpaceBackdrop()
    /**
     * Set once by beginLoadingGame so repeated continue presses start only one loading thread.
     */
    private var menuStarted = false
    /**
     * Written by the loading thread and read by act on the render thread, so the write must be
     * visible across threads.
     */
    @Volatile
    private var assetsReady = false
    private lateinit var sun: SunView
    private lateinit var planetSprite: PlanetView2
    private lateinit var continueLabel: NavigableLabel
    private lateinit var newLabel: NavigableLabel
    private lateinit var loadLabel: NavigableLabel
    private lateinit var saveLabel: NavigableLabel
    private lateinit var optionsLabel: NavigableLabel
    private lateinit var exitLabel: NavigableLabel
    /**
     * Resting font scale applied by resetLabelScales; isPointerOverLabel also widens each hit box
     * by this factor.
     */
    private val selectedFontScale = 1.6f
    /**
     * Scale given to the pressed or focused label, which is smaller than the resting 1.6.
     */
    private val hoverFontScale = 1.2f
    private lateinit var versionNumber: NavigableLabel
    /**
     * Used only by the loading thread to choose which save slot to load.
     */
    private val progressTracker = LatestSaveSelector()
    private lateinit var languageButton: BlankableIcon
    private val backDialog = BackDialog(this)

    /**
     * The order matters: the labels must exist before buildButtons, whose lambdas read
     * continueLabel, and before resetLabelScales and itemFactory touch them. The fade actor is
     * added after all content so that it is drawn on top.
     */
    override fun initialize(game: Assets) {
        super.initialize(game)
        buildSunAndPlanet()
        buildMenuLabels()
        buildButtons()
        addVersionLabel()
        initFirstTimeFlow()
        addActor(fade)
        resetLabelScales()
        applyLanguage(Localization.language)
        // Default focus target: continue when it is usable, otherwise new game.
        itemFactory = { if (continueLabel.isDisabled) newLabel else continueLabel }
    }

    /**
     * Registers the message overlay and back dialog, then shows the first-time dialog once, and
     * only when the language is English; the flag is marked seen right away, so the dialog never
     * reappears even if it is dismissed early.
     */
    private fun initFirstTimeFlow() {
        messageOverlay = MessageOverlay(this)
        overlays.addOverlay(messageOverlay)
        overlays.addOverlay(backDialog)
        val firstTimeFlag = FirstTimeFlag.FIRST_TIME
        if (GameSettings.isFirstTime(firstTimeFlag) &&
            Localization.language == Language.ENGLISH.letters
        ) {
            showMessage(FirstTimeDialog())
            GameSettings.markTutorialSeen(firstTimeFlag)
        }
    }

    /**
     * Right-aligns the build label 30 units from the design width and places its top at y 710. For
     * example, text 120 wide on a 1280-wide design gets x = 1280 - 120 - 30 = 1130.
     */
    private fun addVersionLabel() {
        val smallFont = assets.smallFont
        val versionText = Localization.stringsBundle.format(
            "menu_build",
            "32"
        )
        versionNumber =
            createLabel(
                x = 0, y = 0,
                font = smallFont,
                text = versionText
            )
        versionNumber.intX = DesignResolution.designWidth - versionNumber.textWidth - 30
        versionNumber.intY = 710 - versionNumber.textHeight
        addGameElement(versionNumber)
    }

    private fun exitGame() {
        checkMainThread()
        Gdx.app.exit()
    }

    /**
     * Hit box spans from 30 units left of the label to its text width times 1.6, and from 30 below
     * its y to 50 above it. For x = 250 and textWidth 100, x must fall strictly between 220 and
     * 410. Hidden or disabled labels never match.
     */
    private fun isPointerOverLabel(label: NavigableLabel, position: Point) =
        label.isVisible &&
                !label.isDisabled
                && position.x > label.x - 30
                && position.x < label.x + label.textWidth * selectedFontScale
                && position.y > label.y - 30
                && position.y < label.y + 50

    private fun openLanguageSelect() {
        checkMainThread()
        changeScene(SceneType.LANGUAGE_SELECT)
    }

    private fun openLoadSave(backScene: Boolean) {
        checkMainThread()
        switchScene(SceneType.LOAD_SAVE) {
            getLoadSaveScene().setupLoadSave(true, backScene)
        }
    }

    /**
     * When a backend exists but is not signed in, this tries to sign in, dims the button to 0.4
     * and returns without opening achievements. With no backend, nothing happens. Only exceptions
     * the platform maps to error code 1 produce a message; any other exception is swallowed.
     */
    private fun openAchievements() {
        checkMainThread()
        try {
            if (UcianaGame.backend != null && !UcianaGame.backend!!.isSignedIn()) {
                UcianaGame.backend?.signIn()
                achievementsButton.setAlpha(0.4f)
                return
            }
            UcianaGame.backend?.showAchievements()
        } catch (e: Exception) {
            if (UcianaGame.game.platformSpecific.errorCode(e) == 1) {
                showMessage(TextMessage("No Activity found for VIEW_ACHIEVEMENTS"))
            }
        }
    }

    /**
     * Puts the accent line just above the label's text at the label's text width, then shrinks the
     * label to the hover scale.
     */
    private fun moveSelectionTo(label: NavigableLabel) {
        selectedMenuLine.setY((label.intY + label.textHeight).toFloat())
        selectedMenuLine.setWidth(label.textWidth.toFloat())
        selectedMenuLine.setVisible(true)
        label.setFontScale(hoverFontScale)
    }

    private fun startNewGameAction(backScene: Boolean) {
        checkMainThread()
        switchScene(SceneType.NEW_GAME) {
            getNewGameScene().setupNewGame(backScene)
        }
    }

    private fun showBackDialog() {
        checkMainThread()
        backDialog.show()
    }

    /**
     * The first matching label wins, checked from continue down to exit, so at most one entry is
     * highlighted.
     */
    private fun updateSelectionAtPointer(mousePos: Point) {
        when {
            isPointerOverLabel(continueLabel, mousePos) -> moveSelectionTo(continueLabel)
            isPointerOverLabel(newLabel, mousePos) -> moveSelectionTo(newLabel)
            isPointerOverLabel(loadLabel, mousePos) -> moveSelectionTo(loadLabel)
            isPointerOverLabel(saveLabel, mousePos) -> moveSelectionTo(saveLabel)
            isPointerOverLabel(optionsLabel, mousePos) -> moveSelectionTo(optionsLabel)
            isPointerOverLabel(exitLabel, mousePos) -> moveSelectionTo(exitLabel)
        }
    }

    private fun openOptionsMenu() {
        checkMainThread()
        switchScene(SceneType.OPTIONS) {
            getOptionsScene().open()
        }
    }

    /**
     * Reached from the continue label. The galaxy is loaded from the latest slot only when it is
     * empty, so an already running game is resumed as it is. The thread touches no actors itself.
     */
    private fun beginLoadingGame() {
        checkMainThread()
        if (!menuStarted) {
            menuStarted = true
            // Prepares the latest save in the background; act() switches scenes once it is done.
            Thread {
                if (Galaxy.systems.isEmpty()) {
                    val slot = progressTracker.findLatestSlot()
                    // findLatestSlot returns an index into the slot order, which maps it to the
                    // database slot passed to load.
                    val dbSlot = LatestSaveSelector.getSlotOrder()[slot]
                    UcianaGame.saveDb.load(dbSlot)
                    UcianaGame.saving = false
                    UcianaGame.resumeTimeMillis = System.currentTimeMillis()
                }
                assetsReady = true
            }.start()
        }
    }

    /**
     * Returns every entry to the resting scale and hides the accent line; callers run this before
     * setting a new highlight so only one stays enlarged.
     */
    private fun resetLabelScales() {
        selectedMenuLine.setVisible(false)
        continueLabel.setFontScale(selectedFontScale)
        newLabel.setFontScale(selectedFontScale)
        loadLabel.setFontScale(selectedFontScale)
        saveLabel.setFontScale(selectedFontScale)
        optionsLabel.setFontScale(selectedFontScale)
        exitLabel.setFontScale(selectedFontScale)
    }

    private fun buildSunAndPlanet() {
        menuGroup.showBackdrop()
        addGameElement(menuGroup)

        // The sun gets a random tint from the PlanetColor values, and a random planet is shown on
        // the right.
        val randomPlanetColor = PlanetColor.values()[nextInt(PlanetColor.values().size)]
        sun = SunView(-650, -50, 820)
        sun.setTint(randomPlanetColor.color)
        addGameElement(sun)

        val randomPlanet = Planet.random()
        planetSprite = PlanetView2(DesignResolution.designWidth - 280, 360, width = 300, height = 300)
        planetSprite.setPlanet(randomPlanet, randomPlanet.surfaceFor(SceneType.MENU))
        addGameElement(planetSprite)

        // An empty body-font label placed 100 units above the planet's centre height, offset by
        // half its sprite radius.
        val createTextureActor =
            createLabel(
                x = DesignResolution.designWidth - 428, y =
                    ((planetSprite.y + planetSprite.spriteRadius / 2) + 100).toInt(), width = 300,
                font = assets.bodyFont
            )
        addGameElement(createTextureActor)
    }

    private fun loadSaveAction(backScene: Boolean) {
        checkMainThread()
        switchScene(SceneType.LOAD_SAVE) {
            getLoadSaveScene().setupLoadSave(false, backScene)
        }
    }

    /**
     * Three buttons are stacked 86 units apart at the right edge: language at y 0, back dialog at
     * 86, achievements at 172. Their onDown lambdas return focus to the menu list, preferring
     * continue.
     */
    private fun buildButtons() {
        addGameElement(buttonPress)
        languageButton = createFocusButton(
            x = DesignResolution.designWidth - 120, y = 0,
            texture = UiButton.BLANK,
            onDown = { focusedItem = if (continueLabel.isDisabled) newLabel else continueLabel },
            onRight = { focusedItem = garvavioButton },
            onUp = { openLanguageSelect() }
        )
        addGameElement(languageButton)
        addButton(languageButton)
        languageButtonText = createLabel(
            x = 20, y = 0, font = assets.menuFont
        )
        languageButton.addActor(languageButtonText)
        languageFlag = createIconBadge(
            x = 60, y = 28, iconType = IconType2.fromLanguage(Localization.language)
        )
        languageButton.addActor(languageFlag)
        garvavioButton = createFocusButton(
            x = DesignResolution.designWidth - 120,
            y = 86,
            texture = UiButton.GARVAVIO,
            onDown = { focusedItem = if (continueLabel.isDisabled) newLabel else continueLabel },
            onLeft = { focusedItem = languageButton },
            onRight = {
                focusedItem =
                    if (UcianaGame.platform != Platform.DESKTOP) achievementsButton else garvavioButton
            },
            onUp = { showBackDialog() }
        )
        addGameElement(garvavioButton)
        addButton(garvavioButton)
        achievementsButton = createFocusButton(
            x = DesignResolution.designWidth - 120,
            y = 172,
            texture = UiButton.BLANK,
            onDown = { focusedItem = if (continueLabel.isDisabled) newLabel else continueLabel },
            onLeft = { focusedItem = garvavioButton },
            onUp = { openAchievements() }
        )
        addGameElement(achievementsButton)
        addButton(achievementsButton)
        // Android shows the sign-in icon until the backend reports a signed-in user; desktop uses
        // no icon and hides the button below.
        val achievementsIcon = when (UcianaGame.platform) {
            Platform.ANDROID -> if (UcianaGame.backend != null && UcianaGame.backend!!.isSignedIn()) {
                IconType.ACHIEVEMENTS
            } else {
                IconType.GOOGLE_PLAY_LOGIN
            }
            Platform.DESKTOP -> IconType.NONE
            Platform.IOS -> IconType.ACHIEVEMENTS
        }
        achievementIcon = createNavigableIcon(
            x = 35,
            y = 18,
            iconSize = 50,
            iconType = achievementsIcon
        )
        achievementsButton.addActor(achievementIcon)
        if (UcianaGame.platform.isDesktop) {
            achievementsButton.setVisible(false)
            achievementIcon.setVisible(false)
        }
    }

    /**
     * Sets the flag badge and the button text from the language code, taking the part before any
     * underscore, then centres the text vertically on y 38. For a text height of 30, intY = 38 -
     * 15 = 23.
     */
    private fun applyLanguage(language: String) {
        val locale = Locale(language)
        languageFlag.setBadgeType(IconType2.fromLanguage(language))
        languageButtonText.setText(
            locale.language.split("_").toTypedArray()[0]
        )
        val flagOffset = 38f
        languageButtonText.intY = (flagOffset - languageButtonText.height / 2).toInt()
    }

    private fun showErrorCode() {
        showMessage(TextMessage("32003"))
    }

    /**
     * Entries are laid out at x 250, 86 units apart from y 119 to 549. Any save in slots 0 through
     * 5 counts as a save.
     */
    private fun buildMenuLabels() {
        val hasSave = (0..5).any { slot -> UcianaGame.saveDb.hasSave(slot) }

        val label = createLabel(
            x = 250, y = 119,
            font = assets.menuFont,
            text = Localization.stringsBundle.get("menu_continue"),
            verticalPadding = 10,
            initialAlpha = when {
                // A trial build always shows continue at 0.4 alpha, even when saves exist.
                UcianaGame.isTrial() -> 0.4f
                Galaxy.systems.isNotEmpty() || hasSave -> 1.0f
                else -> 0.4f
            },
            onDown = { focusedItem = languageButton },
            onUp = { focusedItem = newLabel }, onLeft = { beginLoadingGame() }
        )
        continueLabel = label
        addGameElement(continueLabel)

        // Focus lambdas skip disabled entries; for example, onUp goes to options when both load
        // and save are disabled.
        newLabel = createLabel(
            x = 250, y = 205, font = assets.menuFont,
            text = Localization.stringsBundle.get("menu_new"),
            verticalPadding = 10,
            onDown = { focusedItem = languageButton },
            onRight = { focusedItem = if (continueLabel.isDisabled) newLabel else continueLabel },
            onUp = { focusedItem = if (loadLabel.isDisabled && saveLabel.isDisabled) optionsLabel else (if (loadLabel.isDisabled) saveLabel else loadLabel) },
            onLeft = { startNewGameAction(true) }
        )
        addGameElement(newLabel)

        loadLabel = createLabel(
            x = 250, y = 291, font = assets.menuFont,
            text = Localization.stringsBundle.get("menu_load"),
            verticalPadding = 10,
            onDown = { focusedItem = languageButton },
            onRight = { focusedItem = newLabel },
            onUp = { focusedItem = if (saveLabel.isDisabled) optionsLabel else saveLabel },
            onLeft = { openLoadSave(true) }
        )
        addGameElement(loadLabel)
        loadLabel.setAlpha(if (hasSave) 1.0f else 0.4f)

        saveLabel = createLabel(
            x = 250, y = 377, font = assets.menuFont,
            text = Localization.stringsBundle.get("menu_save"),
            verticalPadding = 10,
            onDown = { focusedItem = languageButton },
            onRight = { focusedItem = if (loadLabel.isDisabled) newLabel else loadLabel },
            onUp = { focusedItem = optionsLabel },
            onLeft = { loadSaveAction(true) }
        )
        addGameElement(saveLabel)
        // Save is dimmed while no galaxy is loaded, since there is nothing in memory to write.
        saveLabel.setAlpha(if (Galaxy.systems.isEmpty()) 0.4f else 1.0f)

        optionsLabel = createLabel(
            x = 250, y = 463,
            font = assets.menuFont,
            text = Localization.stringsBundle.get("menu_options"),
            verticalPadding = 10,
            onDown = { focusedItem = languageButton },
            onRight = {
                focusedItem = when {
                    saveLabel.isDisabled && loadLabel.isDisabled -> newLabel
                    saveLabel.isDisabled -> loadLabel
                    else -> saveLabel
                }
            },
            onUp = { focusedItem = exitLabel }, onLeft = { openOptionsMenu() }
        )
        addGameElement(optionsLabel)

        exitLabel = createLabel(
            x = 250, y = 549, font = assets.menuFont,
            text = Localization.stringsBundle.get("menu_exit"),
            verticalPadding = 10,
            onDown = { focusedItem = languageButton },
            onRight = { focusedItem = optionsLabel },
            onLeft = { exitGame() }
        )
        addGameElement(exitLabel)

        // The accent line shares the entries' x of 250 and starts hidden; moveSelectionTo and
        // refreshButtonPress later set its y, width and visibility.
        selectedMenuLine = createSelectableImage(
            x = 250, width = 2, texture = assets.selectionTexture,
            initialAlpha = 0.7f, visible = false
        )
        selectedMenuLine.setColor(Color(0.34f, 0.91f, 0.77f, 1f))
        addGameElement(selectedMenuLine)
    }

    /**
     * Keyboard input clears pointer highlights and hides the press indicator before the base class
     * moves focus.
     */
    override fun keyDown(keycode: Int): Boolean {
        resetLabelScales()
        buttonPress.setVisible(false)
        return super.keyDown(keycode)
    }

    /**
     * Overlays get the event first, as a MOUSE_MOVED action; the menu reacts only when none
     * consumes it.
     */
    override fun onPressUp(position: Point) {
        if (inputBlocked) return
        if (dispatchInput(BaseScene.InputAction.MOUSE_MOVED, position)) return
        super.onPressUp(position)
        resetLabelScales()
        updateSelectionAtPointer(position)
    }

    override fun onScrolled(position: Point, amountX: Int, amountY: Int) {
        if (inputBlocked) return
        if (dispatchInput(
                BaseScene.InputAction.MOUSE_SCROLLED,
                position,
                amountX,
                amountY
            )
        ) return
        super.onScrolled(position, amountX, amountY)
    }

    /**
     * Only the label under the pointer shrinks to the hover scale; the accent line is left
     * unchanged here.
     */
    override fun onPressDown(position: Point) {
        if (inputBlocked) return
        if (dispatchInput(BaseScene.InputAction.PRESS_DOWN, position)) return
        super.onPressDown(position)
        when {
            isPointerOverLabel(continueLabel, position) -> continueLabel.setFontScale(hoverFontScale)
            isPointerOverLabel(newLabel, position) -> newLabel.setFontScale(hoverFontScale)
            isPointerOverLabel(loadLabel, position) -> loadLabel.setFontScale(hoverFontScale)
            isPointerOverLabel(saveLabel, position) -> saveLabel.setFontScale(hoverFontScale)
            isPointerOverLabel(optionsLabel, position) -> optionsLabel.setFontScale(hoverFontScale)
            isPointerOverLabel(exitLabel, position) -> exitLabel.setFontScale(hoverFontScale)
        }
    }

    override fun onPressDragged(position: Point) {
        if (inputBlocked) return
        if (dispatchInput(BaseScene.InputAction.PRESS_MOVED, position)) return
        super.onPressDragged(position)
        resetLabelScales()
        updateSelectionAtPointer(position)
    }

    /**
     * Activation happens here, after overlays decline the PRESS_UP action. Menu entries are
     * checked before the corner buttons, and the build label accepts a 25-unit margin around its
     * bounds.
     */
    override fun onPressCancelled(position: Point) {
        if (inputBlocked) return
        if (dispatchInput(BaseScene.InputAction.PRESS_UP, position)) return
        super.onPressCancelled(position)
        resetLabelScales()
        when {
            isPointerOverLabel(continueLabel, position) -> beginLoadingGame()
            // Pointer activations pass false as the backScene flag, while the focus lambdas pass
            // true.
            isPointerOverLabel(newLabel, position) -> startNewGameAction(false)
            isPointerOverLabel(loadLabel, position) -> openLoadSave(false)
            isPointerOverLabel(saveLabel, position) -> loadSaveAction(false)
            isPointerOverLabel(optionsLabel, position) -> openOptionsMenu()
            isPointerOverLabel(exitLabel, position) -> exitGame()
            languageButton.contains(position) -> openLanguageSelect()
            garvavioButton.contains(position) -> showBackDialog()
            achievementsButton.contains(position) -> openAchievements()
            versionNumber.hitsWithMargin(position, 25) -> showErrorCode()
        }
    }

    /**
     * Applies the same highlight as moveSelectionTo to whichever label holds controller or
     * keyboard focus; buttons get only the base class behaviour.
     */
    override fun refreshButtonPress() {
        super.refreshButtonPress()
        val focused = focusedItem
        if (focused is NavigableLabel) {
            focused.setFontScale(hoverFontScale)
            selectedMenuLine.setY((focused.intY + focused.textHeight).toFloat())
            selectedMenuLine.setWidth(focused.textWidth.toFloat())
            selectedMenuLine.setVisible(true)
        }
    }

    /**
     * Runs the hand-off on the render thread. The flag is cleared first so that the scene switch
     * is queued only once. Empire art is chosen for every registered empire before switching: a
     * selectedIndex of -1 sends the player to choose an empire, and any other value opens the
     * galaxy with all stars queued.
     */
    override fun act(delta: Float) {
        super.act(delta)
        if (assetsReady) {
            assetsReady = false
            for (configuration in EmpireRegistry.empires) {
                val racePlural = configuration.raceId()
                val colorName = configuration.colorId()
                this.assets.selectEmpireArt(racePlural, colorName)
            }
            if (EmpireRegistry.selectedIndex == -1) {
                switchScene(SceneType.SELECT_PLAYER) {
                    getSelectPlayerScene().open()
                }
            } else {
                switchScene(SceneType.GALAXY) {
                    UcianaGame.starLayout.queueAllStars()
                    getGalaxyScene().prepare()
                    getGalaxyScene().show()
                }
            }
        }
    }

    /**
     * Releases the actors and overlays built in initialize, so it must not run before initialize.
     */
    override fun dispose() {
        super.dispose()
        menuGroup.clear()
        sun.clear()
        sun.dispose()
        planetSprite.dispose()
        backDialog.dispose()
        messageOverlay.dispose()
        selectedMenuLine.remove()
    }

    /**
     * Always returns false after handling, whether or not an overlay consumed the button.
     */
    override fun buttonDown(controller: Controller, buttonCode: Int): Boolean {
        if (dispatchInput(BaseScene.InputAction.PRESS_UP, controller = controller, buttonCode = buttonCode)) return false
        resetLabelScales()
        buttonPress.setVisible(false)
        super.buttonDown(controller, buttonCode)
        return false
    }

    /**
     * Restores focus to the entry named by section when newGameRequested is true; unknown sections
     * fall back to new game. When the flag is false, focus is left as it is.
     */
    fun returnFrom(newGameRequested: Boolean, section: String) {
        if (newGameRequested) {
            focusedItem = when (section) {
                "save"  -> saveLabel
                "load"  -> loadLabel
                "new"   -> newLabel
                else    -> newLabel
            }
            refreshButtonPress()
        }
    }

    /**
     * Back always exits the application, whatever the flag.
     */
    override fun back(flag: Boolean) {
        Gdx.app.exit()
    }
}
