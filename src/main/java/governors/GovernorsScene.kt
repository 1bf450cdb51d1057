/*
 * Runs the governors screen: a header for one chosen star system, five governor cards, and the
 * empire's income and governor upkeep. selectSystem is the entry point. It records the index, then
 * either shows the chosen system's bodies or a placeholder, and always refreshes the cards and
 * credit figures. Touch events go first to overlays through dispatchInput, then to the header
 * buttons, then to whichever card lies under the pointer. When transitions are on, leaving for the
 * system scene first animates the bodies into that scene's columns. It then hands their final
 * sprite, glow and asteroid positions to the system scene.
 */
package governors

import app.core.DesignResolution
import app.core.Localization
import app.empire.EmpireRegistry
import app.governor.GovernorCard
import app.selection.SelectionList
import app.settings2.GameSettings
import app.ui.system.SystemScene
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import app.core.Assets
import com.garvavio.uciana.colonies.Building
import com.garvavio.uciana.ui.scenes.BaseScene
import com.garvavio.uciana.ui.scenes.SceneType
import com.garvavio.uciana.ui.scenes.getGalaxyScene
import com.garvavio.uciana.ui.scenes.getSystemScene
import dialogs.GovernorCard as GovernorInfoContent
import galaxy.Galaxy
import geometry.Point
import geometry.RandomUtil
import app.game.UiButton
import app.game.IconType
import app.game.IconType2
import model.Governor
import model.GovernorManager
import keyboard.ConfirmOverlay
import keyboard.MessageOverlay
import com.garvavio.uciana.starsystem.AsteroidBelt
import com.garvavio.uciana.starsystem.GasGiant
import com.garvavio.uciana.starsystem.Planet
import com.garvavio.uciana.starsystem.StarSystem
import com.garvavio.uciana.starsystem.SystemObject
import scene.BlankableIcon
import scene.IconBadge
import scene.NavigableIcon
import scene.NavigableImage
import scene.NavigableLabel
import scene.SelectableImage
import scene.createBlankableIcon
import scene.createIconBadge
import scene.createNavigableIcon
import scene.createNavigableImage
import scene.createNavigableLabel
import scene.createSelectableImage
import R.AsteroidBeltActor
import R.AsteroidPlacement
import R.PlanetView2
import R.SpaceBackdrop
import R.SunView

class GovernorsScene : BaseScene() {

    private lateinit var systemName: NavigableLabel
    
    private lateinit var galaxyButton: BlankableIcon
    private lateinit var systemButton: BlankableIcon
    private lateinit var confirmOverlay: ConfirmOverlay

    private lateinit var systemSelectorOverlay: SelectionList

    private lateinit var sun: SunView
    /**
     * One slot per object index, up to five, used for planets and gas giants. Asteroid belts at
     * the same index use planetIcons instead.
     */
    private val systemSlots = mutableListOf<PlanetView2>()
    private val planetIcons = mutableListOf<AsteroidBeltActor>()
    private val systemLabels = mutableListOf<NavigableImage>()
    private val capitalIcons = mutableListOf<IconBadge>()

    /**
     * Backdrop that showSystemDetails fills with the selected star system.
     */
    private val selectionGroup = SpaceBackdrop()

    private lateinit var systemSelectButton: SelectableImage
    private lateinit var systemSelectButtonPress: SelectableImage
    private lateinit var systemSelectButtonIcon: NavigableIcon
    private lateinit var systemInfoIcon: IconBadge

    private lateinit var creditsPerTurn: NavigableLabel
    private lateinit var totalCredits: NavigableLabel
    private lateinit var empireIcon: IconBadge
    private lateinit var creditsIcon: IconBadge
    private lateinit var governorsIcon: IconBadge
    private lateinit var governorsCost: NavigableLabel
    private lateinit var governorsCreditIcon: IconBadge

    private lateinit var noSystemSelectedText: NavigableLabel

    private val governorWidgets = mutableListOf<GovernorCard>()

    /**
     * Index into Galaxy.systems; -1 means no system is selected, and the header then shows the
     * placeholder text.
     */
    private var selectedSystemIndex: Int = -1

