package trade

import app.core.Assets
import app.core.DesignResolution
import app.core.Localization
import app.empire.Category
import app.empire.Empire
import app.empire.EmpireRegistry
import app.empire.ItemDefinition
import app.empire.ItemKind
import app.empire.Treaty
import app.options.TextButton
import com.garvavio.uciana.colonies.ColonyManager
import com.garvavio.uciana.ui.scenes.BaseScene
import com.garvavio.uciana.ui.scenes.ContactPageScene
import dialogs.DiplomacyMessage
import diplomacy.DiplomaticAction
import galaxy.Galaxy
import geometry.Point
import geometry.RandomUtil
import scene.NavigableLabel
import scene.createLabel
import scene.createTextureActor
import tech2.TechType
import ui.empire.MeterBar

/**
 * Trade with another empire (SceneType.TRADE), opened from the race screen's Discuss button with
 * the contact empire (openWith). Two lists of TradeItemView rows: on the left what the player can
 * give (credits, star maps, colonised systems, techs the contact lacks, and the treaties the two
 * can sign), on the right what the player can ask of the contact. A press picks or drops a row;
 * Propose puts the picked rows to the contact's DiplomacyAi, which takes a gift (isGift) or judges
 * a trade (isTradeAcceptable), and answers with a DiplomacyMessage. An accepted deal is carried out
 * on both empires; a refused one changes nothing. The races button goes back to the contact's race
 * screen.
 *
 * Each item's row index is the empire that gives it and its column index the one that receives
 * it; a treaty is a hidden item of the player's towards the contact that both sign.
 */
class TradeScene : ContactPageScene("race_discuss") {
    /** What the player can give the contact empire. */
    val offerItems = ArrayList<ItemDefinition>()

    /** What the player can ask of the contact empire. */
    val demandItems = ArrayList<ItemDefinition>()

    /** The rows picked for the proposal. */
    private val picked = ArrayList<ItemDefinition>()
    private val offerViews = ArrayList<TradeItemView>()
    private val demandViews = ArrayList<TradeItemView>()

    /** The first row shown of each list. */
    private var offerFirst = 0
    private var demandFirst = 0
    private lateinit var offerMeter: MeterBar
    private lateinit var demandMeter: MeterBar
    private lateinit var offerHeader: NavigableLabel
    private lateinit var demandHeader: NavigableLabel
    private lateinit var proposeButton: TextButton

    /** Where a press began, and whether it has dragged a list since (a drag picks nothing). */
    private var pressY = 0
    private var dragged = false

    private val offerX: Int get() = DesignResolution.getDesignWidth() / 2 - 460
    private val demandX: Int get() = DesignResolution.getDesignWidth() / 2 + 20

    override fun initialize(assets: Assets) {
        super.initialize(assets)
        val strings = Localization.stringsBundle
        for (x in listOf(offerX, demandX)) {
            addGameElement(
                createTextureActor(
                    x = x - 5, y = TOP - 5, width = 440, height = VISIBLE_ROWS * PITCH + 5,
                    texture = assets.panelBackground, alpha = 0.3f,
                )
            )
        }
        offerHeader = createLabel(x = offerX, y = TOP - 40, font = assets.font)
        demandHeader = createLabel(x = demandX, y = TOP - 40, font = assets.font)
        addGameElement(offerHeader)
        addGameElement(demandHeader)
        offerMeter = MeterBar(offerX + 435, TOP, PITCH, VISIBLE_ROWS * PITCH)
        demandMeter = MeterBar(demandX + 435, TOP, PITCH, VISIBLE_ROWS * PITCH)
        addGameElement(offerMeter)
        addGameElement(demandMeter)
        proposeButton = TextButton(
            DesignResolution.getDesignWidth() / 2 - 150, TOP + VISIBLE_ROWS * PITCH + 10, 300, 90, 1,
            strings.get("trade_propose"), { propose() }, true,
        )
        addGameElement(proposeButton)
    }

    /** Shows the trade with the contact empire [empireId]: what each side can give, nothing picked. */
    fun openWith(empireId: Int) {
        this.empireId = empireId
        val strings = Localization.stringsBundle
        val contact = EmpireRegistry.getEmpire(empireId)
        offerHeader.setText(strings.format("trade_offer", contact.name))
        demandHeader.setText(strings.format("trade_demand", contact.name))
        reload()
    }

    /** Builds both lists again from the two empires as they are now and drops the picked rows. */
    private fun reload() {
        val player = EmpireRegistry.getSelectedEmpire()
        val contact = EmpireRegistry.getEmpire(empireId)
        picked.clear()
        offerItems.clear()
        offerItems.addAll(itemsOf(player, contact))
        offerItems.addAll(treatiesWith(player, contact))
        demandItems.clear()
        demandItems.addAll(itemsOf(contact, player))
        offerFirst = 0
        demandFirst = 0
        bind(offerViews, offerItems, true)
        bind(demandViews, demandItems, false)
        layout()
    }

