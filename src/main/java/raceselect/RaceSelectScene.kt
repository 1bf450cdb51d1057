package raceselect

import app.core.Assets
import app.core.DesignResolution
import app.core.Localization
import app.empire.Empire2
import app.empire.EmpireInfo
import app.empire.EmpireRegistry
import app.empire.PlayerSetup
import app.empire.PlayerType
import app.empire.Trait
import app.game.IconType
import app.game.IconType2
import app.game.UiButton
import app.settings.Difficulty
import app.settings2.GameSettings
import app.turn.GameSetup
import com.badlogic.gdx.controllers.Controller
import com.badlogic.gdx.graphics.Color
import com.garvavio.uciana.UcianaGame
import com.garvavio.uciana.ui.scenes.BaseScene
import com.garvavio.uciana.ui.scenes.SceneType
import com.garvavio.uciana.ui.scenes.customizePerksScene
import com.garvavio.uciana.ui.scenes.getEmpireSelectScene
import com.garvavio.uciana.ui.scenes.getGalaxyScene
import com.garvavio.uciana.ui.scenes.getSelectPlayerScene
import dialogs.TextMessage
import galaxy.GalaxySize
import geometry.Point
import geometry.RandomUtil
import keyboard.KeyboardDialog
import keyboard.MessageOverlay
import kotlin.jvm.functions.Function0
import scene.BlankableIcon
import scene.Button
import scene.IconBadge
import scene.NavigableIcon
import scene.NavigableLabel
import scene.SelectableImage
import scene.containsPoint
import scene.createButton
import scene.createIconBadge
import scene.createLabel
import scene.createNavigableIcon
import scene.createTextureActor
import ui.empire.EmpireSelectionPanel

/**
 * The empire selection of a new game (SceneType.EMPIRE_SELECT), opened by the new game screen's
 * Next button with the chosen options (setNewGameOptions). Each human player in turn picks one of
 * the seven race columns of the EmpireSelectionPanel, the random slot or the custom slot (whose
 * perks, race and colour the CUSTOMIZE_PERKS screen sets) and may rename the empire; "Add player"
 * keeps the pick and lets the next human choose (a column taken that way is dimmed). Start builds
 * the seven PlayerSetups (the empires no human took stay NONE: GameSetup makes as many of them AI
 * as the chosen number of empires needs) and starts the game: the galaxy for one human, the
 * player selection for several. Back returns to the new game screen.
 */
class RaceSelectScene : BaseScene() {
    private lateinit var title: NavigableLabel
    private lateinit var backButton: BlankableIcon
    private lateinit var panel: EmpireSelectionPanel
    private lateinit var nameLabel: NavigableLabel
    private lateinit var renameIcon: IconBadge
    private lateinit var perksLabel: NavigableLabel
    /** The shown empire's colour behind its banner. */
    private lateinit var colorSwatch: SelectableImage
    private lateinit var bannerIcon: NavigableIcon
    private lateinit var addPlayerButton: Button
    private lateinit var startButton: Button
    private lateinit var keyboardOverlay: KeyboardDialog
    /** The number of empires in the new galaxy; 0 until setNewGameOptions. */
    private var empireCount = 0
    private var galaxySize: GalaxySize? = null
    private var difficulty: Difficulty? = null
    /** The per-game settings the new game screen collected. */
    private var settings: Map<*, *> = emptyMap<Any, Any>()
    private var galaxySeed = ""
    /** The empires the earlier human players took, by slot (empire id); null where none did. */
    private var taken = arrayOfNulls<PlayerSetup>(7)
    /** The current player's pick: a column 0 to 6, RANDOM_SLOT or CUSTOM_SLOT. */
    private var selected = GameSettings.INSTANCE.lastSelectedEmpire
    /** The empire names, by column; a rename changes the selected one. */
    private var names = Array(7) { raceName(it) }
    private var customName = Localization.stringsBundle.get("empire_select_custom")
    /** The custom empire's perks, the custom race's own two until the perks screen changes them. */
    private var customPerks: List<Trait> = Empire2.entries[customRace()].attributes