    /**
     * Hides the sun, info icon and system button. Because systemButton is hidden,
     * onGalaxyButtonPressed later takes its select-next-system branch.
     */
    private fun showNoSystemSelected() {
        sun.isVisible = false
        systemInfoIcon.isVisible = false
        systemButton.isVisible = false
        systemName.setText(Localization.getBundle().get("governors_select_system"))
        systemName.setIntY(5 + systemName.textHeight / 2)
        noSystemSelectedText.isVisible = true
    }

    /**
     * Restores the sprite and glow positions sent back from the system scene. Both arrays need at
     * least as many entries as systemSlots, which is five.
     */
    private fun placeGovernors(savedIds: IntArray, savedPositions: Array<Point>) {
        for (i in systemSlots.indices) {
            systemSlots[i].setSpriteIndex(savedIds[i])
            systemSlots[i].glow.setPosition(savedPositions[i].x.toFloat(), savedPositions[i].y.toFloat())
        }
    }

    /**
     * Planet labels are 100 wide at i*110+167 and belt labels are 50 wide at i*110+192, so both
     * centre on i*110+217. For i=2 that is 387..487 versus 412..462, both centred on 437.
     */
    private fun layoutSystemEntry(obj: SystemObject, i: Int) {
        val label = systemLabels[i]
        if (obj.isPlanet) {
            label.setIntX(i * 110 + 167)
            label.setRegion(obj.planet.spriteIndex)
            label.width = 100f
            label.isVisible = true
            // The capital badge shows only here, because showSystemDetails hides every badge
            // before laying out the entries.
            if (obj.planet.hasBuilding(Building.CAPITAL)) {
                capitalIcons[i].isVisible = true
                capitalIcons[i].placeX(202 + i * 110)
            }
        } else if (obj.isBelt) {
            label.setIntX(i * 110 + 192)
            label.setRegion(obj.belt.spriteIndex)
            label.width = 50f
            label.isVisible = true
        }
    }

    /**
     * Texts must be set before the layout below reads their textWidth. The credit row is then
     * right-aligned from the select button's right edge, leftward: credits icon, total (2px gap),
     * per-turn income (4px gap), empire icon.
     */
    private fun updateCreditsDisplay() {
        val government = GovernorManager.getGovernors(EmpireRegistry.selectedIndex)
        
        // Load governor data into cards
        for (i in 0 until 5) {
            // getOrNull passes null for card slots beyond the empire's governor count, so every
            // one of the five cards is refreshed.
            governorWidgets[i].setGovernor(selectedSystemIndex, government.getOrNull(i))
        }
        
        val empire = EmpireRegistry.getSelectedEmpire()
        val income = empire.income
        
        creditsPerTurn.setText(": ${RandomUtil.formatCredits(income)}")
        creditsPerTurn.setColor(RandomUtil.creditsColor(income))
        
        totalCredits.setIntX(creditsPerTurn.intX + creditsPerTurn.textWidth + 4)
        totalCredits.setText(" (${empire.credits})")
        totalCredits.setColor(if (empire.credits < 0) Color.RED else Color.WHITE)

        // With the button built at x=740 and width 250 this is 990. If creditsIcon were 30 wide it
        // would sit at 960, and a 40px total label would start at 918.
        val creditsRight = (systemSelectButton.x + systemSelectButton.width).toInt()
        creditsIcon.placeX(creditsRight - creditsIcon.pixelWidth)
        totalCredits.setIntX(creditsIcon.pixelX - totalCredits.textWidth - 2)
        creditsPerTurn.setIntX(totalCredits.intX - creditsPerTurn.textWidth - 4)
        empireIcon.placeX(creditsPerTurn.intX - empireIcon.pixelWidth)

        // Upkeep is the sum of productionBonus over the selected empire's governors. For bonuses 3
        // and 5 the label reads "-8"; with none it reads "0" rather than "-0".
        var totalCost = 0
        for (gov in GovernorManager.getGovernors(EmpireRegistry.selectedIndex)) {
            totalCost += gov.productionBonus
        }

        governorsCost.setText(if (totalCost == 0) "0" else "-$totalCost")
        governorsCost.setIntX(governorsCreditIcon.pixelX - governorsCost.textWidth - 4)
        governorsIcon.placeX(governorsCost.intX - 35)
    }

