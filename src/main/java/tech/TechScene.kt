package tech

import R.ResourceBar
import R.TechIcon
import app.core.Assets
import app.core.DesignResolution
import app.core.Localization
import app.empire.Empire
import app.empire.EmpireRegistry
import app.game.UiButton
import app.options.TextButton
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.Group
import com.garvavio.uciana.ui.scenes.PageScene
import geometry.Point
import geometry.RandomUtil
import scene.NavigableLabel
import scene.SelectableImage
import scene.createLabel
import scene.createTextureActor
import tech2.BuildList
import tech2.Tech
import tech2.TechCategory
import tech2.TechType

/**
 * The research screen (SceneType.TECH), opened from the galaxy's Science option and its research
 * warning (showTechs). It shows the player's tech tree one category at a time (the tabs), a row
 * per level with the level's techs: what is researched, what can be researched now, and each
 * tech's cost and progress. A press on a tech shows it below the tree and, when it can be
 * researched, makes it the research of the player's empire; the turns then complete it
 * (Empire.processTurn). Keyboard and controller: the arrows walk the techs (past a row's end to the
 * next category), the press researches.
 */
class TechScene : PageScene("tech_header", UiButton.GALAXY) {
    /** One tech of the tree on screen, at its row and column. */
    private class Cell(val tech: Tech, val x: Int, val y: Int, val row: Int, val column: Int) {
        lateinit var background: SelectableImage
        lateinit var icon: TechIcon
        lateinit var name: NavigableLabel
        lateinit var status: NavigableLabel
    }

    private val categories = listOf(TechCategory.ENGINEERING, TechCategory.PHYSICS, TechCategory.CHEMISTRY, TechCategory.ENERGY)
    private var category = TechCategory.ENGINEERING
    private val tabs = ArrayList<TextButton>()
    private val tree = Group()
    private val cells = ArrayList<Cell>()
    /** The tech shown below the tree; null until one is. */
    private var selected: Tech? = null

    private lateinit var pointsLabel: NavigableLabel
    private lateinit var infoIcon: TechIcon
    private lateinit var infoName: NavigableLabel
    private lateinit var infoDescription: NavigableLabel
    private lateinit var infoStatus: NavigableLabel

    /** The x of the 1280 wide layout's left edge, which centres it on a wider design. */
    private val left get() = (DesignResolution.getDesignWidth() - 1280) / 2

    private val empire: Empire get() = EmpireRegistry.getSelectedEmpire()

    override fun initialize(assets: Assets) {
        super.initialize(assets)
        pointsLabel = createLabel(x = left + 300, y = 32, font = assets.labelFont)
        addGameElement(pointsLabel)
        val strings = Localization.stringsBundle
        for ((index, tabCategory) in categories.withIndex()) {
            val tab = TextButton(left + 30 + index * 305, TABS_TOP, 290, 70, 1,
                strings.get("tech_" + tabCategory.name.lowercase()), { showCategory(tabCategory) }, true)
            tabs.add(tab)
            addGameElement(tab)
        }
        addGameElement(tree)
        addGameElement(ResourceBar(left + 30, INFO_TOP, 1220, 112, 2, true))
        infoIcon = TechIcon(left + 45, INFO_TOP + 24, 64)
        addGameElement(infoIcon)
        infoName = createLabel(x = left + 125, y = INFO_TOP + 8, font = assets.headerFont)
        infoDescription = createLabel(x = left + 125, y = INFO_TOP + 40, font = assets.smallFont, wrap = true, width = 1100)
        infoStatus = createLabel(x = left + 125, y = INFO_TOP + 82, font = assets.labelFont)
        for (label in listOf(infoName, infoDescription, infoStatus)) addGameElement(label)
        // Keyboard and controller input focus the tech shown first.
        itemFactory = { cells.firstOrNull { it.tech === selected }?.name ?: cells.firstOrNull()?.name }
        showTechs()
    }

    /**
     * Shows the player's techs: the category of the tech being researched (the first without
     * one), with that tech shown below the tree.
     */
    fun showTechs() {
        if (EmpireRegistry.getSelectedIndex() == -1) return
        val current = empire.tech.currentResearch
        selected = if (current.buildList == BuildList.NONE) null else current
        showCategory(if (current.category in categories) current.category else category)
    }

    /** Lays out the tree of [shown]: a row per level, its techs in catalog order. */
    private fun showCategory(shown: TechCategory) {
        category = shown
        for (cell in cells) cell.icon.dispose()
        cells.clear()
        tree.clearChildren()
        val catalog = empire.tech.catalog
        val techs = catalog.techs.values.filterIsInstance<Tech>()
        for (level in 1..catalog.getMaxLevel(shown)) {
            val row = level - 1
            val y = TREE_TOP + row * ROW_HEIGHT
            // The level's header entry of the catalog names the row.
            val header = catalog.getTech(TechType.valueOf(shown.name + level))
            tree.addActor(createLabel(x = left + 30, y = y + 14, font = assets.labelFont, text = header?.name ?: ""))
            val rowTechs = techs.filter { it.category == shown && it.level == level && it.buildList != BuildList.NONE }
            for ((column, tech) in rowTechs.withIndex()) {
                addCell(Cell(tech, left + TREE_LEFT + column * CELL_WIDTH, y, row, column))
            }
        }
        for (index in tabs.indices) tabs[index].color.a = if (categories[index] == shown) 1f else 0.6f
        refresh()
    }

