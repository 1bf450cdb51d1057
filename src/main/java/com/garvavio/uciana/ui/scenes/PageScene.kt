package com.garvavio.uciana.ui.scenes

import app.core.Assets
import app.core.DesignResolution
import app.core.Localization
import app.game.UiButton
import com.badlogic.gdx.controllers.Controller
import geometry.Point
import keyboard.MessageOverlay
import scene.BlankableIcon
import scene.NavigableLabel
import scene.createButton
import scene.createLabel

/**
 * A plain screen page: its title (the strings bundle's [titleKey]) at the top left, a back button
 * of [backButtonType] at the top right, and the message box overlay. Back leaves the page once
 * (leave); the screens that extend it keep their own entry members and the way back.
 */
open class PageScene(private val titleKey: String, private val backButtonType: UiButton) : BaseScene() {
    private lateinit var title: NavigableLabel
    private lateinit var backButton: BlankableIcon

    override fun initialize(assets: Assets) {
        super.initialize(assets)
        title = createLabel(
            x = 30, y = 25, font = assets.titleFont,
            text = Localization.stringsBundle.get(titleKey),
        )
        addGameElement(title)
        addGameElement(buttonPress)
        backButton = createButton(x = DesignResolution.getDesignWidth() - 120, type = backButtonType)
        backButton.setCenterAnchor { back() }
        addGameElement(backButton)
        addButton(backButton)
        // Keyboard and controller input focus the back button first.
        itemFactory = { backButton }
        messageOverlay = MessageOverlay(this)
        overlays.addOverlay(messageOverlay)
        // Added last, so the fade covers everything else.
        addActor(fade)
    }

    /** Leaves the page (see leave). A second back while the scene is being left does nothing. */
    override fun back(immediate: Boolean) {
        if (inputBlocked) return
        inputBlocked = true
        leave()
    }

    /** Where back goes: the galaxy map unless a screen goes elsewhere. */
    protected open fun leave() {
        switchScene(SceneType.GALAXY) {}
    }

    // Overlays (the message box) take the input first while one is visible.

    override fun onPressDown(position: Point) {
        if (inputBlocked || dispatchInput(BaseScene.InputAction.PRESS_DOWN, position)) return
        super.onPressDown(position)
    }

    /** The pointer moves without a press (hover). */
    override fun onPressUp(position: Point) {
        if (inputBlocked || dispatchInput(BaseScene.InputAction.MOUSE_MOVED, position)) return
        super.onPressUp(position)
    }

    override fun onPressDragged(position: Point) {
        if (inputBlocked || dispatchInput(BaseScene.InputAction.PRESS_MOVED, position)) return
        super.onPressDragged(position)
    }

    /** The press ends here: the click. */
    override fun onPressCancelled(position: Point) {
        if (inputBlocked || dispatchInput(BaseScene.InputAction.PRESS_UP, position)) return
        super.onPressCancelled(position)
        if (backButton.contains(position)) back()
    }

    override fun buttonDown(controller: Controller, buttonCode: Int): Boolean {
        val action = BaseScene.InputAction.CONTROLLER_BUTTON_PRESSED
        if (dispatchInput(action, controller = controller, buttonCode = buttonCode)) return true
        return super.buttonDown(controller, buttonCode)
    }

    override fun dispose() {
        messageOverlay.dispose()
        super.dispose()
    }
}

/**
 * A page about another empire, opened from the race screen with the contact empire; its races
 * button goes back to that empire.
 */
open class ContactPageScene(titleKey: String) : PageScene(titleKey, UiButton.RACES) {
    /** The id of the contact empire; -1 until the page is opened with one. */
    protected var empireId = -1

    /** Goes back to the race screen of the contact empire (to the diplomacy list if none is set). */
    override fun leave() {
        val id = empireId
        if (id == -1) {
            switchScene(SceneType.DIPLOMACY) {}
        } else {
            switchScene(SceneType.RACE) { raceScene.setContactEmpire(id) }
        }
    }
}