    /** One row view per item, each showing its item. */
    private fun bind(views: ArrayList<TradeItemView>, items: List<ItemDefinition>, offer: Boolean) {
        while (views.size > items.size) views.removeAt(views.size - 1).dispose()
        while (views.size < items.size) {
            val view = TradeItemView()
            views.add(view)
            addGameElement(view)
        }
        for (i in items.indices) {
            views[i].setTradeItem(items[i].rowIndex, items[i], offer, true)
        }
    }

    /** Places the shown rows of both lists; a picked row shows the highlighted panel. */
    private fun layout() {
        place(offerViews, offerItems, offerX, offerFirst, offerMeter)
        place(demandViews, demandItems, demandX, demandFirst, demandMeter)
        proposeButton.color.a = if (picked.isEmpty()) 0.4f else 1f
        if (picked.isEmpty()) proposeButton.hideHover()
    }

    private fun place(views: List<TradeItemView>, items: List<ItemDefinition>, x: Int, first: Int, meter: MeterBar) {
        for (i in items.indices) {
            val view = views[i]
            val slot = i - first
            view.isVisible = slot in 0 until VISIBLE_ROWS
            view.setPosition(x.toFloat(), (TOP + slot * PITCH).toFloat())
            if (items[i] in picked) view.showHover() else view.showNormal()
        }
        meter.update(TOP - first * PITCH, items.size)
    }

    /**
     * What [giver] can give [receiver]: a quarter, half or all of its credits, its star maps when
     * they show systems the receiver has not discovered, the systems it has colonised (its home
     * system excepted) and the techs it has researched that the receiver lacks.
     */
    private fun itemsOf(giver: Empire, receiver: Empire): List<ItemDefinition> {
        val strings = Localization.stringsBundle
        val items = ArrayList<ItemDefinition>()
        val credits = giver.credits
        for (amount in listOf(credits / 4, credits / 2, credits).distinct()) {
            if (amount > 0) {
                items.add(item(Category.CREDITS, "credits", strings.get("trade_credits"), false, giver, receiver).also { it.count = amount })
            }
        }
        if (giver.discoveredSystems.any { !receiver.hasSystem(it) }) {
            items.add(item(Category.MAPS, "maps", strings.get("trade_maps"), false, giver, receiver))
        }
        for (systemId in giver.controlledSystemIds) {
            if (systemId == giver.homeSystemId) continue
            items.add(item(Category.SYSTEM, ItemKind.SYSTEM.id + systemId, Galaxy.systems[systemId].name, false, giver, receiver))
        }
        for (type in giver.techs.researchedTechs) {
            if (receiver.hasTech(type)) continue
            items.add(item(Category.TECH, ItemKind.TECH.id + type.ordinal, giver.techs.getTech(type).name, false, giver, receiver))
        }
        return items
    }

    /**
     * The treaties the player can propose: peace while at war; otherwise the trade and research
     * treaties not yet held, a non-aggression pact without a pact or an alliance, and an alliance
     * once a pact holds (the order in which the AI itself proposes them).
     */
    private fun treatiesWith(player: Empire, contact: Empire): List<ItemDefinition> {
        val tracker = player.treatyTracker
        val id = contact.id
        val treaties = ArrayList<Treaty>()
        if (player.isAtWar(id)) {
            treaties.add(Treaty.PEACE_TREATY)
        } else {
            for (treaty in listOf(Treaty.TRADE, Treaty.RESEARCH)) {
                if (!tracker.hasTreaty(id, treaty)) treaties.add(treaty)
            }
            val pact = tracker.hasTreaty(id, Treaty.NON_AGGRESSION_PACT)
            val alliance = tracker.hasTreaty(id, Treaty.ALLIANCE)
            if (!pact && !alliance) treaties.add(Treaty.NON_AGGRESSION_PACT)
            if (pact && !alliance) treaties.add(Treaty.ALLIANCE)
        }
        return treaties.map { item(Category.TREATY, it.name, it.displayName, true, player, contact) }
    }

    private fun item(kind: Category, key: String, label: String, hidden: Boolean, giver: Empire, receiver: Empire): ItemDefinition {
        val item = ItemDefinition(kind, key, label, hidden)
        item.rowIndex = giver.id
        item.columnIndex = receiver.id
        return item
    }

    /** Picks [item] for the proposal, or drops it when it is picked. */
    fun toggle(item: ItemDefinition) {
        if (!picked.remove(item)) picked.add(item)
        layout()
    }

    /**
     * Puts the picked rows to the contact empire. It takes a gift, and a trade when its
     * DiplomacyAi finds it acceptable; then every picked item is carried out. Its answer shows as a
     * message, and both lists are built again.
     */
    fun propose() {
        if (picked.isEmpty()) return
        RandomUtil.pressFeedback()
        val items = picked.toList()
        val ai = EmpireRegistry.getEmpire(empireId).diplomacyAi
        val answer = when {
            ai.isGift(items) -> DiplomaticAction.GIFT
            ai.isTradeAcceptable(items) -> DiplomaticAction.ACCEPT
            else -> DiplomaticAction.REJECT
        }
        if (answer != DiplomaticAction.REJECT) {
            items.forEach { carryOut(it) }
        }
        reload()
        showMessage(DiplomacyMessage(empireId, answer, null))
    }