    /**
     * Hides every slot, belt, label and capital badge first, so bodies from the previously shown
     * system do not linger. Only indices present in system.objects are re-shown.
     */
    private fun showSystemDetails(systemIndex: Int) {
        val system = Galaxy.systems[systemIndex]
        selectionGroup.showStarSystem(system)
        
        sun.isVisible = true
        sun.setTint(system.star.color)
        
        systemInfoIcon.isVisible = true
        systemButton.isVisible = true
        noSystemSelectedText.isVisible = false

        systemSlots.forEach { it.isVisible = false }
        planetIcons.forEach { it.isVisible = false }
        systemLabels.forEach { it.isVisible = false }
        capitalIcons.forEach { it.isVisible = false }

        // Object index i maps directly to slot i, so a system with more than five objects would
        // run past the five prebuilt lists.
        for ((i, obj) in system.objects.withIndex()) {
            when (obj) {
                is Planet -> {
                    systemSlots[i].apply {
                        isVisible = true
                        // Orbit is taken from the system-scene layout, offset by 0.15.
                        setPlanet(obj, obj.getOrbit(SceneType.SYSTEM) - 0.15f)
                    }
                    layoutSystemEntry(obj, i)
                }
                is GasGiant -> {
                    systemSlots[i].apply {
                        isVisible = true
                        setGasGiant(obj, obj.getOrbit(SceneType.SYSTEM) - 0.15f)
                    }
                    layoutSystemEntry(obj, i)
                }
                is AsteroidBelt -> {
                    planetIcons[i].apply {
                        setBelt(obj)
                        isVisible = true
                    }
                    layoutSystemEntry(obj, i)
                }
            }
        }

        systemName.setText(Localization.localize(system.name))
        systemName.setIntY(5 + systemName.textHeight / 2)
    }

    private fun showSystemDetailsMessage(systemIndex: Int) {
        messageOverlay.content = SystemDetailsMessage(systemIndex, true, true)
        messageOverlay.show()
    }

    /**
     * changeScene with transitions on starts the entry animation for SYSTEM. With transitions off
     * it switches immediately and runs the callback that opens the selected system.
     */
    private fun pressSystemButton() {
        RandomUtil.playClickSound()

        changeScene(SceneType.SYSTEM, selectedSystemIndex) {
            getSystemScene().openSystem(Galaxy.systems[selectedSystemIndex])
        }
    }

    private fun selectSystemFromOverlay(system: StarSystem) {
        selectSystem(system.id)
    }

    private fun systemGovernorInfoPressed(gov: Governor) {
        showMessage(GovernorInfoContent(gov, false))
    }

    /**
     * reload runs before show so the list reflects current data each time it opens.
     */
    private fun openSystemSelector() {
        systemSelectorOverlay.reload()
        systemSelectorOverlay.show()
    }

    /**
     * Moves each body toward the column it will occupy in the system scene over 0.5s. At a
     * 1480-wide design resolution everything shifts 100px right. The sun slides off to -650,-50
     * and unrotates from the 45 degrees set at build time.
     */
    private fun playEntryAnimation() {
        val scanlineOffset = if (DesignResolution.getDesignWidth() == 1480) 100 else 0

        for (i in systemSlots.indices) {
            systemSlots[i].addAction(Actions.parallel(
                Actions.moveTo(i * SystemScene.columnWidth + 165 + SystemScene.columnWidth / 2 - 25f + scanlineOffset, 330f, 0.5f),
                Actions.scaleTo(1.5f, 1.5f, 0.5f)))
        }

        for (i in planetIcons.indices) {
            planetIcons[i].addAction(Actions.parallel(
                Actions.moveTo(i * SystemScene.columnWidth + scanlineOffset.toFloat(), 0f, 0.5f),
                Actions.scaleTo(1f, 1f, 0.5f)))
        }

        sun.addAction(Actions.parallel(
            Actions.moveTo(-650f, -50f, 0.5f),
            Actions.rotateTo(0f, 0.5f)))

        // Every HUD element is hidden so only the moving bodies stay on screen during the
        // transition.
        governorWidgets.forEach { it.isVisible = false }

        systemLabels.forEach { it.isVisible = false }
        capitalIcons.forEach { it.isVisible = false }
        systemSelectButton.isVisible = false
        systemSelectButtonPress.isVisible = false
        systemName.isVisible = false
        systemSelectButtonIcon.isVisible = false
        systemInfoIcon.isVisible = false
        noSystemSelectedText.isVisible = false
        systemButton.isVisible = false
        
        empireIcon.isVisible = false
        creditsPerTurn.isVisible = false
        totalCredits.isVisible = false
        creditsIcon.isVisible = false
        governorsIcon.isVisible = false
        governorsCost.isVisible = false
        governorsCreditIcon.isVisible = false

        // The 0.5s delay matches the move and scale durations, so the snapshot is taken once the
        // bodies have arrived.
        addAction(Actions.sequence(
            Actions.delay(0.5f),
            Actions.run { captureLayout() }))
    }

