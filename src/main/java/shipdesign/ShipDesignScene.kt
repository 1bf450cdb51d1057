package shipdesign

import R.ShipIcon
import R.ShipStatsPanel
import app.core.Assets
import app.core.DesignResolution
import app.core.Localization
import app.empire.Empire
import app.empire.EmpireRegistry
import app.game.IconType
import app.game.PartCategory
import app.game.ShipPart
import app.game.UiButton
import app.options.TextButton
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.Group
import com.garvavio.uciana.ships.Ship
import com.garvavio.uciana.ships.ShipType
import com.garvavio.uciana.ui.scenes.PageScene
import dialogs.TextMessage
import equipment.Armor
import equipment.Engine
import equipment.Shield
import equipment.ShipLoadout
import equipment.Targeting
import equipment.Tech
import geometry.Point
import geometry.RandomUtil
import scene.createLabel
import scene.createNavigableIcon
import scene.createRegionActor

/**
 * The ship designer (SceneType.SHIP_DESIGN), opened from the galaxy's Ship Yard option
 * (openDesigner). A design is one of the warship hulls (the dreadnought once its tech is
 * researched) with a picture of the hull (pressing the big picture shows the next), an armour, a
 * shield, a targeting computer and an engine (pressing a part's row picks the next one the empire
 * has researched), and up to six loadout slots of weapons or special parts (the two tabs list
 * the researched ones; + adds one, - takes one off). Every part takes room in the hull; the room
 * grows with an extended hull part and with each miniaturization. Below the picture the stats
 * panel shows the design as a ship card shows it, with its room and production cost. Save adds the
 * design to the empire's designs, from which the colonies' build lists offer it. Back and the
 * galaxy button go to the galaxy.
 */
class ShipDesignScene : PageScene("ship_design_header", UiButton.GALAXY) {
    /** The design shown, with the rules of a design. */
    private lateinit var draft: ShipDraft
    /** The parts the part list shows: PartCategory.WEAPON or SPECIAL. */
    private var partTab = PartCategory.WEAPON

    private val hullIcons = ArrayList<ShipIcon>()
    private lateinit var portrait: ShipIcon
    private lateinit var statsPanel: ShipStatsPanel
    /** The rows rebuilt on every change: hull names, equipment, room and cost, and the part list. */
    private val rows = Group()
    private lateinit var weaponsTab: TextButton
    private lateinit var specialsTab: TextButton
    private lateinit var saveButton: TextButton

    private val left get() = DesignResolution.getDesignWidth() / 2 - 600
    private val right get() = DesignResolution.getDesignWidth() / 2 + 40
    /** The left edge of the equipment rows, right of the big picture. */
    private val partX get() = left + 250

    private val empire: Empire
        get() = EmpireRegistry.getSelectedEmpire()

    override fun initialize(assets: Assets) {
        super.initialize(assets)
        for ((index, type) in HULLS.withIndex()) {
            val icon = ShipIcon({}, {}, {}, {}, {})
            icon.setPosition((left + index * HULL_PITCH).toFloat(), HULL_Y.toFloat())
            hullIcons.add(icon)
            addGameElement(icon)
        }
        portrait = ShipIcon({}, {}, {}, {}, {})
        portrait.setPosition(left.toFloat(), PORTRAIT_Y.toFloat())
        addGameElement(portrait)
        statsPanel = ShipStatsPanel(left, STATS_Y, false)
        addGameElement(statsPanel)
        addGameElement(rows)
        val strings = Localization.stringsBundle
        weaponsTab = TextButton(right, TAB_Y, TAB_WIDTH, TAB_HEIGHT, 1, strings.get("ship_design_weapons"),
            { showTab(PartCategory.WEAPON) }, true)
        specialsTab = TextButton(right + TAB_WIDTH + 20, TAB_Y, TAB_WIDTH, TAB_HEIGHT, 1, strings.get("ship_design_specials"),
            { showTab(PartCategory.SPECIAL) }, true)
        saveButton = TextButton(left, SAVE_Y, SAVE_WIDTH, TAB_HEIGHT, 1, strings.get("ship_design_save"), { save() }, true)
        for (button in textButtons()) addGameElement(button)
    }

    private fun textButtons() = listOf(weaponsTab, specialsTab, saveButton)

    /**
     * Opens the designer on a new design: a destroyer of the first picture with the best armour,
     * shield, targeting computer and engine the empire has researched and an empty loadout.
     */
    fun openDesigner() {
        draft = ShipDraft(empire)
        partTab = PartCategory.WEAPON
        refresh()
    }