    /** Moves one item from its giver (row) to its receiver (column). */
    private fun carryOut(item: ItemDefinition) {
        val giver = EmpireRegistry.getEmpire(item.rowIndex)
        val receiver = EmpireRegistry.getEmpire(item.columnIndex)
        when (item.kind) {
            Category.CREDITS -> {
                val amount = minOf(item.count, giver.credits)
                giver.credits = giver.credits - amount
                receiver.credits = receiver.credits + amount
            }
            Category.MAPS -> {
                for (systemId in giver.discoveredSystems) {
                    if (!receiver.hasSystem(systemId)) receiver.discoveredSystems.add(systemId)
                }
            }
            Category.SYSTEM -> {
                val systemId = item.key.removePrefix(ItemKind.SYSTEM.id).toInt()
                for (colony in giver.colonies) {
                    if (colony.systemId == systemId) {
                        ColonyManager.setColonyBuilt(systemId, colony.orbit, receiver.id, false)
                    }
                }
                if (!receiver.hasSystem(systemId)) receiver.discoveredSystems.add(systemId)
            }
            Category.TECH -> receiver.addTech(TechType.values()[item.key.removePrefix(ItemKind.TECH.id).toInt()])
            Category.TREATY -> {
                val treaty = Treaty.fromKey(item.key)
                if (treaty == Treaty.PEACE_TREATY) {
                    giver.treatyTracker.makePeace(receiver.id)
                    receiver.treatyTracker.makePeace(giver.id)
                } else {
                    giver.treatyTracker.addTreaty(receiver.id, treaty)
                    receiver.treatyTracker.addTreaty(giver.id, treaty)
                }
            }
            Category.CREDITS_PER_TURN -> {}
        }
    }

    /** The item of the row under [position] in either list, or null. */
    private fun itemAt(position: Point): ItemDefinition? {
        val (items, first) = when (position.x) {
            in offerX until offerX + ROW_WIDTH -> offerItems to offerFirst
            in demandX until demandX + ROW_WIDTH -> demandItems to demandFirst
            else -> return null
        }
        val dy = position.y - TOP
        if (dy < 0 || dy % PITCH >= ROW_HEIGHT || dy / PITCH >= VISIBLE_ROWS) return null
        return items.getOrNull(first + dy / PITCH)
    }

    /** Scrolls the list under [x] by [rows] rows, within its items. */
    private fun scroll(x: Int, rows: Int) {
        if (x in offerX until offerX + ROW_WIDTH) {
            offerFirst = (offerFirst + rows).coerceIn(0, maxOf(0, offerItems.size - VISIBLE_ROWS))
        } else if (x in demandX until demandX + ROW_WIDTH) {
            demandFirst = (demandFirst + rows).coerceIn(0, maxOf(0, demandItems.size - VISIBLE_ROWS))
        }
        layout()
    }

    override fun onPressDown(position: Point) {
        super.onPressDown(position)
        pressY = position.y
        dragged = false
    }

    /** The pointer moves without a press (hover). */
    override fun onPressUp(position: Point) {
        super.onPressUp(position)
        if (inputBlocked || messageOverlay.isVisible) return
        proposeButton.hideHover()
        if (picked.isNotEmpty()) proposeButton.onHover(position)
    }

    /** A drag of a row's height scrolls the list under it by a row. */
    override fun onPressDragged(position: Point) {
        super.onPressDragged(position)
        if (inputBlocked || messageOverlay.isVisible) return
        val rows = (pressY - position.y) / PITCH
        if (rows != 0) {
            dragged = true
            pressY -= rows * PITCH
            scroll(position.x, rows)
        }
    }

    override fun onScrolled(position: Point, amountX: Int, amountY: Int) {
        if (inputBlocked || dispatchInput(BaseScene.InputAction.MOUSE_SCROLLED, position, amountX, amountY)) return
        super.onScrolled(position, amountX, amountY)
        scroll(position.x, amountY)
    }

    /** The click: picks or drops a row, or proposes. */
    override fun onPressCancelled(position: Point) {
        val overlayShown = messageOverlay.isVisible
        super.onPressCancelled(position)
        if (inputBlocked || overlayShown || dragged) return
        val item = itemAt(position)
        if (item != null) {
            RandomUtil.selectFeedback()
            toggle(item)
        } else if (picked.isNotEmpty()) {
            proposeButton.onClick(position)
        }
    }

    override fun dispose() {
        offerViews.forEach { it.dispose() }
        demandViews.forEach { it.dispose() }
        offerMeter.dispose()
        demandMeter.dispose()
        proposeButton.dispose()
        super.dispose()
    }

    private companion object {
        /** Top of the lists, below the buttons and the lists' headers. */
        const val TOP = 135
        const val PITCH = 80
        const val ROW_WIDTH = 430
        const val ROW_HEIGHT = 75
        const val VISIBLE_ROWS = 6
    }
}