    /**
     * Arrays are sized five to match the slot count. Belts without a snapshot keep an empty list.
     */
    private fun captureLayout() {
        val governorIds = IntArray(5)
        val glowPositions = Array(5) { Point() }
        val asteroidSnapshots = Array(5) { emptyList<AsteroidPlacement>() }

        for (i in systemSlots.indices) {
            governorIds[i] = systemSlots[i].spriteIndex
            glowPositions[i] = Point(systemSlots[i].glow.x, systemSlots[i].glow.y)
        }

        for (i in planetIcons.indices) {
            // Records each asteroid's icon and integer position so the system scene can place its
            // own asteroids exactly where the animation left them.
            asteroidSnapshots[i] = (planetIcons[i].asteroids as List<NavigableIcon>).map {
                AsteroidPlacement(it.icon, it.intX, it.intY)
            }
        }

        // false is passed here, whereas changeScene passes true on its no-transition path.
        switchScene(SceneType.SYSTEM, false) {
            showGovernorsLayout(governorIds, glowPositions, asteroidSnapshots)
        }
    }

    /**
     * openSystem must run before applyScene so the system scene has its bodies before the saved
     * positions are applied to them.
     */
    private fun showGovernorsLayout(savedIds: IntArray, savedPositions: Array<Point>, asteroidSnapshots: Array<List<AsteroidPlacement>>) {
        getSystemScene().openSystem(Galaxy.systems[selectedSystemIndex])
        getSystemScene().applyScene(SceneType.GOVERNORS, savedIds, savedPositions, asteroidSnapshots)
    }

    /**
     * Receives the state another scene hands over when returning here. For SYSTEM, params[0] is
     * the sprite index array and params[1] the glow positions. Other scene types are ignored, as
     * is everything when transitions are off.
     */
    fun applySceneParams(scene: SceneType, vararg params: Any) {
        if (!GameSettings.INSTANCE.showTransitions) return

        when (scene) {
            SceneType.SYSTEM -> {
                val savedIds = params[0] as IntArray
                val savedPositions = params[1] as Array<Point>
                placeGovernors(savedIds, savedPositions)
            }
            else -> {}
        }
    }