    // The player's changes.

    private fun selectHull(type: ShipType) {
        if (!draft.isAvailable(type) || type == draft.hull) return
        RandomUtil.selectFeedback()
        draft.hull = type
        // A smaller hull drops the last loadout pieces that no longer fit.
        while (draft.used() > draft.space() && draft.slots.isNotEmpty()) draft.removePart(draft.slots.last().component)
        refresh()
    }

    private fun nextPicture() {
        RandomUtil.selectFeedback()
        draft.designIndex = (draft.designIndex + 1) % Ship.combatLayouts[0].size
        refresh()
    }

    /** The next researched part of [category] after the one fitted that fits the room. */
    private fun nextPart(category: PartCategory) {
        val parts = draft.partsOf(category)
        val current = when (category) {
            PartCategory.ARMOR -> draft.armor
            PartCategory.SHIELD -> draft.shield
            PartCategory.TARGETING_COMPUTER -> draft.targeting
            else -> draft.engine
        }
        val start = parts.indexOfFirst { it.id == current.id }
        for (step in 1 until parts.size) {
            val part = parts[(start + step) % parts.size]
            val fits = when (part) {
                is Armor -> draft.used(armor = part)
                is Shield -> draft.used(shield = part)
                is Targeting -> draft.used(targeting = part)
                else -> draft.used(engine = part as Engine)
            } <= draft.space()
            if (!fits) continue
            RandomUtil.selectFeedback()
            when (part) {
                is Armor -> draft.armor = part
                is Shield -> draft.shield = part
                is Targeting -> draft.targeting = part
                is Engine -> draft.engine = part
            }
            refresh()
            return
        }
    }

    /** One more piece of [part], if it fits (ShipDraft.addPart). */
    fun addPart(part: Tech): Boolean = draft.addPart(part)

    private fun showTab(category: PartCategory) {
        if (partTab == category) return
        RandomUtil.selectFeedback()
        partTab = category
        refresh()
    }

    /**
     * Saves the design into the empire's designs under the hull's class name and its number among
     * the empire's designs of that hull, and says so. Returns the design.
     */
    fun save(): Ship {
        RandomUtil.pressFeedback()
        val ship = draft.save()
        showMessage(TextMessage(Localization.stringsBundle.format("ship_design_saved", ship.name)))
        return ship
    }

    // Drawing.

    /** Shows the design: the hulls, the picture, the stats, the parts, the room and the cost. */
    private fun refresh() {
        val empireId = empire.id
        val font = assets.labelFont
        rows.clearChildren()
        for ((index, type) in HULLS.withIndex()) {
            val icon = hullIcons[index]
            icon.setShipIcon(empireId, type, 0, HULL_SIZE, (HULL_SIZE * type.scale).toInt(), 1, false)
            icon.color.a = when {
                type == draft.hull -> 1f
                draft.isAvailable(type) -> 0.5f
                else -> 0.2f
            }
            rows.addActor(
                createLabel(
                    x = left + index * HULL_PITCH, y = HULL_Y + HULL_SIZE, font = assets.smallFont,
                    text = type.getString(empire.getLayoutId()), alpha = icon.color.a,
                )
            )
        }
        portrait.setShipIcon(empireId, draft.hull, draft.designIndex, PORTRAIT_SIZE, (PORTRAIT_SIZE * draft.hull.scale).toInt(), 1, false)
        statsPanel.setShip(draft.design("", ""))
        for ((index, category) in EQUIPMENT.withIndex()) {
            val part = when (category) {
                PartCategory.ARMOR -> draft.armor
                PartCategory.SHIELD -> draft.shield
                PartCategory.TARGETING_COMPUTER -> draft.targeting
                else -> draft.engine
            }
            addPartRow(part, partX, equipmentY(index))
            rows.addActor(createLabel(x = partX + 40, y = equipmentY(index), font = font, text = part.name))
        }
        val strings = Localization.stringsBundle
        val full = draft.used() > draft.space()
        rows.addActor(
            createLabel(
                x = partX, y = equipmentY(EQUIPMENT.size) + 10, font = font,
                text = strings.format("ship_design_space", draft.used(), draft.space()), color = if (full) Color.RED else null,
            )
        )
        val cost = Ship.designCost(draft.hull, draft.armor, draft.shield, draft.targeting, draft.engine, ShipLoadout(draft.slots))
        rows.addActor(createLabel(x = partX, y = equipmentY(EQUIPMENT.size) + 45, font = font, text = strings.format("ship_design_cost", cost)))
        weaponsTab.color.a = if (partTab == PartCategory.WEAPON) 1f else DIMMED
        specialsTab.color.a = if (partTab == PartCategory.SPECIAL) 1f else DIMMED
        for ((index, part) in draft.partsOf(partTab).withIndex()) {
            val y = listY(index)
            addPartRow(part, right, y)
            val count = draft.slots.firstOrNull { it.component.id == part.id }?.capacity ?: 0
            rows.addActor(createLabel(x = right + 40, y = y, font = font, text = part.name, alpha = if (count > 0) 1f else 0.7f))
            rows.addActor(createLabel(x = right + COUNT_X, y = y, font = font, text = count.toString()))
            rows.addActor(createNavigableIcon(x = right + MINUS_X, y = y, icon = IconType.MINUS, size = ROW_ICON))
            rows.addActor(createNavigableIcon(x = right + ADD_X, y = y, icon = IconType.ADD, size = ROW_ICON))
        }
    }

