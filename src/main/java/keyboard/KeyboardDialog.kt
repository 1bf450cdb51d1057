/*
 * Shows an on-screen keyboard overlay that collects a short text entry, passes it to the caller's
 * check and hands accepted, trimmed text to execute. openTask or openWithText must run before any
 * input, because they set the task string that later decides the seed-only layout, the shift
 * behaviour and the colony-name fill, and they clear the field. Pointer positions are shifted into
 * panel coordinates. A press highlights the first matching hittable, and a release is routed to
 * shift, space, close, backspace, confirm, reset or typing; keyDown and typeChar reach the same
 * edits. Every edit rewrites inputField, re-centres it on x 640 and moves both cursors to the end
 * of the text.
 */
package keyboard

import app.core.Assets
import app.core.designWidth
import app.core.Localization
import app.game.UiButton
import app.settings.Language
import app.settings2.GameSettings
import com.garvavio.uciana.ui.scenes.BaseScene
import com.garvavio.uciana.ui.scenes.getPlanetScene
import com.badlogic.gdx.Input.Keys
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.ui.Image
import geometry.Point
import input.Hittable
import geometry.blink
import geometry.stopBlink
import scene.BlankableIcon
import scene.NavigableLabel
import scene.createBlankableIcon
import scene.createLabel
import scene.createTextureActor
import ui.empire.ValueLabel

/**
 * check returns null to accept the text, or a message that confirm shows in errorLabel while
 * keeping the dialog open; execute receives the trimmed text only after check accepted it.
 */