    private fun buildSystemWidgets() {
        addGameElement(selectionGroup)
        
        sun = SunView(-550, -550, 820)
        sun.setRotation(45f)
        addGameElement(sun)
        
        for (i in 0 until 5) {
            // Slots sit at x = 220 + i*110, 60x60, hidden until a system is shown.
            val slotView = PlanetView2(200 + i * 110 + 20, 60, width = 60, height = 60).apply { isVisible = false }
            addGameElement(slotView)
            systemSlots.add(slotView)
            
            val beltActor = AsteroidBeltActor().apply {
                setX(200f + i * 110)
                setY(10f)
                setScale(0.15f)
                isVisible = false
            }
            planetIcons.add(beltActor)
            addGameElement(beltActor)
        }
        
        for (i in 0 until 5) {
            val systemLabel = createNavigableImage(y = 100, width = 0, layer = 7, visible = false)
            addGameElement(systemLabel)
            systemLabels.add(systemLabel)

            val capitalIcon = createIconBadge(y = 87, icon = IconType2.CAPITAL, visible = false)
            addGameElement(capitalIcon)
            capitalIcons.add(capitalIcon)
        }
        
        // The pressed texture shares the button's 740,5,250,75 bounds and is toggled visible while
        // a press is over the button.
        systemSelectButtonPress = createSelectableImage(740, 5, 250, 75, texture = assets.pressTexture, visible = false)
        addActor(systemSelectButtonPress)
        
        systemSelectButton = createSelectableImage(740, 5, 250, 75, texture = assets.buttonTexture)
        addGameElement(systemSelectButton)
        
        systemName = createNavigableLabel(755, font = assets.labelFont, truncate = true, maxWidth = 200)
        addGameElement(systemName)
        
        systemSelectButtonIcon = createNavigableIcon(945, 24, icon = IconType.UP_ARROW)
        systemSelectButtonIcon.setOrigin(25f, 25f)
        systemSelectButtonIcon.setScale(0.5f, 0.25f)
        // Rotating the up arrow by 180 degrees about its 25,25 origin makes it point down, under a
        // flattened 0.5 by 0.25 scale.
        systemSelectButtonIcon.rotation = 180f
        addGameElement(systemSelectButtonIcon)
        
        systemInfoIcon = createIconBadge(710, 90, 0.9f, IconType2.INFO, 20)
        addGameElement(systemInfoIcon)
        
        noSystemSelectedText = createNavigableLabel(font = assets.font, text = Localization.getBundle().get("governors_no_system_selected"))
        // Centres the placeholder text on x=370, y=50.
        noSystemSelectedText.setIntX(370 - noSystemSelectedText.textWidth / 2)
        noSystemSelectedText.setIntY(50 - noSystemSelectedText.textHeight / 2)
        addGameElement(noSystemSelectedText)
    }

    private fun buildGalaxyButtons() {
        addGameElement(buttonPress)
        
        // Galaxy and system buttons sit 120px apart at the right edge, and both are registered
        // through addButton.
        galaxyButton = createBlankableIcon(DesignResolution.getDesignWidth() - 120, 0, button = UiButton.GALAXY)
        addGameElement(galaxyButton)
        addButton(galaxyButton)

        systemButton = createBlankableIcon(DesignResolution.getDesignWidth() - 240, 0, button = UiButton.SYSTEM)
        addGameElement(systemButton)
        addButton(systemButton)
    }

    /**
     * Needs systemSelectButton to exist already. The row's y is the button's top, 5+75=80, with
     * icons 2px lower at 78. Only governorsCreditIcon gets a fixed x here; updateCreditsDisplay
     * places the rest.
     */
    private fun buildCreditLabels() {
        val sumY = (systemSelectButton.y + systemSelectButton.height).toInt()
        val iconY = sumY - 2
        
        val empire = EmpireRegistry.getEmpire(EmpireRegistry.selectedIndex)
        empireIcon = createIconBadge(y = iconY, icon = IconType2.forRace(empire.race), size = 40)
        addGameElement(empireIcon)

        creditsPerTurn = createNavigableLabel(y = sumY, font = assets.labelFont, scale = 0.9f)
        addGameElement(creditsPerTurn)

        totalCredits = createNavigableLabel(y = sumY, font = assets.labelFont, scale = 0.9f)
        addGameElement(totalCredits)
            
        creditsIcon = createIconBadge(y = sumY, icon = IconType2.CREDITS)
        addGameElement(creditsIcon)
        
        governorsIcon = createIconBadge(y = sumY, icon = IconType2.GOVERNOR)
        addGameElement(governorsIcon)

        governorsCost = createNavigableLabel(y = sumY, font = assets.labelFont, scale = 0.9f)
        addGameElement(governorsCost)

        governorsCreditIcon = createIconBadge(DesignResolution.getDesignWidth() - 40, sumY, icon = IconType2.CREDITS)
        addGameElement(governorsCreditIcon)
    }

    private fun buildGovernorWidgets() {
        for (i in 0 until 5) {
            // Cards are 256px apart starting at x=5, so the fifth starts at 1029. Each card's
            // callbacks open the system details message or a governor's info.
            val govCard = GovernorCard(5 + i * 256, 115, ::showSystemDetailsMessage, ::systemGovernorInfoPressed)
            governorWidgets.add(govCard)
            addGameElement(govCard)
        }
    }