    private fun addCell(cell: Cell) {
        cell.background = createTextureActor(
            x = cell.x, y = cell.y, width = CELL_WIDTH - 10, height = ROW_HEIGHT - 4, texture = assets.highlightTexture,
        )
        cell.icon = TechIcon(cell.x + 4, cell.y + 2, 44)
        cell.icon.setTech(empire.id, cell.tech)
        cell.name = createLabel(x = cell.x + 56, y = cell.y + 3, font = assets.labelFont, text = cell.tech.name)
        cell.status = createLabel(x = cell.x + 56, y = cell.y + 26, font = assets.smallFont)
        // The arrows: left and right along the row and on to the next category, up and down
        // between the rows; the press researches.
        cell.name.setLeftAction { focusCell(cell.row, cell.column - 1) }
        cell.name.setUpAction { focusCell(cell.row - 1, cell.column) }
        cell.name.setRightAction { focusCell(cell.row, cell.column + 1) }
        cell.name.setDownAction { focusCell(cell.row + 1, cell.column) }
        cell.name.setPressedAction { choose(cell.tech) }
        for (actor in listOf(cell.background, cell.icon, cell.name, cell.status)) tree.addActor(actor)
        cells.add(cell)
    }

    /**
     * Focuses the tech at [row] and [column], the last one of a shorter row; past either end of a
     * row, the end of the same row in the category before or after.
     */
    private fun focusCell(row: Int, column: Int) {
        var inRow = cells.filter { it.row == row }
        if (inRow.isEmpty()) return
        var target = column
        if (column < 0 || column > inRow.last().column) {
            val step = if (column < 0) -1 else 1
            showCategory(categories[Math.floorMod(categories.indexOf(category) + step, categories.size)])
            inRow = cells.filter { it.row == row }
            if (inRow.isEmpty()) return
            target = if (column < 0) inRow.last().column else 0
        }
        val cell = inRow.lastOrNull { it.column <= target } ?: inRow.first()
        select(cell.tech)
        setFocusedItem(cell.name)
    }

    /** Researches [tech] when it can be researched; any tech is shown below the tree. */
    private fun choose(tech: Tech) {
        if (tech.isAvailable && empire.tech.currentTechId != tech.type) {
            RandomUtil.playClickSound()
            empire.setCurrentResearch(tech.type)
        } else {
            RandomUtil.selectFeedback()
        }
        select(tech)
    }

    private fun select(tech: Tech) {
        selected = tech
        refresh()
    }

    /** Redraws the techs' states, the research per turn and the tech shown below the tree. */
    private fun refresh() {
        val strings = Localization.stringsBundle
        val link = empire.tech
        // From the science the top bar shows, as it is now (the worker split may have changed it).
        empire.updateResearch()
        pointsLabel.setText(strings.format("tech_research_points", empire.researchPoints))
        for (cell in cells) {
            val tech = cell.tech
            val current = link.currentTechId == tech.type
            val available = tech.isAvailable
            cell.status.setText(status(tech))
            val color = when {
                tech.isResearched -> RESEARCHED
                current -> Color.YELLOW
                available -> Color.WHITE
                else -> Color.GRAY
            }
            cell.name.color = color
            cell.status.color = color
            cell.icon.color.a = if (tech.isResearched || available) 1f else 0.5f
            cell.background.isVisible = current || tech === selected
            cell.background.color.a = if (current) 0.4f else 0.15f
        }
        val tech = selected
        for (actor in listOf(infoIcon, infoName, infoDescription, infoStatus)) actor.isVisible = tech != null
        if (tech == null) return
        infoIcon.setTech(empire.id, tech)
        infoName.setText(tech.name)
        infoDescription.setText(tech.description)
        infoStatus.setText(status(tech))
    }

    /**
     * Researched; or the points put in of its cost with the turns left at the empire's research
     * per turn; or its cost while nothing is put in.
     */
    private fun status(tech: Tech): String {
        val strings = Localization.stringsBundle
        if (tech.isResearched) return strings.get("tech_researched")
        val current = empire.tech.currentTechId == tech.type
        if (!current && tech.progress == 0) return strings.format("tech_cost", tech.cost)
        val text = strings.format("tech_progress", tech.progress, tech.cost)
        val points = empire.researchPoints
        if (!current || points <= 0) return text
        val turns = (tech.cost - tech.progress + points - 1) / points
        return text + "   " + strings.format("tech_turns", turns)
    }

    /** The lab is left: the map's music plays again. */
    override fun leave() {
        assets.playMusic("background")
        super.leave()
    }

    /** The pointer moves without a press (hover). */
    override fun onPressUp(position: Point) {
        val free = !inputBlocked && !messageOverlay.isVisible
        super.onPressUp(position)
        if (free) for (tab in tabs) {
            tab.hideHover()
            tab.onHover(position)
        }
    }

    /** The press ends here: the click on a tab or a tech. */
    override fun onPressCancelled(position: Point) {
        val free = !inputBlocked && !messageOverlay.isVisible
        super.onPressCancelled(position)
        if (!free || inputBlocked) return
        for (tab in tabs) tab.onClick(position)
        val cell = cells.firstOrNull {
            position.x >= it.x && position.x < it.x + CELL_WIDTH && position.y >= it.y && position.y < it.y + ROW_HEIGHT
        } ?: return
        choose(cell.tech)
    }

    override fun dispose() {
        for (cell in cells) cell.icon.dispose()
        infoIcon.dispose()
        for (tab in tabs) tab.dispose()
        super.dispose()
    }

    private companion object {
        const val TABS_TOP = 92
        const val TREE_TOP = 170
        const val TREE_LEFT = 170
        const val ROW_HEIGHT = 53
        const val CELL_WIDTH = 360
        const val INFO_TOP = 600
        val RESEARCHED = Color(0.5f, 1f, 0.5f, 1f)
    }
}
