package app.newgame

import app.core.Localization
import app.game.BadgeType
import app.game.IconType
import app.input.KeyBindingWidget
import app.input.OptionSelector
import app.settings2.SettingKey
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.garvavio.uciana.ui.scenes.BaseScene
import scene.Anchored
import scene.BlankableIcon
import scene.Button
import scene.createIconBadge
import scene.createImage
import scene.createLabel
import scene.createNavigableIcon

class NewGameScene : BaseScene() {

    private lateinit var numberOfEmpiresSelector: OptionSelector

    private lateinit var spaceRiftsSelector: OptionSelector
    private lateinit var wormholesSelector: OptionSelector

    private lateinit var randomEventsSelector: OptionSelector
    private lateinit var diplomaticOptionsSelector: OptionSelector
    private lateinit var aiAppearanceSelector: OptionSelector
    private lateinit var systemObjectPercentSelector: OptionSelector
    private lateinit var ascendedSelector: OptionSelector

    private lateinit var pressSprite: Image

    private lateinit var menuButton: BlankableIcon
    private lateinit var nextButton: Button

    /**
     * Builds the wormhole frequency selector with five items in this order: none, low, normal,
     * more and random. Each item is a 100-wide tile with its icons centred on x = 50.
     */
    private fun addWormholesSection() {
        // These lambdas read lateinit fields only when they are invoked. spaceRiftsSelector,
        // aiAppearanceSelector, menuButton and systemObjectPercentSelector must be assigned before
        // the player navigates from here, or Kotlin throws UninitializedPropertyAccessException.
        // The last lambda can refer to wormholesSelector, which is still being assigned, for the
        // same reason.
        wormholesSelector = OptionSelector(
            this@NewGameScene,
            SettingKey.WORMHOLES_LEVEL,
            Localization.bundle()["new_wormholes"], Localization.bundle()["new_wormholes_selector_message"],
            890,
            140,
            0,
            0,
            { setFocusedItem(spaceRiftsSelector) },
            { setFocusedItem(aiAppearanceSelector) },
            { setFocusedItem(menuButton) },
            { setFocusedItem(systemObjectPercentSelector) },
            { openSelector(wormholesSelector, true) }
        )
        addGameElement(wormholesSelector)

        // The first argument does not follow list order. The items run none, low, normal, more,
        // random, while the arguments run 0, 3, 1, 2, 4. If the items are reordered, each argument
        // must stay with its label.
        var optionButton = KeyBindingWidget(0, 8, 10)
        optionButton.addActor(createImage(0, 0, 0.7f, 2, 100))

        val bottomWormholeLayer = IconType.BOTTOM_WORMHOLE_LAYER
        var bottomIcon = createNavigableIcon(
            25,
            25,
            0f,
            bottomWormholeLayer,
            false,
            0,
            0,
            50
        )
        // libGDX rotates an actor about its origin, which defaults to the lower-left corner. 25,25
        // is the middle of a 50-size icon, so the icon spins in place.
        bottomIcon.setOrigin(25f, 25f)
        // The two layers turn with opposite signs and different periods (5 s here, 4 s for the top
        // layer), so their relative angle keeps changing. Actions.forever never completes while
        // the icon is on stage.
        bottomIcon.addAction(Actions.forever(Actions.rotateBy(360f, 5f)))
        // The bottom layer must be added before the top one at the same position, because a Group
        // draws its children in insertion order.
        optionButton.addActor(bottomIcon)

        val topWormholeLayer = IconType.TOP_WORMHOLE_LAYER
        var topIcon = createNavigableIcon(
            25,
            25,
            0f,
            topWormholeLayer,
            false,
            0,
            0,
            50
        )
        topIcon.setOrigin(25f, 25f)
        topIcon.addAction(Actions.forever(Actions.rotateBy(-360f, 4f)))
        optionButton.addActor(topIcon)

        // With size 60 at 20,20, the cross shares the icon's centre (20 + 30 = 50). It covers the
        // wormhole because it is added last.
        val crossShape = createIconBadge(
            20,
            20,
            0.0f,
            BadgeType.NOT_ALLOWED,
            60
        )

        optionButton.addActor(crossShape)

        var optionName = createLabel(0, 120, assets.font, Localization.bundle()["wormhole_frequency_none"])
        // Centres the label under the tile's midpoint at x = 50. An 80-wide label gets x = -40 +
        // 50 = 10 and spans 10 to 90.
        optionName.setIntX(optionName.textWidth / -2 + 50)

        wormholesSelector.addItem(optionButton, optionName) {
                element: Anchored -> setFocusedItem(element)
        }

        optionButton = KeyBindingWidget(3, 96, 10)
        optionButton.addActor(createImage(0, 0, 0.7f, 2, 100))

        bottomIcon = createNavigableIcon(
            25,
            25,
            0f,
            bottomWormholeLayer,
            false,
            0,
            0,
            50
        )
        bottomIcon.setOrigin(25f, 25f)
        bottomIcon.addAction(Actions.forever(Actions.rotateBy(360f, 5f)))
        optionButton.addActor(bottomIcon)

        topIcon = createNavigableIcon(
            25,
            25,
            0f,
            topWormholeLayer,
            false,
            0,
            0,
            50
        )
        topIcon.setOrigin(25f, 25f)
        topIcon.addAction(Actions.forever(Actions.rotateBy(-360f, 4f)))
        optionButton.addActor(topIcon)

        optionName = createLabel(0, 120, assets.font, Localization.bundle()["wormhole_frequency_low"])
        optionName.setIntX(optionName.textWidth / -2 + 50)

        wormholesSelector.addItem(optionButton, optionName) {
            element: Anchored -> setFocusedItem(element)
        }

        optionButton = KeyBindingWidget(1, 96, 10)
        optionButton.addActor(createImage(0, 0, 0.7f, 2, 100))

        // Normal shows two wormhole pairs set off from the centre, and more shows three. Each top
        // icon uses its bottom icon's position and origin, so every pair stays stacked and spins
        // about the same point.
        bottomIcon = createNavigableIcon(
            40,
            5,
            0f,
            bottomWormholeLayer,
            false,
            0,
            0,
            50
        )
        bottomIcon.setOrigin(25f, 25f)
        bottomIcon.addAction(Actions.forever(Actions.rotateBy(360f, 5f)))
        optionButton.addActor(bottomIcon)

        topIcon = createNavigableIcon(
            40,
            5,
            0f,
            topWormholeLayer,
            false,
            0,
            0,
            50
        )
        topIcon.setOrigin(25f, 25f)
        topIcon.addAction(Actions.forever(Actions.rotateBy(-360f, 4f)))
        optionButton.addActor(topIcon)

        bottomIcon = createNavigableIcon(
            5,
            45,
            0f,
            bottomWormholeLayer,
            false,
            0,
            0,
            50
        )
        bottomIcon.setOrigin(25f, 25f)
        bottomIcon.addAction(Actions.forever(Actions.rotateBy(360f, 5f)))
        optionButton.addActor(bottomIcon)

        topIcon = createNavigableIcon(
            5,
            45,
            0f,
            topWormholeLayer,
            false,
            0,
            0,
            50
        )
        topIcon.setOrigin(25f, 25f)
        topIcon.addAction(Actions.forever(Actions.rotateBy(-360f, 4f)))
        optionButton.addActor(topIcon)

        optionName = createLabel(0, 120, assets.font, Localization.bundle()["wormhole_frequency_normal"])
        optionName.setIntX(optionName.textWidth / -2 + 50)

        wormholesSelector.addItem(optionButton, optionName) {
                element: Anchored -> setFocusedItem(element)
        }

        optionButton = KeyBindingWidget(2, 96, 10)
        optionButton.addActor(createImage(0, 0, 0.7f, 2, 100))

        bottomIcon = createNavigableIcon(
            0,
            20,
            0f,
            bottomWormholeLayer,
            false,
            0,
            0,
            50
        )
        bottomIcon.setOrigin(25f, 25f)
        bottomIcon.addAction(Actions.forever(Actions.rotateBy(360f, 5f)))
        optionButton.addActor(bottomIcon)

        topIcon = createNavigableIcon(
            0,
            20,
            0f,
            topWormholeLayer,
            false,
            0,
            0,
            50
        )
        topIcon.setOrigin(25f, 25f)
        topIcon.addAction(Actions.forever(Actions.rotateBy(-360f, 4f)))
        optionButton.addActor(topIcon)

        bottomIcon = createNavigableIcon(
            45,
            5,
            0f,
            bottomWormholeLayer,
            false,
            0,
            0,
            50
        )
        bottomIcon.setOrigin(25f, 25f)
        bottomIcon.addAction(Actions.forever(Actions.rotateBy(360f, 5f)))
        optionButton.addActor(bottomIcon)

        topIcon = createNavigableIcon(
            45,
            5,
            0f,
            topWormholeLayer,
            false,
            0,
            0,
            50
        )
        topIcon.setOrigin(25f, 25f)
        topIcon.addAction(Actions.forever(Actions.rotateBy(-360f, 4f)))
        optionButton.addActor(topIcon)

        bottomIcon = createNavigableIcon(
            35,
            45,
            0f,
            bottomWormholeLayer,
            false,
            0,
            0,
            50
        )
        bottomIcon.setOrigin(25f, 25f)
        bottomIcon.addAction(Actions.forever(Actions.rotateBy(360f, 5f)))
        optionButton.addActor(bottomIcon)

        topIcon = createNavigableIcon(
            35,
            45,
            0f,
            topWormholeLayer,
            false,
            0,
            0,
            50
        )
        topIcon.setOrigin(25f, 25f)
        topIcon.addAction(Actions.forever(Actions.rotateBy(-360f, 4f)))
        optionButton.addActor(topIcon)

        optionName = createLabel(0, 120, assets.font, Localization.bundle()["wormhole_frequency_more"])
        optionName.setIntX(optionName.textWidth / -2 + 50)

        wormholesSelector.addItem(optionButton, optionName) {
            element: Anchored -> setFocusedItem(element)
        }

        optionButton = KeyBindingWidget(4, 96, 10)
        optionButton.addActor(createImage(0, 0, 0.7f, 2, 100))

        bottomIcon = createNavigableIcon(
            5,
            25,
            0f,
            bottomWormholeLayer,
            false,
            0,
            0,
            50
        )
        bottomIcon.setOrigin(25f, 25f)
        bottomIcon.addAction(Actions.forever(Actions.rotateBy(360f, 5f)))
        optionButton.addActor(bottomIcon)

        topIcon = createNavigableIcon(
            5,
            25,
            0f,
            topWormholeLayer,
            false,
            0,
            0,
            50
        )
        topIcon.setOrigin(25f, 25f)
        topIcon.addAction(Actions.forever(Actions.rotateBy(-360f, 4f)))
        optionButton.addActor(topIcon)

        // At 45,30 with size 40, the badge sits to the right of the wormhole pair at 5,25. It is
        // added after the pair, so it draws on top.
        val randomBadge = createIconBadge(
            45,
            30,
            0f,
            BadgeType.RANDOM,
            40
        )

        optionButton.addActor(randomBadge)

        optionName = createLabel(0, 120, assets.font, Localization.bundle()["wormhole_frequency_random"])
        optionName.setIntX(optionName.textWidth / -2 + 50)

        wormholesSelector.addItem(optionButton, optionName) {
                element: Anchored -> setFocusedItem(element)
        }

    }