    private fun setupOverlays() {
        messageOverlay = MessageOverlay(this)
        overlays.addOverlay(messageOverlay)
        confirmOverlay = ConfirmOverlay(this)
        overlays.addOverlay(confirmOverlay)
        // The selector hands back a generic item, cast to StarSystem here.
        systemSelectorOverlay = SelectionList(this) { system -> selectSystemFromOverlay(system as StarSystem) }
        overlays.addOverlay(systemSelectorOverlay)
    }

    /**
     * Every handler returns at once while inputBlocked, which changeScene sets during the animated
     * transition.
     */
    override fun onPressUp(position: Point) {
        if (inputBlocked) return
        systemSelectButtonPress.isVisible = false
        
        // An overlay that consumes the event stops it reaching the scene widgets.
        if (dispatchInput(BaseScene.InputAction.MOUSE_MOVED, position)) {
            return
        }
        
        super.onPressUp(position)
        
        if (systemSelectButton.contains(position)) {
            systemSelectButtonPress.isVisible = true
            return
        }
        
        // Every card gets clearSelection. A card is hit when the point is above its y and strictly
        // inside its horizontal span, with no upper y bound. Coordinates are translated into the
        // card's local space before forwarding.
        for (govCard in governorWidgets) {
            govCard.clearSelection()
            if (position.y > govCard.y && position.x > govCard.x && position.x < govCard.x + govCard.cardWidth) {
                govCard.touchDragged(Point(position.x - govCard.x.toInt(), position.y - govCard.y.toInt()))
            }
        }
    }

    override fun onScrolled(position: Point, amountX: Int, amountY: Int) {
        if (inputBlocked) return
        
        if (dispatchInput(BaseScene.InputAction.MOUSE_SCROLLED, position, amountX, amountY)) {
            return
        }
        
        super.onScrolled(position, amountX, amountY)
    }

    override fun onPressDown(position: Point) {
        if (inputBlocked) return
        
        if (dispatchInput(BaseScene.InputAction.PRESS_DOWN, position)) {
            return
        }
        
        super.onPressDown(position)
        if (systemSelectButton.contains(position)) {
            systemSelectButtonPress.isVisible = true
            return
        }
        
        for (govCard in governorWidgets) {
            govCard.clearSelection()
            if (position.y > govCard.y && position.x > govCard.x && position.x < govCard.x + govCard.cardWidth) {
                govCard.touchUp(Point(position.x - govCard.x.toInt(), position.y - govCard.y.toInt()))
            }
        }
    }

    override fun onPressDragged(position: Point) {
        if (inputBlocked) return
        systemSelectButtonPress.isVisible = false
        
        if (dispatchInput(BaseScene.InputAction.PRESS_MOVED, position)) {
            return
        }
        
        super.onPressDragged(position)
        
        if (systemSelectButton.contains(position)) {
            systemSelectButtonPress.isVisible = true
            return
        }
        
        for (govCard in governorWidgets) {
            govCard.clearSelection()
            if (position.y > govCard.y && position.x > govCard.x && position.x < govCard.x + govCard.cardWidth) {
                govCard.touchDown(Point(position.x - govCard.x.toInt(), position.y - govCard.y.toInt()))
            }
        }
    }

    /**
     * Completes a tap: overlays, then card taps, then header buttons in priority order.
     */
    override fun onPressCancelled(position: Point) {
        if (inputBlocked) return
        systemSelectButtonPress.isVisible = false
        
        if (dispatchInput(BaseScene.InputAction.PRESS_UP, position)) {
            return
        }

        super.onPressCancelled(position)
        
        for (govCard in governorWidgets) {
            govCard.clearSelection()
            if (position.y > govCard.y && position.x > govCard.x && position.x < govCard.x + govCard.cardWidth) {
                 // A card reports true from handleTap when its state changed, and the credit and
                 // upkeep figures are then recalculated.
                 if (govCard.handleTap(Point(position.x - govCard.x.toInt(), position.y - govCard.y.toInt()))) {
                     updateCreditsDisplay()
                 }
            }
        }
        
        if (galaxyButton.contains(position)) {
            onGalaxyButtonPressed()
        } else if (systemButton.contains(position)) {
            pressSystemButton()
        } else if (systemInfoIcon.isVisible && position.x < 740 && position.y < 115) {
            showSystemDetailsMessage(selectedSystemIndex)
        } else if (systemSelectButton.contains(position)) {
            openSystemSelector()
        }
    }

