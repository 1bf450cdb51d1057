package app.newgame

import app.core.Localization
import app.game.BadgeIconType
import app.game.IconType
import app.input.KeyBindingWidget
import app.input.OptionSelector
import app.settings2.SettingKey
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.garvavio.uciana.ui.scenes.BaseScene
import geometry.Point
import scene.Button
import scene.IconBadge
import scene.MenuButton
import scene.NavigableLabel
import scene.containsPoint
import scene.createIconBadge
import scene.createImage
import scene.createLabel
import scene.createNavigableIcon

/**
 * The setup screen for a new game. Each galaxy and rule option has its own selector, and a seed
 * field sits alongside them.
 */
class NewGameScene : BaseScene() {
    private lateinit var menuButton: MenuButton
    private lateinit var nextButton: Button

    private lateinit var galaxySeedDisplay: NavigableLabel
    private lateinit var seedEditIcon: IconBadge

    private lateinit var sizeSelector: OptionSelector
    private lateinit var numberOfEmpiresSelector: OptionSelector
    private lateinit var difficultySelector: OptionSelector
    private lateinit var ascendedSelector: OptionSelector

    private lateinit var diplomaticOptionsSelector: OptionSelector
    private lateinit var attackOptionsSelector: OptionSelector

    private lateinit var blackholesSelector: OptionSelector
    private lateinit var spaceRiftsSelector: OptionSelector
    private lateinit var wormholesSelector: OptionSelector
    private lateinit var aiAppearanceSelector: OptionSelector
    private lateinit var randomEventsSelector: OptionSelector

    private lateinit var techProgressionSelector: OptionSelector
    private lateinit var startingPositionsSelector: OptionSelector
    private lateinit var systemObjectPercentSelector: OptionSelector
    /**
     * Serves as the underline shown under the galaxy seed when it is pressed. It is hidden until
     * handleSelection shows it.
     */
    private lateinit var selectedMenuLine: Image

    /**
     * Marks the control under the pressed point: highlights the next button,
     * places the press sprite on a selector, or underlines the galaxy seed.
     */
    private fun handleSelection(pressPoint: Point) {
        // Checks run in this order and only the first hit acts, so where controls overlap the
        // earlier one in the chain takes the press.
        if (containsPoint(this.nextButton, pressPoint)) {
            this.nextButton.showHighlight()
        } else if (this.sizeSelector.isPositionInside(pressPoint)) {
            placePressSprite(this.sizeSelector.x.toFloat(), this.sizeSelector.y.toFloat())
        } else if (this.numberOfEmpiresSelector.isPositionInside(pressPoint)) {
            placePressSprite(this.numberOfEmpiresSelector.x.toFloat(), this.numberOfEmpiresSelector.y.toFloat())
        } else if (this.difficultySelector.isPositionInside(pressPoint)) {
            placePressSprite(this.difficultySelector.x.toFloat(), this.difficultySelector.y.toFloat())
        } else if (this.blackholesSelector.isPositionInside(pressPoint)) {
            placePressSprite(this.blackholesSelector.x.toFloat(), this.blackholesSelector.y.toFloat())
        } else if (this.spaceRiftsSelector.isPositionInside(pressPoint)) {
            placePressSprite(this.spaceRiftsSelector.x.toFloat(), this.spaceRiftsSelector.y.toFloat())
        } else if (this.wormholesSelector.isPositionInside(pressPoint)) {
            placePressSprite(this.wormholesSelector.x.toFloat(), this.wormholesSelector.y.toFloat())
        } else if (this.aiAppearanceSelector.isPositionInside(pressPoint)) {
            placePressSprite(this.aiAppearanceSelector.x.toFloat(), this.aiAppearanceSelector.y.toFloat())
        } else if (this.randomEventsSelector.isPositionInside(pressPoint)) {
            placePressSprite(this.randomEventsSelector.x.toFloat(), this.randomEventsSelector.y.toFloat())
        } else if (this.diplomaticOptionsSelector.isPositionInside(pressPoint)) {
            placePressSprite(this.diplomaticOptionsSelector.x.toFloat(), this.diplomaticOptionsSelector.y.toFloat())
        } else if (this.attackOptionsSelector.isPositionInside(pressPoint)) {
            placePressSprite(this.attackOptionsSelector.x.toFloat(), this.attackOptionsSelector.y.toFloat())
        } else if (this.startingPositionsSelector.isPositionInside(pressPoint)) {
            placePressSprite(this.startingPositionsSelector.x.toFloat(), this.startingPositionsSelector.y.toFloat())
        } else if (this.techProgressionSelector.isPositionInside(pressPoint)) {
            placePressSprite(this.techProgressionSelector.x.toFloat(), this.techProgressionSelector.y.toFloat())
        } else if (this.systemObjectPercentSelector.isPositionInside(pressPoint)) {
            placePressSprite(this.systemObjectPercentSelector.x.toFloat(), this.systemObjectPercentSelector.y.toFloat())
        } else if (this.ascendedSelector.isPositionInside(pressPoint)) {
            placePressSprite(this.ascendedSelector.x.toFloat(), this.ascendedSelector.y.toFloat())
        } else if (!this.galaxySeedDisplay.isPointInside(pressPoint) && !containsPoint(this.seedEditIcon, pressPoint)) {
        } else {
            // Reached only when the press falls on the galaxy seed label or its edit icon. Presses
            // that hit no control leave every marker untouched.
            this.selectedMenuLine.x = (this.galaxySeedDisplay.x.toFloat())
            // The line is sized and placed from the label's current text, so it follows seed text
            // of any length. For example, a label at y = 300 with textHeight 20 puts the line at y
            // = 320.
            val lineY = this.galaxySeedDisplay.y.toFloat() + this.galaxySeedDisplay.textHeight
            this.selectedMenuLine.y = lineY
            this.selectedMenuLine.width = (this.galaxySeedDisplay.textWidth.toFloat())
            this.selectedMenuLine.isVisible = true
        }
    }