    private fun addRandomEventsSection() {
        // Unlike the wormhole selector, the first navigation slot here is null. The other three
        // slots delegate to the focus helpers.
        randomEventsSelector = OptionSelector(
            this@NewGameScene,
            SettingKey.RANDOM_EVENTS,
            Localization.bundle()["new_random_events"], Localization.bundle()["new_random_events_selector_message"],
            50,
            355,
            0,
            0,
            null,
            { focusRightOfRandomEvents() },
            { focusAboveRandomEvents() },
            { focusBelowRandomEvents() },
            { openSelector(randomEventsSelector, true) }
        )
        addGameElement(randomEventsSelector)

        // The first argument is false for off and true for on, which matches the order in which
        // the items are added.
        var optionButton = KeyBindingWidget(false, 8, 10)
        optionButton.addActor(createImage(0, 0, 0.7f, 2, 100))
        optionButton.addActor(createIconBadge(25, 25, 0f, BadgeType.RANDOM_EVENT, 50))
        // The NOT_ALLOWED badge is what separates the off tile from the on tile. Both tiles
        // otherwise use the same RANDOM_EVENT icon.
        optionButton.addActor(createIconBadge(20, 20, 0f, BadgeType.NOT_ALLOWED, 60))

        var optionName = createLabel(0, 120, assets.font, Localization.bundle()["random_events_off"])
        optionName.setIntX(optionName.textWidth / -2 + 50)

        randomEventsSelector.addItem(optionButton, optionName) {
                element: Anchored -> setFocusedItem(element)
        }

        optionButton = KeyBindingWidget(true, 96, 10)
        optionButton.addActor(createImage(0, 0, 0.7f, 2, 100))
        optionButton.addActor(createIconBadge(25, 25, 0f, BadgeType.RANDOM_EVENT, 50))

        optionName = createLabel(0, 120, assets.font, Localization.bundle()["random_events_on"])
        optionName.setIntX(optionName.textWidth / -2 + 50)

        randomEventsSelector.addItem(optionButton, optionName) {
                element: Anchored -> setFocusedItem(element)
        }
    }

    private fun activateAscendedSelector() {
        openSelector(ascendedSelector, true)
    }

    private fun activateNumberOfEmpiresSelector() {
        openSelector(numberOfEmpiresSelector, true)
    }

    private fun placePressSprite(x: Float, y: Float) {
        // This only shows and moves the sprite. Nothing in this method hides it again.
        pressSprite.isVisible = true
        pressSprite.setPosition(x, y)
    }

    private fun focusMenuButton() {
        setFocusedItem(menuButton)
    }

    private fun focusAiAppearanceSelector() {
        setFocusedItem(aiAppearanceSelector)
    }

    private fun focusDiplomaticOptionsSelector() {
        setFocusedItem(diplomaticOptionsSelector)
    }

    private fun focusNextButton() {
        setFocusedItem(nextButton)
    }
}