    /**
     * Actors holding their own resources are disposed; the rest are only cleared of actions. The
     * lists are emptied so nothing refers to disposed views.
     */
    override fun dispose() {
        super.dispose()
        selectionGroup.clear()
        sun.clear()
        sun.dispose()
        systemSlots.forEach { it.dispose() }
        systemSlots.clear()
        planetIcons.forEach { it.clear() }
        planetIcons.clear()
        systemLabels.forEach { it.clear() }
        systemLabels.clear()
        capitalIcons.forEach { it.clear() }
        capitalIcons.clear()
        systemSelectButton.clear()
        systemSelectButtonPress.clear()
        systemName.clear()
        systemSelectButtonIcon.clear()
        systemInfoIcon.clear()
        noSystemSelectedText.clear()
        galaxyButton.clear()
        systemButton.clear()
        empireIcon.clear()
        creditsPerTurn.clear()
        totalCredits.clear()
        creditsIcon.clear()
        governorsIcon.clear()
        governorsCost.clear()
        governorsCreditIcon.clear()
        governorWidgets.forEach { it.dispose() }
        governorWidgets.clear()
        confirmOverlay.dispose()
        systemSelectorOverlay.dispose()
    }

    /**
     * When the message overlay is open, back only closes it. Otherwise it returns to the galaxy
     * and reopens the selected system there, if there is one.
     */
    override fun back(animate: Boolean) {
        if (messageOverlay.isVisible) {
            messageOverlay.hide()
        } else {
            changeScene(SceneType.GALAXY, selectedSystemIndex) {
                getGalaxyScene().clearSelection()
                if (selectedSystemIndex != -1) {
                    getGalaxyScene().openScene(SceneType.SYSTEM, selectedSystemIndex)
                }
            }
        }
    }

    private fun onGalaxyButtonPressed() {
        RandomUtil.playClickSound()
        // systemButton is visible only while a system is shown, so this tells whether there is a
        // system to reopen in the galaxy. Otherwise the galaxy moves on to the next system.
        if (systemButton.isVisible) {
            changeScene(SceneType.GALAXY, selectedSystemIndex) {
                getGalaxyScene().clearSelection()
                getGalaxyScene().openScene(SceneType.SYSTEM, selectedSystemIndex)
            }
        } else {
            switchScene(SceneType.GALAXY) {
                getGalaxyScene().clearSelection()
                getGalaxyScene().selectNextSystem()
            }
        }
    }

    /**
     * Build order matters: buildCreditLabels reads systemSelectButton from buildSystemWidgets.
     * fade is added last, after every other actor.
     */
    override fun initialize(assets: Assets) {
        super.initialize(assets)

        buildSystemWidgets()
        buildGalaxyButtons()
        buildCreditLabels()
        buildGovernorWidgets()
        setupOverlays()

        addActor(fade)
    }

    /**
     * Without transitions the switch and callback happen at once. With them, input is blocked;
     * SYSTEM runs the entry animation, whose capture step switches scenes after 0.5s. Any other
     * scene switches directly with the callback.
     */
    fun changeScene(scene: SceneType, vararg params: Any, function: () -> Unit) {
        if (!GameSettings.INSTANCE.showTransitions) {
            switchScene(scene, true, function)
            return
        }

        inputBlocked = true

        when (scene) {
            SceneType.SYSTEM -> {
                playEntryAnimation()
            }
            else -> {
                switchScene(scene, false, function)
            }
        }
    }

    /**
     * JvmOverloads lets Java callers use the no-argument form, which clears the selection.
     */
    @JvmOverloads
    fun selectSystem(systemIndex: Int = -1) {
        selectedSystemIndex = systemIndex
        if (selectedSystemIndex == -1) {
            showNoSystemSelected()
        } else {
            showSystemDetails(systemIndex)
        }
        // Runs on both branches, so the cards and credit row are refreshed even when no system is
        // chosen.
        updateCreditsDisplay()
    }
}