    override fun initialize(assets: Assets) {
        super.initialize(assets)
        // Panel children use a 1280-wide layout.
        val left = (DesignResolution.getDesignWidth() - 1280) / 2
        title = createLabel(
            x = 30, y = 25, font = assets.titleFont,
            text = Localization.stringsBundle.get("empire_select_header"),
        )
        addGameElement(title)
        panel = EmpireSelectionPanel()
        panel.setPosition(left + (1280 - panel.panelWidth) / 2, 130f)
        addGameElement(panel)
        colorSwatch = createTextureActor(x = left + 120, y = 330, width = 120, height = 86, texture = assets.plainTexture())
        addGameElement(colorSwatch)
        bannerIcon = createNavigableIcon(x = left + 142, y = 335, icon = IconType.NONE, size = 75)
        addGameElement(bannerIcon)
        nameLabel = createLabel(x = left + 260, y = 335, font = assets.headerFont, text = "")
        addGameElement(nameLabel)
        renameIcon = createIconBadge(x = left + 260, y = 330, type = IconType2.RENAME)
        addGameElement(renameIcon)
        perksLabel = createLabel(x = left + 260, y = 385, font = assets.labelFont, text = "")
        addGameElement(perksLabel)
        addGameElement(buttonPress)
        backButton = createButton(x = DesignResolution.getDesignWidth() - 120, type = UiButton.CLOSE)
        backButton.setCenterAnchor { back() }
        addGameElement(backButton)
        addButton(backButton)
        addPlayerButton = Button(
            DesignResolution.getDesignWidth() - 620, 645, Color.WHITE, Color.BLACK,
            Localization.stringsBundle.get("empire_select_add_player"), assets.buttonFont(),
            Color.BLACK, Color.WHITE, 300, 75, false, true, 0, 0,
            {}, {}, {}, {}, { addPlayer() },
        )
        addGameElement(addPlayerButton)
        startButton = Button(
            DesignResolution.getDesignWidth() - 300, 645, Color.WHITE, Color.BLACK,
            Localization.stringsBundle.get("empire_select_start"), assets.buttonFont(),
            Color.BLACK, Color.WHITE, 300, 75, false, true, 0, 0,
            {}, {}, {}, {}, { start() },
        )
        addGameElement(startButton)
        // Keyboard and controller input focus the start button first.
        itemFactory = { startButton }
        keyboardOverlay = KeyboardDialog(this, check = { checkName(it) }, execute = { rename(it) })
        overlays.addOverlay(keyboardOverlay)
        messageOverlay = MessageOverlay(this)
        overlays.addOverlay(messageOverlay)
        // Added last, so the fade covers everything else.
        addActor(fade)
        refresh()
    }

    fun setNewGameOptions(
        empireCount: Int,
        size: GalaxySize,
        difficulty: Difficulty,
        settings: Map<*, *>,
        seed: String,
    ) {
        this.empireCount = empireCount
        this.galaxySize = size
        this.difficulty = difficulty
        this.settings = settings
        this.galaxySeed = seed
        refresh()
    }

    /**
     * A press on a column, the random slot (-2) or the custom slot (-3) of the panel: [index]
     * becomes the current pick, then [onSelected] shows it.
     */
    fun selectSlot(index: Int, onSelected: Function0<*>) {
        selected = index
        if (index in 0..6) GameSettings.INSTANCE.lastSelectedEmpire = index
        refresh()
        onSelected.invoke()
    }

    /** Shows the picked column's empire. */
    fun setEmpire() {
        showPick()
    }

    /** Shows the random slot: its empire is drawn from the free columns when it is kept. */
    fun setRandomEmpire() {
        showPick()
    }

    /** The custom slot opens the custom empire's screen, which comes back here when done. */
    fun setCustomEmpire() {
        showPick()
        if (inputBlocked) return
        inputBlocked = true
        val previous = this
        switchScene(SceneType.CUSTOMIZE_PERKS) {
            customizePerksScene.setPerks(customPerks) { perks ->
                getEmpireSelectScene().returnFromPerks(previous, perks)
            }
        }
    }

    /** A press on a dimmed column: another human player has that empire. */
    fun handleSecondaryPress() {
        showMessage(TextMessage(Localization.stringsBundle.get("empire_select_taken")))
    }

    /** Takes over the picks of the scene that opened the perks screen, with the perks chosen there. */
    private fun returnFromPerks(previous: RaceSelectScene, perks: List<Trait>) {
        empireCount = previous.empireCount
        galaxySize = previous.galaxySize
        difficulty = previous.difficulty
        settings = previous.settings
        galaxySeed = previous.galaxySeed
        taken = previous.taken
        names = previous.names
        customName = previous.customName
        customPerks = perks
        selected = CUSTOM_SLOT
        refresh()
    }

    private fun humanCount(): Int = taken.count { it != null }

    /** The panel, the title and the shown pick after any change. */
    private fun refresh() {
        if (!::panel.isInitialized) return
        val infos = Array(7) { slot ->
            val color = taken[slot]?.color ?: slot
            assets.setPlayerColor(slot, color)
            EmpireInfo(Empire2.entries[slot].name.lowercase(), color, taken[slot]?.type ?: PlayerType.NONE)
        }
        panel.setEmpires(selected, infos)
        title.setText(
            if (humanCount() == 0) Localization.stringsBundle.get("empire_select_header")
            else Localization.stringsBundle.format("empire_select_player", humanCount() + 1),
        )
        // One more human may join while the empires chosen on the new game screen allow it.
        addPlayerButton.isVisible = humanCount() + 1 < empireCount
        showPick()
    }