class KeyboardDialog(
    parentScene: BaseScene,
    private val reset: () -> Unit = {},
    private val check: (String) -> String?,
    private val execute: (String) -> Unit,
) : Overlay(parentScene) {

    private val panel = Group()
    // Keyed by the first string of each pair given to addKeyRows; the LinkedHashMap keeps layout
    // order, so loops over values visit keys row by row.
    private val keys: MutableMap<String, ValueLabel> = LinkedHashMap()
    // Set only by openTask; backspace and fillColonyName read it, so calling them before any
    // openTask throws UninitializedPropertyAccessException.
    private lateinit var keyboardTask: String
    // The limit counts the whole text, so typing stops once the length reaches maxLength +
    // extraChars.
    private var maxLength = 10
    // Both cursors are always moved to the same x, so they only differ in their starting
    // positions.
    private val cursorLeft: Image
    private val cursorRight: Image
    private val messageLabel: NavigableLabel
    private val errorLabel: NavigableLabel
    private val inputField: NavigableLabel
    private val closeButton: BlankableIcon
    private val shiftButton: BlankableIcon
    private val shiftBackground: BlankableIcon
    private val shiftLabel: NavigableLabel
    private val spaceButton: BlankableIcon
    private val spaceLabel: NavigableLabel
    private val previousButton: BlankableIcon
    private val turnButton: BlankableIcon
    private val resetButton: BlankableIcon
    // Characters allowed beyond maxLength when the dialog opens with preset text
    private var extraChars: Int = 0
    // The dialog's buttons and keys, in panel coordinates, for the press highlight
    private val hittables = ArrayList<Hittable>()

    init {
        val language = Localization.language
        // Localization.language is compared with each language's letters value, so Japanese gets 6
        // characters, Korean 8 and every other language keeps 10.
        if (language == Language.JAPANESE.letters) {
            maxLength = 6
        } else if (language == Language.KOREAN.letters) {
            maxLength = 8
        }

        // The darker 0.8 backdrop is added only when shader effects are off; the 0.3 layer below
        // is always added on top of it.
        if (!GameSettings.INSTANCE.showShaderEffects) {
            addActor(
                createTextureActor(
                    width = designWidth,
                    height = 720,
                    texture = Assets.get().plainTexture(),
                    alpha = 0.8f
                )
            )
        }

        addActor(
            createTextureActor(
                width = designWidth,
                height = 720,
                texture = Assets.get().plainTexture(),
                alpha = 0.3f
            )
        )

        addButton(createBlankableIcon(button = UiButton.PRESSED, visible = false))
        addActor(buttonPress)

        // Centres a 1280-wide layout inside designWidth; with designWidth 1440 the panel starts at
        // x 80, and every pointer handler subtracts this offset again.
        panel.setX((designWidth - 1280f) / 2)
        addActor(panel)

        // The plain and pressed textures share the rectangle x 470, y 75, 340 by 75 and form the
        // backdrop of the input field; the cursors at y 90, 45 high, sit inside it.
        panel.addActor(
            createTextureActor(
                470,
                75,
                340,
                75,
                texture = Assets.get().plainTexture(),
            )
        )

        panel.addActor(
            createTextureActor(
                470,
                75,
                340,
                75,
                texture = Assets.get().pressedTexture(),
            )
        )

        cursorLeft = createTextureActor(
            638,
            90,
            3,
            45,
            texture = Assets.get().cursorTexture(),
        )
        blink(cursorLeft)
        panel.addActor(cursorLeft)

        cursorRight = createTextureActor(
            designWidth / 2 - 2,
            90,
            3,
            45,
            texture = Assets.get().cursorTexture(),
        )
        blink(cursorRight)
        panel.addActor(cursorRight)

        messageLabel = createLabel(
            0,
            5,
            Assets.get().messageFont(),
        )
        panel.addActor(messageLabel)

        errorLabel = createLabel(
            0,
            170,
            Assets.get().messageFont(),
        )
        errorLabel.setColor(Color.RED)
        panel.addActor(errorLabel)

        inputField = createLabel(
            0,
            90,
            Assets.get().messageFont(),
        )
        inputField.setText("")
        panel.addActor(inputField)

        val y1 = 365
        // Row starts are 71 apart, so the five rows begin at y 365, 436, 507, 578 and 649.
        addKeyRows(
            arrayOf(
                arrayOf("r1k1", "r1k1u"),
                arrayOf("r1k2", "r1k2u"),
                arrayOf("r1k3", "r1k3u"),
                arrayOf("r1k4", "r1k4u"),
                arrayOf("r1k5", "r1k5u"),
                arrayOf("r1k6", "r1k6u"),
                arrayOf("r1k7", "r1k7u"),
                arrayOf("r1k8", "r1k8u"),
                arrayOf("r1k9", "r1k9u"),
                arrayOf("r1k10", "r1k10u"),
                arrayOf("r1k11", "r1k11u"),
                arrayOf("r1k12", "r1k12u"),
                arrayOf("r1k13", "r1k13u")
            ), y1
        )

        val y2 = y1 + 71
        addKeyRows(
            arrayOf(
                arrayOf("r2k1", "r2k1u"),
                arrayOf("r2k2", "r2k2u"),
                arrayOf("r2k3", "r2k3u"),
                arrayOf("r2k4", "r2k4u"),
                arrayOf("r2k5", "r2k5u"),
                arrayOf("r2k6", "r2k6u"),
                arrayOf("r2k7", "r2k7u"),
                arrayOf("r2k8", "r2k8u"),
                arrayOf("r2k9", "r2k9u"),
                arrayOf("r2k10", "r2k10u"),
                arrayOf("r2k11", "r2k11u"),
                arrayOf("r2k12", "r2k12u"),
                arrayOf("r2k13", "r2k13u")
            ), y2
        )

        val y3 = y2 + 71
        addKeyRows(
            arrayOf(
                arrayOf("r3k1", "r3k1u"),
                arrayOf("r3k2", "r3k2u"),
                arrayOf("r3k3", "r3k3u"),
                arrayOf("r3k4", "r3k4u"),
                arrayOf("r3k5", "r3k5u"),
                arrayOf("r3k6", "r3k6u"),
                arrayOf("r3k7", "r3k7u"),
                arrayOf("r3k8", "r3k8u"),
                arrayOf("r3k9", "r3k9u"),
                arrayOf("r3k10", "r3k10u"),
                arrayOf("r3k11", "r3k11u"),
                arrayOf("r3k12", "r3k12u"),
                arrayOf("r3k13", "r3k13u")
            ), y3
        )

        val y4 = y3 + 71
        addKeyRows(
            arrayOf(
                arrayOf("r4k1", "r4k1u"),
                arrayOf("r4k2", "r4k2u"),
                arrayOf("r4k3", "r4k3u"),
                arrayOf("r4k4", "r4k4u"),
                arrayOf("r4k5", "r4k5u"),
                arrayOf("r4k6", "r4k6u"),
                arrayOf("r4k7", "r4k7u"),
                arrayOf("r4k8", "r4k8u"),
                arrayOf("r4k9", "r4k9u"),
                arrayOf("r4k10", "r4k10u"),
                arrayOf("r4k11", "r4k11u"),
                arrayOf("r4k12", "r4k12u"),
                arrayOf("r4k13", "r4k13u")
            ), y4
        )

        val y5 = y4 + 71
        addKeyRows(
            arrayOf(
                arrayOf("r5k1", "r5k1u"),
                arrayOf("r5k2", "r5k2u"),
                arrayOf("r5k3", "r5k3u"),
                arrayOf("r5k4", "r5k4u"),
                arrayOf("r5k5", "r5k5u"),
                arrayOf("r5k6", "r5k6u"),
                arrayOf("r5k7", "r5k7u"),
                arrayOf("r5k8", "r5k8u"),
                arrayOf("r5k9", "r5k9u"),
                arrayOf("r5k10", "r5k10u"),
                arrayOf("r5k11", "r5k11u"),
                arrayOf("r5k12", "r5k12u"),
                arrayOf("r5k13", "r5k13u")
            ), y5
        )

        closeButton = createBlankableIcon(button = UiButton.CLOSE)
        panel.addActor(closeButton)
        addHittable(closeButton)

        // Whether shiftButton is visible is the shift state: visible means upper case.
        // shiftBackground at the same spot is what onPressUp tests for toggling.
        shiftButton = createBlankableIcon(40, 235, 0.7f, UiButton.PRESSED)
        panel.addActor(shiftButton)
        addHittable(shiftButton)

        shiftBackground = createBlankableIcon(40, 235, button = UiButton.BLANK_BLUE)
        panel.addActor(shiftBackground)
        addHittable(shiftBackground)

        shiftLabel = createLabel(
            45,
            267,
            Assets.get().keyFont(),
        )
        panel.addActor(shiftLabel)

        spaceButton = createBlankableIcon(160, 235, button = UiButton.BLANK_BLUE)
        panel.addActor(spaceButton)
        addHittable(spaceButton)

        spaceLabel = createLabel(
            45,
            267,
            Assets.get().keyFont(),
            Localization.keyboardKeysBundle.get("space"),
        )
        panel.addActor(spaceLabel)
        // Centres the space label on spaceButton from the button's position, size and the label's
        // text size.
        spaceLabel.setIntX(spaceButton.intX + spaceButton.intWidth / 2 - spaceLabel.getTextWidth() / 2)
        spaceLabel.setIntY(spaceButton.intY + spaceButton.intHeight / 2 - spaceLabel.getTextHeight() / 2)

        previousButton = createBlankableIcon(1000, 245, button = UiButton.PREVIOUS)
        panel.addActor(previousButton)
        addHittable(previousButton)

        turnButton = createBlankableIcon(1120, 245, button = UiButton.TURN)
        panel.addActor(turnButton)
        addHittable(turnButton)

        resetButton = createBlankableIcon(350, 68, button = UiButton.BLANK)
        panel.addActor(resetButton)
        addHittable(resetButton)

        val resetLabel = createLabel(
            font = Assets.get().keyFont(),
            text = Localization.stringsBundle.get("keyboard_reset"),
        )
        // The label is a child of resetButton, so it is centred on the point 60, 43 in the
        // button's own coordinates.
        resetLabel.setIntX(60 - resetLabel.getTextWidth() / 2)
        resetLabel.setIntY(43 - resetLabel.getTextHeight() / 2)
        resetButton.addActor(resetLabel)
    }

    private fun addHittable(button: Hittable) {
        hittables.add(button)
    }

    // Hittables are checked in the order they were added, keys first and then the buttons, and
    // only the first one containing pos is highlighted. buttonPress lives outside the panel, so
    // the panel x is added back to place it.
    private fun highlightKey(pos: Point) {
        for (hittable in hittables) {
            if (hittable.contains(pos)) {
                buttonPress.setPositionX(hittable.intX + panel.getX().toInt())
                buttonPress.setPositionY(hittable.intY + panel.getY().toInt())
                buttonPress.setImageWidth(hittable.intWidth)
                buttonPress.setImageHeight(hittable.intHeight)
                buttonPress.setVisible(true)
                return
            }
        }
    }

    // Text that already has maxLength + extraChars characters is left unchanged, but the shift is
    // still dropped. Outside Japanese and Korean, one typed key switches upper case back off,
    // which gives a capital only for the next character.
    private fun typeKey(key: ValueLabel) {
        if (inputField.textString.length < maxLength + extraChars) {
            errorLabel.setText("")
            inputField.setText(inputField.textString + key.labelText)
            inputField.setIntX(640 - inputField.getTextWidth() / 2)
            updateCursorPosition()
        }
        stopBlink()
        if (Localization.language != Language.JAPANESE.letters && Localization.language != Language.KOREAN.letters && shiftButton.isVisible()) {
            setShiftVisible(false)
        }
    }

    private fun backspace() {
        val length = inputField.textString.length
        if (length != 0) {
            // Deleting the only remaining character turns the shift back on, so the next first
            // letter is upper case again; seed entry and Japanese or Korean are left out.
            if (keyboardTask != "changeSeed" && Localization.language != Language.JAPANESE.letters && Localization.language != Language.KOREAN.letters && length == 1 && !shiftButton.isVisible()) {
                setShiftVisible(true)
            }
            errorLabel.setText("")
            inputField.setText(inputField.textString.substring(0, length - 1))
            inputField.setIntX(640 - inputField.getTextWidth() / 2)
            updateCursorPosition()
        }
        stopBlink()
    }

    private fun close() {
        hide()
        stopBlink()
    }

    // The text is trimmed before it is checked, so surrounding spaces never reach check or
    // execute. An empty or blank text still goes to check, and check decides whether it is
    // accepted.
    private fun confirm() {
        stopBlink()
        inputField.setText(inputField.textString.toString().trim())
        if (!inputField.textString.isBlank()) {
            updateCursorPosition()
        }
        val result = check(inputField.textString)
        if (result != null) {
            errorLabel.setText(result)
            errorLabel.setIntX(640 - errorLabel.getTextWidth() / 2)
            return
        }
        execute(inputField.textString)
        hide()
    }

    private fun fillColonyName() {
        // Only the renameColony task fills the field. The planet name is set without the length
        // test, so it may be longer than maxLength + extraChars.
        if (keyboardTask == "renameColony") {
            inputField.setText(getPlanetScene().planet.getName())
            inputField.setIntX(640 - inputField.getTextWidth() / 2)
            updateCursorPosition()
        }
    }

    private fun updateShiftLabel() {
        // The label names the state a press would switch to, so it reads shift_to_lower while
        // upper case is on.
        val label: String =
            if (shiftButton.isVisible()) Localization.keyboardKeysBundle.get("shift_to_lower") else Localization.keyboardKeysBundle.get(
                "shift_to_upper"
            )
        shiftLabel.setText(label)
        shiftLabel.setIntX(shiftBackground.intX + shiftBackground.intWidth / 2 - shiftLabel.getTextWidth() / 2)
        shiftLabel.setIntY(shiftBackground.intY + shiftBackground.intHeight / 2 - shiftLabel.getTextHeight() / 2)
        // Each key is refreshed with the same flag, so all keys show the case that matches the
        // shift state.
        for (value in keys.values) {
            value.refresh(shiftButton.isVisible())
        }
    }

    private fun addKeyRows(rows: Array<Array<String>>, startY: Int) {
        // Each pair is one key in a single row, and rowIndex is its column: x is rowIndex * 99, so
        // the thirteenth key (index 12) sits at x 1188 and all keys share startY.
        for ((rowIndex, row) in rows.withIndex()) {
            val key = ValueLabel(row[0], row[1], rowIndex * 99, startY)
            key.setScale(0.82f)
            key.setIconType(UiButton.BLANK)
            panel.addActor(key)
            addHittable(key)
            keys[row[0]] = key
        }
    }

    private fun toggleShift() {
        setShiftVisible(!shiftButton.isVisible())
        stopBlink()
    }

    // The shift state is nothing but shiftButton's visibility, so the label and the key cases must
    // be refreshed every time it changes.
    private fun setShiftVisible(visible: Boolean) {
        shiftButton.setVisible(visible)
        updateShiftLabel()
    }

    private fun isRenameTask(task: String): Boolean {
        return task == "renameColony"
    }

    // A space is refused at the start of the text, after another space and at the length limit, so
    // the text can never begin with a space or hold two in a row.
    private fun appendSpace() {
        val text: CharSequence = inputField.getText()
        stopBlink()
        if (text.isEmpty()) return
        if (inputField.textString.length >= maxLength + extraChars) return
        if (text[text.length - 1] == ' ') return
        inputField.setText(inputField.textString + " ")
        inputField.setIntX(640 - inputField.getTextWidth() / 2)
        updateCursorPosition()
    }

    // Places the cursors 5 units right of the text's end, which depends on inputField having been
    // re-centred first.
    private fun updateCursorPosition() {
        cursorLeft.setX(inputField.getX() + inputField.getTextWidth() + 5)
        cursorRight.setX(inputField.getX() + inputField.getTextWidth() + 5)
    }

    override fun keyDown(keycode: Int) {
        super.keyDown(keycode)
        // Only space, enter and delete are handled here, and they behave like the on-screen space,
        // turn and previous buttons.
        when (keycode) {
            Keys.SPACE -> appendSpace()
            Keys.ENTER -> confirm()
            Keys.DEL -> backspace()
        }
    }

    // Unlike typeKey, typeChar neither drops the shift nor calls stopBlink; it only appends within
    // the same length limit.
    fun typeChar(char: Char) {
        if (inputField.textString.length < maxLength + extraChars) {
            errorLabel.setText("")
            inputField.setText(inputField.textString + char)
            inputField.setIntX(640 - inputField.getTextWidth() / 2)
            updateCursorPosition()
        }
    }

    fun openTask(task: String, message: String) {
        keyboardTask = task
        // extraChars goes back to 0 and both cursors return to x 638, so nothing from an earlier
        // opening carries over.
        extraChars = 0
        cursorLeft.setX(638f)
        cursorRight.setX(638f)
        // For changeSeed, shift, space and reset are hidden, and refresh(true) shows every key in
        // upper case before it is relabelled.
        if (task == "changeSeed") {
            maxLength = 8
            shiftBackground.setVisible(false)
            shiftButton.setVisible(false)
            spaceButton.setVisible(false)
            spaceLabel.setVisible(false)
            resetButton.setVisible(false)
            // Seed keys: digits and capital letters without I and O; all other keys are hidden
            for (value in keys.values) {
                value.refresh(true)
                val newLabel: String? = when (value.key) {
                    "r1k1" -> "0"
                    "r1k2" -> "1"
                    "r1k3" -> "2"
                    "r1k4" -> "3"
                    "r1k5" -> "4"
                    "r1k6" -> "5"
                    "r1k7" -> "6"
                    "r1k8" -> "7"
                    "r1k9" -> "8"
                    "r1k10" -> "9"
                    "r1k11" -> "A"
                    "r1k12" -> "B"
                    "r1k13" -> "C"

                    "r2k1" -> "D"
                    "r2k2" -> "E"
                    "r2k3" -> "F"
                    "r2k4" -> "G"
                    "r2k5" -> "H"
                    "r2k6" -> "J"
                    "r2k7" -> "K"
                    "r2k8" -> "L"
                    "r2k9" -> "M"
                    "r2k10" -> "N"
                    "r2k11" -> "P"
                    "r2k12" -> "Q"
                    "r2k13" -> "R"

                    "r3k1" -> "S"
                    "r3k2" -> "T"
                    "r3k3" -> "U"
                    "r3k4" -> "V"
                    "r3k5" -> "W"
                    "r3k6" -> "X"
                    "r3k7" -> "Y"
                    "r3k8" -> "Z"

                    else -> null
                }
                // A key with a mapped label gets the new text, and a key mapped to null is hidden.
                newLabel?.let {
                    value.setLabelText(newLabel)
                } ?: value.setVisible(false)
            }
        } else {
            // Shift starts on except in Japanese and Korean, so the first typed letter is upper
            // case. The reset button appears only for the colony rename task.
            setShiftVisible(
                !mutableListOf(
                    Language.JAPANESE.letters,
                    Language.KOREAN.letters
                ).contains(Localization.language)
            )
            updateShiftLabel()
            resetButton.setVisible(isRenameTask(task))
        }
        inputField.setText("")
        errorLabel.setText("")
        messageLabel.setText(message)
        messageLabel.setIntX(640 - messageLabel.getTextWidth() / 2)
    }

    // openTask runs first and clears the field. Setting extraChars afterwards lets the preset text
    // grow by 4 more characters, so with maxLength 10 it can reach 14, and shift is off because
    // the text already has its first letter.
    fun openWithText(task: String, message: String, text: String) {
        openTask(task, message)
        extraChars = 4
        inputField.setText(text)
        inputField.setIntX(640 - inputField.getTextWidth() / 2)
        setShiftVisible(false)
        updateCursorPosition()
    }

    // super.dispose runs first, then the actors are removed, the panel is cleared and both lists
    // are emptied, so the dialog can't be used after this.
    override fun dispose() {
        super.dispose()
        buttonPress.remove()
        cursorLeft.remove()
        cursorRight.remove()
        messageLabel.remove()
        errorLabel.remove()
        inputField.remove()
        panel.clear()
        shiftBackground.remove()
        shiftLabel.remove()
        resetButton.remove()
        shiftButton.remove()
        spaceButton.remove()
        spaceLabel.remove()
        closeButton.remove()
        previousButton.remove()
        turnButton.remove()
        for (value in keys.values) {
            value.remove()
        }
        keys.clear()
        hittables.clear()
        clear()
    }

    // Hiding first means a press outside every hittable shows no highlight.
    override fun onPressDown(pos: Point) {
        // Only x is shifted, because the panel is only ever moved horizontally.
        val newPoint = Point(pos.getX() - panel.getX().toInt(), pos.getY())
        buttonPress.setVisible(false)
        highlightKey(newPoint)
    }

    override fun onPressUp(pos: Point) {
        val newPoint = Point(pos.getX() - panel.getX().toInt(), pos.getY())
        buttonPress.setVisible(false)
        // Only the first matching button acts, but the key loop below runs anyway, so every key
        // containing the point types its label.
        when {
            shiftBackground.contains(newPoint) -> toggleShift()

            spaceButton.contains(newPoint) -> appendSpace()

            closeButton.contains(newPoint) -> close()

            previousButton.contains(newPoint) -> backspace()

            turnButton.contains(newPoint) -> confirm()

            resetButton.contains(newPoint) -> fillColonyName()
        }
        for (value in keys.values) {
            if (value.contains(newPoint)) {
                typeKey(value)
            }
        }
    }

    // Unlike onMouseMoved, the highlight is not hidden first, so dragging off every hittable leaves
    // the last highlight showing.
    override fun onPressDragged(pos: Point) {
        val newPoint = Point(pos.getX() - panel.getX().toInt(), pos.getY())
        highlightKey(newPoint)
    }

    // The highlight is hidden before each test, so it follows the pointer and vanishes over empty
    // space.
    override fun onMouseMoved(pos: Point) {
        val newPoint = Point(pos.getX() - panel.getX().toInt(), pos.getY())
        buttonPress.setVisible(false)
        highlightKey(newPoint)
    }
}