    /** The part's icon at the start of its row. */
    private fun addPartRow(part: Tech, x: Int, y: Int) {
        val region = assets.shipPartRegions[ShipPart.getEntries()[part.capacity]] ?: return
        rows.addActor(createRegionActor(x = x, y = y, size = ROW_ICON, region = region))
    }

    private fun equipmentY(index: Int) = PORTRAIT_Y + index * ROW_PITCH

    private fun listY(index: Int) = TAB_Y + TAB_HEIGHT + 15 + index * LIST_PITCH

    // Input.

    private fun inside(position: Point, x: Int, y: Int, width: Int, height: Int) =
        position.x >= x && position.x < x + width && position.y >= y && position.y < y + height

    /** The pointer moves without a press: the text buttons show their hover. */
    override fun onPressUp(position: Point) {
        super.onPressUp(position)
        for (button in textButtons()) {
            button.hideHover()
            button.onHover(position)
        }
    }

    /** The press ends here: the click on a hull, the picture, a part row, a tab or Save. */
    override fun onPressCancelled(position: Point) {
        val handled = inputBlocked || overlays.overlays.any { it.isVisible }
        super.onPressCancelled(position)
        if (handled || inputBlocked) return
        for ((index, type) in HULLS.withIndex()) {
            if (inside(position, left + index * HULL_PITCH, HULL_Y, HULL_SIZE, HULL_SIZE)) return selectHull(type)
        }
        if (inside(position, left, PORTRAIT_Y, PORTRAIT_SIZE, PORTRAIT_SIZE)) return nextPicture()
        for ((index, category) in EQUIPMENT.withIndex()) {
            if (inside(position, partX, equipmentY(index), ROW_WIDTH, ROW_PITCH)) return nextPart(category)
        }
        for ((index, part) in draft.partsOf(partTab).withIndex()) {
            val y = listY(index)
            if (inside(position, right + MINUS_X, y, ROW_ICON, LIST_PITCH)) {
                RandomUtil.selectFeedback()
                draft.removePart(part)
                return refresh()
            }
            if (inside(position, right, y, ADD_X + ROW_ICON, LIST_PITCH)) {
                if (addPart(part)) RandomUtil.selectFeedback()
                return refresh()
            }
        }
        for (button in textButtons()) button.onClick(position)
    }

    override fun dispose() {
        for (button in textButtons()) button.dispose()
        hullIcons.forEach { it.dispose() }
        portrait.dispose()
        statsPanel.dispose()
        super.dispose()
    }

    private companion object {
        val HULLS = listOf(ShipType.DESTROYER, ShipType.CRUISER, ShipType.BATTLESHIP, ShipType.DREADNOUGHT)
        val EQUIPMENT = listOf(PartCategory.ARMOR, PartCategory.SHIELD, PartCategory.TARGETING_COMPUTER, PartCategory.ENGINE)
        const val HULL_Y = 95
        const val HULL_SIZE = 100
        const val HULL_PITCH = 140
        const val PORTRAIT_Y = 250
        const val PORTRAIT_SIZE = 220
        const val STATS_Y = 490
        const val SAVE_Y = 600
        const val SAVE_WIDTH = 300
        const val ROW_WIDTH = 330
        const val ROW_PITCH = 45
        const val ROW_ICON = 30
        const val TAB_Y = 95
        const val TAB_WIDTH = 260
        const val TAB_HEIGHT = 70
        const val LIST_PITCH = 32
        const val COUNT_X = 400
        const val MINUS_X = 450
        const val ADD_X = 500
        const val DIMMED = 0.5f
    }
}
