package app.newgame

import app.core.Localization
import app.game.IconType
import app.game.IconType2
import app.input.KeyBindingWidget
import app.input.OptionSelector
import app.settings.Difficulty
import app.settings2.GameSettings
import app.settings2.SettingKey
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.garvavio.uciana.ui.scenes.BaseScene
import galaxy.GalaxySize
import scene.Anchored
import scene.NavigableLabel
import scene.b
import scene.g
import scene.m

class NewGameScene : BaseScene() {


    /**
     * These helpers take the scene explicitly as l1 so that the lambdas in the build methods can
     * pass this. Most of them only move focus or open a selector; the public ones forward to a
     * private helper with the same argument.
     */
    companion object {
        private fun focusDiplomaticOptionsSelector(l1: NewGameScene) {
            l1.setFocusedItem(l1.diplomaticOptionsSelector)
        }

        private fun applyNebulaElement(l1: NewGameScene, element: Anchored) {
            l1.setFocusedItem(element)
        }

        fun selectTechItemEntry(l1: NewGameScene, item: KeyBindingWidget) {
            selectTechItem(l1, item)
        }

        private fun applyBlackholeElement(l1: NewGameScene, element: Anchored) {
            l1.setFocusedItem(element)
        }

        private fun focusSizeSelector(l1: NewGameScene) {
            l1.setFocusedItem(l1.sizeSelector)
        }

        private fun aiAppearanceElement(l1: NewGameScene, element: Anchored) {
            l1.setFocusedItem(element)
        }

        private fun attackOptionsToDiplomatic(l1: NewGameScene) {
            l1.setFocusedItem(l1.diplomaticOptionsSelector)
        }

        private fun focusGalaxySeedDisplay(l1: NewGameScene) {
            l1.setFocusedItem(l1.galaxySeedDisplay)
        }

        private fun applyAttackOptionsElement(l1: NewGameScene, element: Anchored) {
            l1.setFocusedItem(element)
        }

        fun aiAppearanceEntry(l1: NewGameScene, element: Anchored) {
            aiAppearanceElement(l1, element)
        }

        private fun attackOptionsToStartingPositions(l1: NewGameScene) {
            l1.setFocusedItem(l1.startingPositionsSelector)
        }

        private fun addRandomEventsSelector(l1: NewGameScene) {
            l1.openSelector(l1.randomEventsSelector, true)
        }

        private fun applyPressElement(l1: NewGameScene, element: Anchored) {
            l1.setFocusedItem(element)
        }

        fun applyNebulaEntry(l1: NewGameScene, element: Anchored) {
            applyNebulaElement(l1, element)
        }

        fun selectBlackholesMore(l1: NewGameScene, element: Anchored) {
            onBlackholesMoreSelected(l1, element)
        }

        private fun attackOptionsToDifficulty(l1: NewGameScene) {
            l1.setFocusedItem(l1.difficultySelector)
        }

        private fun applySystemObjectElement(l1: NewGameScene, element: Anchored) {
            l1.setFocusedItem(element)
        }

        fun selectSizeEntry(l1: NewGameScene, element: Anchored) {
            selectSizeElement(l1, element)
        }

        fun selectRandomEventEntry(l1: NewGameScene, element: Anchored) {
            selectRandomEventElement(l1, element)
        }

        fun showGalaxyOptionEntry(l1: NewGameScene, element: Anchored) {
            showGalaxyOption(l1, element)
        }

        private fun attackOptionsToGalaxySeed(l1: NewGameScene) {
            l1.setFocusedItem(l1.galaxySeedDisplay)
        }

        private fun applyNumberOfEmpiresElement(l1: NewGameScene, element: Anchored) {
            l1.setFocusedItem(element)
        }

        fun selectNebulaEntry(l1: NewGameScene, element: Anchored) {
            selectNebulaElement(l1, element)
        }

        private fun openAttackOptionsSelector(l1: NewGameScene) {
            l1.openSelector(l1.attackOptionsSelector, true)
        }

        private fun applyEconomyElement(l1: NewGameScene, element: Anchored) {
            l1.setFocusedItem(element)
        }

        fun selectDiplomaticEntry(l1: NewGameScene, element: Anchored) {
            selectDiplomaticElement(l1, element)
        }

        fun selectBlackholesLess(l1: NewGameScene, element: Anchored) {
            onBlackholesLessSelected(l1, element)
        }

        fun showSeedKeyboardFor(l1: NewGameScene) {
            l1.showSeedKeyboard()
        }

        private fun blackholesToDifficulty(l1: NewGameScene) {
            l1.setFocusedItem(l1.difficultySelector)
        }
    }