    private fun showPick() {
        if (!::nameLabel.isInitialized) return
        val perks: List<Trait>
        when (selected) {
            RANDOM_SLOT -> {
                nameLabel.setText(Localization.stringsBundle.get("empire_select_random"))
                perks = emptyList()
                showColors(-1, -1)
            }
            CUSTOM_SLOT -> {
                nameLabel.setText(customName)
                perks = customPerks
                showColors(GameSettings.INSTANCE.customEmpireColor, GameSettings.INSTANCE.customEmpireBanner)
            }
            else -> {
                nameLabel.setText(names[selected])
                perks = Empire2.entries[selected].attributes
                showColors(selected, selected)
            }
        }
        renameIcon.isVisible = selected != RANDOM_SLOT
        renameIcon.placeX(nameLabel.intX + nameLabel.textWidth + 15)
        perksLabel.setText(perks.joinToString("\n") { perkName(it) })
    }

    /** The colour and the banner of two presets (Empire2 positions); -1 hides them. */
    private fun showColors(color: Int, banner: Int) {
        colorSwatch.isVisible = color != -1
        bannerIcon.isVisible = banner != -1
        if (color != -1) colorSwatch.color = Color(Empire2.entries[Math.floorMod(color, 7)].getEmpireColor())
        if (banner != -1) bannerIcon.setIcon(IconType.fromIconIndex(Math.floorMod(banner, 7)))
    }

    private fun checkName(name: String): String? =
        if (name.isBlank()) Localization.stringsBundle.get("empire_select_name_empty") else null

    private fun rename(name: String) {
        when (selected) {
            RANDOM_SLOT -> return
            CUSTOM_SLOT -> customName = name
            else -> names[selected] = name
        }
        showPick()
    }

    private fun openRename() {
        if (selected == RANDOM_SLOT) return
        RandomUtil.clickFeedback()
        val name = if (selected == CUSTOM_SLOT) customName else names[selected]
        keyboardOverlay.openWithText("renameEmpire", Localization.stringsBundle.get("empire_select_rename"), name)
        keyboardOverlay.show()
    }

    /**
     * The current player's pick as a human PlayerSetup, or null with a message when another human
     * has its empire. The random slot draws one of the free columns.
     */
    private fun currentSetup(): PlayerSetup? {
        val colors = taken.mapNotNull { it?.color }
        val setup = when (selected) {
            RANDOM_SLOT -> {
                val free = (0 until 7).filter { taken[it] == null }
                val slot = free[RandomUtil.nextInt(free.size)]
                val perks = if (GameSettings.INSTANCE.randomEmpirePerk == 1) randomPerks() else Empire2.entries[slot].attributes
                PlayerSetup(PlayerType.HUMAN, slot, perks, names[slot], freeColor(slot, colors))
            }
            CUSTOM_SLOT -> {
                val race = customRace()
                PlayerSetup(PlayerType.HUMAN, race, customPerks, customName, freeColor(GameSettings.INSTANCE.customEmpireColor, colors),
                    Math.floorMod(GameSettings.INSTANCE.customEmpireShipStyle, Empire2.entries.size))
            }
            else -> PlayerSetup(PlayerType.HUMAN, selected, Empire2.entries[selected].attributes, names[selected], freeColor(selected, colors))
        }
        if (taken[setup.homeworldIndex] != null) {
            handleSecondaryPress()
            return null
        }
        return setup
    }

    /** Keeps the current pick for this player; the next human picks from the empires left. */
    private fun addPlayer() {
        if (humanCount() + 1 >= empireCount) return
        val setup = currentSetup() ?: return
        RandomUtil.pressFeedback()
        taken[setup.homeworldIndex] = setup
        selected = (0 until 7).first { taken[it] == null }
        refresh()
    }

    /** Starts the game with the picks, then shows the galaxy (one human) or the player selection. */
    private fun start() {
        if (inputBlocked) return
        val setup = currentSetup() ?: return
        RandomUtil.pressFeedback()
        taken[setup.homeworldIndex] = setup
        GameSetup.INSTANCE.startNewGame(
            galaxySize!!, empireCount, playerSetups(taken), difficulty!!, settings, galaxySeed,
        )
        for (empire in EmpireRegistry.empires) assets.selectEmpireArt(empire.raceId(), empire.colorId())
        inputBlocked = true
        // GameSetup selects the one human; with several, none is selected until one is picked.
        if (EmpireRegistry.selectedIndex == -1) {
            switchScene(SceneType.SELECT_PLAYER) { getSelectPlayerScene().open() }
        } else {
            val selected = EmpireRegistry.getSelectedEmpire()
            assets.selectEmpireArt(selected.raceId(), selected.colorId())
            switchScene(SceneType.GALAXY) {
                UcianaGame.starLayout.queueAllStars()
                getGalaxyScene().prepare()
                getGalaxyScene().show()
            }
        }
    }