    companion object {
        /**
         * Lets code outside the scene start the game through its companion without reaching into
         * the instance.
         */
        fun launchGame(scene: NewGameScene) {
            scene.startGame()
        }

        private fun showSpaceRiftsSelector(scene: NewGameScene) {
            scene.setFocusedItem(scene.spaceRiftsSelector)
        }

        private fun showBlackholesSelector(scene: NewGameScene) {
            scene.setFocusedItem(scene.blackholesSelector)
        }

        private fun getSizeSelector(scene: NewGameScene): OptionSelector {
            return scene.sizeSelector
        }

        /**
         * This has the same effect as focusMenuButton: both move focus to the menu button.
         */
        private fun selectMenuButton(scene: NewGameScene) {
            scene.setFocusedItem(scene.menuButton)
        }

        private fun showWormholesSelector(scene: NewGameScene) {
            scene.setFocusedItem(scene.wormholesSelector)
        }

        private fun showStartingPositionsSelector(scene: NewGameScene) {
            scene.setFocusedItem(scene.startingPositionsSelector)
        }

        private fun focusMenuButton(scene: NewGameScene) {
            scene.setFocusedItem(scene.menuButton)
        }
    }

    /**
     * @param seed the seed phrase
     * @return warning message if the seed is shorter than eight characters
     */
    private fun checkSeedLength(seed: String): String? {
        // Exactly eight characters passes. A seven-character seed such as "abcdefg" gets the
        // localized warning.
        return if (seed.length >= 8) null else Localization.stringsBundle.get("galaxy_seed_length_warning")
    }

