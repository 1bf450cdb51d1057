package app.ui.overlay

import app.core.Assets
import app.core.DesignResolution
import app.core.Localization
import app.empire.EmpireRegistry
import app.game.UiButton
import app.settings2.GameSettings
import com.badlogic.gdx.graphics.Color
import com.garvavio.uciana.ui.scenes.BaseScene
import geometry.Point
import keyboard.Overlay
import scene.FocusNavigationKt
import scene.createLabel
import scene.createTextureActor
import ui.empire.EmpireBadge
import ui.empire.EmpireBadgeFactory

/**
 * The "auto select attack" setting of the selected empire, per contacted empire (the
 * hide_auto_select_attack rows of a save): one banner per living contact; a dimmed banner (0.45)
 * marks an empire whose attacks are chosen automatically: the attack selection (SelectAttackScene)
 * attacks it at once with all the ships there. Clicking a banner toggles it.
 */
class AutoAttackSettingsOverlay(parentScene: BaseScene) : Overlay(parentScene) {

    private val rows = ArrayList<EmpireBadge>()
    private val closeButton = FocusNavigationKt.createBlankableIconWithDefaults(
        DesignResolution.getDesignWidth() - 120, 240, 0f, UiButton.CLOSE, false, 0, 0,
        null, null, null, null, null, 4084, null
    )

    init {
        val width = DesignResolution.getDesignWidth()
        if (!GameSettings.INSTANCE.showShaderEffects) {
            addActor(createTextureActor(width = width, height = 720, texture = Assets.getInstance().panelTexture, alpha = 0.8f))
        }
        val popup = createTextureActor(y = 240, width = width, height = 240, texture = Assets.getInstance().buttonTexture, alpha = 0.9f)
        popup.color = Color(0.4f, 0.4f, 0.4f, 0.9f)
        addActor(popup)
        addActor(buttonPress)
        val title = createLabel(y = 280, font = Assets.getInstance().font, text = Localization.getStringsBundle().get("races_auto_select_attack"), alignment = 1)
        title.setIntX(width / 2 - title.textWidth / 2)
        addActor(title)
        // One banner per other empire; refreshRows shows those in contact.
        repeat(7) {
            val badge = EmpireBadgeFactory.`create$default`(0, 367, 0f, 0, false, 0f, null, null, null, null, null, 2028, null)
            addActor(badge)
            registerButton(badge)
            rows.add(badge)
        }
        addActor(closeButton)
        setCloseButton(closeButton)
    }

    /** Shows a banner for every living empire the selected empire has met, centred in a row. */
    fun refreshRows() {
        rows.forEach { it.isVisible = false }
        val selected = EmpireRegistry.getSelectedEmpire()
        var slot = 0
        for (empireIndex in 0 until 7) {
            val empire = EmpireRegistry.getEmpire(empireIndex)
            if (empire.isAlive && !empire.isDefeated && empireIndex != EmpireRegistry.getSelectedIndex() && selected.hasContact(empireIndex)) {
                val badge = rows[slot++]
                badge.isVisible = true
                badge.setSelectedIndex(empireIndex)
                badge.alpha = if (selected.isHidingAutoSelectAttack(empireIndex)) 0.45f else 1f
            }
        }
        var x = DesignResolution.getDesignWidth() / 2 - slot * 120 / 2
        for (badge in rows) {
            badge.setPositionX(x)
            x += 120
        }
    }

    private fun toggle(badge: EmpireBadge) {
        val selected = EmpireRegistry.getSelectedEmpire()
        val hide = !selected.isHidingAutoSelectAttack(badge.selectedIndex)
        selected.setHidingAutoSelectAttack(badge.selectedIndex, hide)
        badge.alpha = if (hide) 0.45f else 1f
    }

    override fun onPressUp(position: Point) {
        super.onPressUp(position)
        rows.firstOrNull { it.isVisible && it.contains(position) }?.let { toggle(it) }
    }

    override fun dispose() {
        super.dispose()
        rows.forEach { it.remove() }
        rows.clear()
        clear()
    }
}