    /**
     * Each selector is assigned only inside its build method; these fields stay unset until that
     * method runs.
     */
    private lateinit var blackholesSelector: OptionSelector
    private lateinit var spaceRiftsSelector: OptionSelector
    private lateinit var wormholesSelector: OptionSelector
    private lateinit var aiAppearanceSelector: OptionSelector
    private lateinit var randomEventsSelector: OptionSelector
    private lateinit var diplomaticOptionsSelector: OptionSelector
    private lateinit var attackOptionsSelector: OptionSelector
    private lateinit var startingPositionsSelector: OptionSelector
    private lateinit var techProgressionSelector: OptionSelector
    private lateinit var systemObjectPercentSelector: OptionSelector
    private lateinit var ascendedSelector: OptionSelector
    private lateinit var pressSprite: Image
    private lateinit var galaxySeedDisplay: NavigableLabel
    private lateinit var sizeSelector: OptionSelector
    private lateinit var numberOfEmpiresSelector: OptionSelector
    private lateinit var difficultySelector: OptionSelector

    private fun buildAttackOptions() {
        // Each directional lambda moves focus to a neighbouring element, except right, which opens
        // this selector's own option list.
        attackOptionsSelector = (OptionSelector(
            this,
            SettingKey.ATTACK_OPTIONS,
            Localization.stringsBundle.get("new_attack_options"),
            Localization.stringsBundle.get("new_attack_options_descriptions"),
            386,
            355,
            setup = { attackOptionsToDiplomatic(this) },
            down = { attackOptionsToStartingPositions(this) },
            up = { attackOptionsToDifficulty(this) },
            left = { attackOptionsToGalaxySeed(this) },
            right = { openAttackOptionsSelector(this) })).also { addGameElement(it) }
        val bothItems = KeyBindingWidget(0, 8, 10).apply {
            addActor(b(alpha = 0.7f, lineWidth = 2, height = 100))
            addActor(g(20, 5, iconType = IconType.ATTACK, width = 60, height = 43))
            // The two 43 px icons sit at y = 5 and y = 49, covering 5 to 48 and 49 to 92, so they
            // stack with a 1 px gap inside the 100-high background.
            addActor(g(20, 49, iconType = IconType.AUTO_ATTACK, width = 60, height = 43))
        }
        attackOptionsSelector.addItem(
            bothItems,
            g(
                height = 120,
                bitmapFont = assets.labelFont(),
                text = Localization.stringsBundle.get("new_attack_options_both"),
                alignment = 2,
                wrap = true,
                wrapWidth = 125
            ).apply { setIntX(50 - width.toInt() / 2) },
            { req -> selectAttackBoth(this, req) }
        )
        val autoOnlyItems = KeyBindingWidget(1, 8, 10).apply {
            addActor(b(alpha = 0.7f, lineWidth = 2, height = 100))
            addActor(g(20, 20, iconType = IconType.AUTO_ATTACK, width = 60, height = 43))
        }
        attackOptionsSelector.addItem(
            autoOnlyItems,
            g(
                height = 120,
                bitmapFont = assets.labelFont(),
                text = Localization.stringsBundle.get("new_attack_options_only_auto_battle"),
                alignment = 2,
                wrap = true,
                wrapWidth = 125
            ).apply { setIntX(50 - width.toInt() / 2) },
            { req -> selectAttackAutoOnly(this, req) }
        )
    }