    private fun buildSpaceRiftsSection() {
        val title = Localization.stringsBundle.get("new_space_rifts")
        val message = Localization.stringsBundle.get("new_space_rift_selector_message")
        // Placed at 722, 140. Each direction hands focus to a neighbouring control, which keeps
        // keyboard and controller navigation consistent with the layout.
        val rect = OptionSelector(
            this,
            SettingKey.SPACE_RIFTS_LEVEL, title, message, 722, 140,
            onUp = { showBlackholesSelector(this) },
            onDown = { showWormholesSelector(this) },
            onLeft = { focusMenuButton(this) },
            onRight = { openTechProgressionSelector(this) },
            onSelect = { openSpaceRiftsSelector(this) }
        )
        // This must be assigned before the addItem calls below, which read the property. Reading a
        // lateinit property before it is set throws.
        spaceRiftsSelector = rect
        addGameElement(rect)

        /* None option */
        val nonePane = KeyBindingWidget(0, 8, 10)
        nonePane.addActor(createImage(alpha = 0.7f, width = 2, height = 100))
        nonePane.addActor(
            createNavigableIcon(iconX = 25, iconY = 25, iconType = IconType.SPACE_RIFT, size = 50).apply {
                // (25, 25) is the centre of the 50-pixel icon, so it spins in place rather than
                // around its corner. It makes one full turn every 7.5 seconds, repeated forever.
                setOrigin(25f, 25f)
                addAction(Actions.forever(Actions.rotateBy(360.0f, 7.5f)))
            }
        )
        // In a scene2d Group, actors added later are drawn on top, so the not-allowed badge covers
        // the rift icon. It must stay after the icon.
        nonePane.addActor(
            createIconBadge(
                iconX = 20,
                iconY = 20,
                iconType = BadgeIconType.NOT_ALLOWED,
                width = 60
            )
        )
        val noneLabel = createLabel(y = 120, font = assets.defaultFont, text = Localization.stringsBundle["space_rift_frequency_none"])
        // Centres the label on x = 50 using integer division. For example, a textWidth of 41 gives
        // x = 30.
        noneLabel.setIntX(50 - noneLabel.textWidth / 2)
        // Options are added in the order None, Less, Normal, More. Each option's callback receives
        // the value passed in by the selector.
        spaceRiftsSelector.addItem(nonePane, noneLabel) { spaceRiftNoneAction(this, it) }

        /* Less option */
        val lessPane = KeyBindingWidget(5, 8, 10)
        lessPane.addActor(createImage(alpha = 0.7f, width = 2, height = 100))
        // Icon count grows with frequency: one for None and Less, two for Normal, three for More.
        // Only None carries the badge.
        lessPane.addActor(
            createNavigableIcon(iconX = 25, iconY = 25, iconType = IconType.SPACE_RIFT, size = 50).apply {
                setOrigin(25f, 25f)
                addAction(Actions.forever(Actions.rotateBy(360.0f, 7.5f)))
            }
        )
        val lessLabel = createLabel(y = 120, font = assets.defaultFont, text = Localization.stringsBundle["space_rift_frequency_less"])
        lessLabel.setIntX(50 - lessLabel.textWidth / 2)
        spaceRiftsSelector.addItem(lessPane, lessLabel) { spaceRiftLessAction(this, it) }

        /* Normal option */
        val normalPane = KeyBindingWidget(10, 96, 10)
        normalPane.addActor(createImage(alpha = 0.7f, width = 2, height = 100))
        normalPane.addActor(
            createNavigableIcon(iconX = 40, iconY = 5, iconType = IconType.SPACE_RIFT, size = 50).apply {
                setOrigin(25f, 25f)
                addAction(Actions.forever(Actions.rotateBy(360.0f, 7.5f)))
            }
        )
        normalPane.addActor(
            createNavigableIcon(iconX = 5, iconY = 45, iconType = IconType.SPACE_RIFT, size = 50).apply {
                setOrigin(25f, 25f)
                addAction(Actions.forever(Actions.rotateBy(360.0f, 7.5f)))
            }
        )
        val normalLabel = createLabel(y = 120, font = assets.defaultFont, text = Localization.stringsBundle["space_rift_frequency_normal"])
        normalLabel.setIntX(50 - normalLabel.textWidth / 2)
        spaceRiftsSelector.addItem(normalPane, normalLabel) { spaceRiftNormalAction(this, it) }

        /* More option */
        val morePane = KeyBindingWidget(15, 184, 10)
        morePane.addActor(createImage(alpha = 0.7f, width = 2, height = 100))
        morePane.addActor(
            createNavigableIcon(iconX = 0, iconY = 20, iconType = IconType.SPACE_RIFT, size = 50).apply {
                setOrigin(25f, 25f)
                addAction(Actions.forever(Actions.rotateBy(360.0f, 7.5f)))
            }
        )
        morePane.addActor(
            createNavigableIcon(iconX = 40, iconY = 5, iconType = IconType.SPACE_RIFT, size = 50).apply {
                setOrigin(25f, 25f)
                addAction(Actions.forever(Actions.rotateBy(360.0f, 7.5f)))
            }
        )
        morePane.addActor(
            createNavigableIcon(iconX = 35, iconY = 45, iconType = IconType.SPACE_RIFT, size = 50).apply {
                setOrigin(25f, 25f)
                addAction(Actions.forever(Actions.rotateBy(360.0f, 7.5f)))
            }
        )
        val moreLabel = createLabel(y = 120, font = assets.defaultFont, text = Localization.stringsBundle["space_rift_frequency_more"])
        moreLabel.setIntX(50 - moreLabel.textWidth / 2)
        spaceRiftsSelector.addItem(morePane, moreLabel) { spaceRiftMoreAction(this, it) }
    }
}