    /**
     * Goes back to the new game screen, which reads its selectors from the stored settings.
     * A second back while the scene is being left does nothing.
     */
    override fun back(immediate: Boolean) {
        if (inputBlocked) return
        inputBlocked = true
        switchScene(SceneType.NEW_GAME) {}
    }

    override fun keyTyped(character: Char): Boolean {
        if (keyboardOverlay.isVisible) keyboardOverlay.typeChar(character) else return super.keyTyped(character)
        return true
    }

    // Overlays (the message box, the keyboard) take the input first while one is visible.

    override fun onPressDown(position: Point) {
        if (inputBlocked || dispatchInput(BaseScene.InputAction.PRESS_DOWN, position)) return
        super.onPressDown(position)
        panel.highlightAt(position)
    }

    /** The pointer moves without a press (hover). */
    override fun onPressUp(position: Point) {
        if (inputBlocked || dispatchInput(BaseScene.InputAction.MOUSE_MOVED, position)) return
        super.onPressUp(position)
        startButton.reset()
        addPlayerButton.reset()
        panel.previewAt(position)
        if (containsPoint(startButton, position)) startButton.showHighlight()
        if (containsPoint(addPlayerButton, position)) addPlayerButton.showHighlight()
    }

    override fun onPressDragged(position: Point) {
        if (inputBlocked || dispatchInput(BaseScene.InputAction.PRESS_MOVED, position)) return
        super.onPressDragged(position)
        panel.previewAtDrag(position)
    }

    /** The press ends here: the click. */
    override fun onPressCancelled(position: Point) {
        if (inputBlocked || dispatchInput(BaseScene.InputAction.PRESS_UP, position)) return
        super.onPressCancelled(position)
        startButton.reset()
        addPlayerButton.reset()
        when {
            backButton.contains(position) -> back()
            containsPoint(startButton, position) -> start()
            containsPoint(addPlayerButton, position) -> addPlayer()
            containsPoint(renameIcon, position) || nameLabel.hitsWithMargin(position, 10) -> openRename()
            else -> panel.selectAt(position)
        }
    }

    override fun buttonDown(controller: Controller, buttonCode: Int): Boolean {
        val action = BaseScene.InputAction.CONTROLLER_BUTTON_PRESSED
        if (dispatchInput(action, controller = controller, buttonCode = buttonCode)) return true
        return super.buttonDown(controller, buttonCode)
    }

    override fun dispose() {
        panel.dispose()
        startButton.dispose()
        addPlayerButton.dispose()
        keyboardOverlay.dispose()
        messageOverlay.dispose()
        super.dispose()
    }

    companion object {
        /** The panel's index of the random slot. */
        const val RANDOM_SLOT = -2
        /** The panel's index of the custom slot. */
        const val CUSTOM_SLOT = -3

        /** The race of the custom empire (a position in Empire2.entries), as its screen stored it. */
        fun customRace(): Int = Math.floorMod(GameSettings.INSTANCE.customEmpireRace, Empire2.entries.size)

        fun raceName(race: Int): String =
            Localization.stringsBundle.get("race_name_" + Empire2.entries[race].name.lowercase())

        fun perkName(perk: Trait): String = Localization.stringsBundle.get("perk_" + perk.name.lowercase())

        /** Two distinct perks drawn at random. */
        fun randomPerks(): List<Trait> {
            val pool = Trait.entries.toMutableList()
            val first = pool.removeAt(RandomUtil.nextInt(pool.size))
            return listOf(first, pool[RandomUtil.nextInt(pool.size)])
        }

        /** [wanted] unless another empire already wears it, else the first colour nobody wears. */
        private fun freeColor(wanted: Int, used: List<Int>): Int =
            if (wanted !in used) wanted else (0 until 7).first { it !in used }

        /**
         * The seven setups GameSetup.startNewGame takes: the humans' picks in their slots, every
         * other slot an empty one (NONE) of its own race, named after it, wearing its own colour
         * unless a human took that colour (then the first colour left).
         */
        @JvmStatic
        fun playerSetups(humans: Array<PlayerSetup?>): Array<PlayerSetup> {
            val used = humans.mapNotNull { it?.color }.toMutableList()
            return Array(7) { slot ->
                humans[slot] ?: PlayerSetup(
                    PlayerType.NONE, slot, Empire2.entries[slot].attributes, raceName(slot), freeColor(slot, used),
                ).also { used += it.color }
            }
        }
    }
}