    private fun buildBlackholeOptions() {
        // The selector is registered with the scene first, then the four frequency items are added
        // in display order: none, less, normal, more.
        blackholesSelector = (OptionSelector(
            this,
            SettingKey.BLACKHOLES_LEVEL,
            Localization.stringsBundle.get("new_blackholes"),
            Localization.stringsBundle.get("new_blackhole_selector_message"),
            554,
            140,
            setup = { blackholesToDifficulty(this) },
            down = { showSpaceRiftsSelector(this) },
            up = { focusMenuButton2(this) },
            left = { showStartingPositionsSelector(this) },
            right = { showWormholesSelector(this) })).also { addGameElement(it) }
        val noItems = KeyBindingWidget(
            keyBindingElement = 0,
            height = 8,
            width = 10,
        ).apply {
            addActor(b(alpha = 0.7f, lineWidth = 2, height = 100))
            val noSphere =
                m(20, 20, size = 60, image = assets.blackholeImage())
            // The origin is half of the 60 px size, so the rotation turns the image about its own
            // centre; without it, the image would swing around its bottom-left corner.
            noSphere.setOrigin(30f, 30f)
            // One full turn every 6 seconds (60 degrees per second), repeated until the action is
            // removed.
            noSphere.addAction(Actions.forever(Actions.rotateBy(360f, 6f)))
            addActor(noSphere)
            // Added after the sphere so scene2d draws it on top; the no-entry mark covers the
            // spinning hole.
            addActor(b(20, 20, iconType = IconType2.NOT_ALLOWED, originSize = 60))
        }
        blackholesSelector.addItem(
            element = noItems,
            descriptionLabel = g(
                height = 120,
                bitmapFont = assets.labelFont(),
                text = Localization.stringsBundle.get("blackhole_frequency_none")
            ).apply {
                // Centres the label on the 100-wide item: a text width of 80 gives x = 10, so it
                // spans 10 to 90 around the midpoint 50.
                setIntX(50 - (textWidth / 2))
            },
            previewProcessor = { req -> selectBlackholesNone(this, req) }
        )
        val manyItems1 = KeyBindingWidget(5, 8, 10).apply {
            addActor(b(alpha = 0.7f, lineWidth = 2, height = 100))
            val bI1 = m(20, 20, size = 60, image = assets.blackholeImage())
            bI1.setOrigin(30f, 30f)
            bI1.addAction(Actions.forever(Actions.rotateBy(360f, 6f)))
            addActor(bI1)
        }
        blackholesSelector.addItem(manyItems1, g(height = 120, bitmapFont = assets.labelFont(), text = Localization.stringsBundle.get("blackhole_frequency_less")).apply { setIntX(50 - (textWidth / 2)) },
            { req -> selectBlackholesLess(this, req) }
        )
        // The two holes overlap: one covers 5 to 65 and the other 30 to 90 on each axis.
        val manyItems2 = KeyBindingWidget(10, 96, 10).apply {
            addActor(b(alpha = 0.7f, lineWidth = 2, height = 100))
            val bI2 = m(5, 5, size = 60, image = assets.blackholeImage())
            bI2.setOrigin(30f, 30f)
            bI2.addAction(Actions.forever(Actions.rotateBy(360f, 6f)))
            addActor(bI2)
            val bI3 = m(30, 30, size = 60, image = assets.blackholeImage())
            bI3.setOrigin(30f, 30f)
            bI3.addAction(Actions.forever(Actions.rotateBy(360f, 6f)))
            addActor(bI3)
        }
        blackholesSelector.addItem(manyItems2, g(height = 120, bitmapFont = assets.labelFont(), text = Localization.stringsBundle.get("blackhole_frequency_normal")).apply { setIntX(50 - (textWidth / 2)) },
            { req -> selectBlackholesNormal(this, req) }
        )
        // Three 60 px holes at x = 0, 20 and 40 together span exactly 0 to 100, filling the item's
        // width.
        val manyItems = KeyBindingWidget(15, 184, 10).apply {
            addActor(b(alpha = 0.7f, lineWidth = 2, height = 100))
            val bI1 = m(0, 5, size = 60, image = assets.blackholeImage())
            bI1.setOrigin(30f, 30f)
            bI1.addAction(Actions.forever(Actions.rotateBy(360f, 6f)))
            addActor(bI1)
            val bI2 = m(20, 35, size = 60, image = assets.blackholeImage())
            bI2.setOrigin(30f, 30f)
            bI2.addAction(Actions.forever(Actions.rotateBy(360f, 6f)))
            addActor(bI2)
            val bI3 = m(40, 10, size = 60, image = assets.blackholeImage())
            bI3.setOrigin(30f, 30f)
            bI3.addAction(Actions.forever(Actions.rotateBy(360f, 6f)))
            addActor(bI3)
        }
        blackholesSelector.addItem(manyItems, g(height = 120, bitmapFont = assets.labelFont(), text = Localization.stringsBundle.get("blackhole_frequency_more")).apply { setIntX(50 - (textWidth / 2)) },
            { req -> selectBlackholesMore(this, req) }
        )
    }

    private fun applySeed(seed: String) {
        setGalaxySeed(seed)
    }

    /**
     * All selectors must already be built, because reading a lateinit field before assignment
     * throws UninitializedPropertyAccessException.
     */
    private fun syncSelectorsFromSettings() {
        val cachedValues = GalaxySize.entries
        // The stored galaxy size is used as an index into the enum entries, so a value outside 0
        // until entries.size throws IndexOutOfBoundsException instead of falling back.
        sizeSelector.setSelected(cachedValues.get(GameSettings.galaxySize))
        numberOfEmpiresSelector.setSelected(GameSettings.getNumberOfPlayers())
        // Difficulty is also read as an entries index, with the same range rule as the galaxy
        // size.
        difficultySelector.setSelected(Difficulty.entries[GameSettings.getDifficulty()])
        blackholesSelector.setSelected(GameSettings.getBlackholesLevel())
        spaceRiftsSelector.setSelected(GameSettings.getSpaceRiftsLevel())
        wormholesSelector.setSelected(GameSettings.getWormholesLevel())
        aiAppearanceSelector.setSelected(GameSettings.getAiAppearance())
        // Random events are read through the generic key lookup with an explicit default, unlike
        // the other settings, which have dedicated getters.
        randomEventsSelector.setSelected(GameSettings.isOptionOnWithDefault(SettingKey.RANDOM_EVENTS, 1))
        diplomaticOptionsSelector.setSelected(GameSettings.getDiplomaticOptions())
        attackOptionsSelector.setSelected(GameSettings.getAttackOptions())
        startingPositionsSelector.setSelected(GameSettings.getStartingPositions())
        techProgressionSelector.setSelected(GameSettings.getTechProgression())
        systemObjectPercentSelector.setSelected(GameSettings.getSystemObjectPercent())
        ascendedSelector.setSelected(GameSettings.getAscendedSetting())
    }

}
