/*
 * Shows one system's diplomacy events as a vertically scrolling list and routes each selected
 * event to the scene that handles it. initialize must run before setSystem, because it builds the
 * lateinit overlays, the row group and the scroll bar that setSystem and the input handlers touch.
 * setSystem loads the events and binds them into a fixed pool of nine EventRow actors. The touch
 * handlers share eventList.y, dragging, dragStartY, lastTouchY and firstVisibleIndex. They scroll
 * the group, re-bind the pool when the top row changes, and act on an event only in
 * onPressCancelled.
 */
package app.ui.events

import app.core.DesignResolution
import app.game.IconType
import app.game.UiButton
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.ui.Image
import app.core.Assets
import com.garvavio.uciana.ships.FleetManager
import com.garvavio.uciana.ui.scenes.BaseScene
import com.garvavio.uciana.ui.scenes.SceneType
import com.garvavio.uciana.ui.scenes.diplomacyScene
import com.garvavio.uciana.ui.scenes.getGalaxyScene
import com.garvavio.uciana.ui.scenes.getPlanetScene
import com.garvavio.uciana.ui.scenes.raceScene
import com.garvavio.uciana.ui.scenes.getSystemScene
import app.empire.EmpireRegistry
import diplomacy.DiplomacyEvent
import diplomacy.EventBus
import diplomacy.GameState
import galaxy.Galaxy
import geometry.Point
import geometry.RandomUtil
import rows.EventRow
import R.SpaceBackdrop
import scene.BlankableIcon
import scene.createButton
import scene.createNavigableIcon
import scene.createTextureActor
import ui.empire.MeterBar
import scenedata.ListSceneData
import kotlin.math.abs

class EventListScene : BaseScene() {
    private val panel: SpaceBackdrop = SpaceBackdrop()
    /**
     * Highlight shown behind the event column of a pressed row; it spans design width minus 245
     * and is 86 high, just under rowHeight.
     */
    private lateinit var eventPressOverlay: Image
    /**
     * Highlight for the dismiss column: 100 wide, starting where the event column ends.
     */
    private lateinit var dismissPressOverlay: Image
    private lateinit var galaxyButton: BlankableIcon
    private lateinit var dismissAllButton: BlankableIcon
    private lateinit var eventList: Group
    private lateinit var scrollBar: MeterBar
    private lateinit var events: List<DiplomacyEvent>
    /**
     * Kept so reload can rebuild the same system's list after a dismissal.
     */
    private var systemId: Int = 0

    private fun positionPanel() {
        panel.x = (DesignResolution.getDesignWidth() - 640).toFloat()
        addGameElement(panel)
    }

    private fun addButtons() {
        addGameElement(buttonPress)
        galaxyButton = createButton(
            DesignResolution.getDesignWidth() - 120, 0,
            type = UiButton.GALAXY
        )
        addGameElement(galaxyButton)
        addButton(galaxyButton)
        dismissAllButton = createButton(
            DesignResolution.getDesignWidth() - 120, 792 - 158,
            type = UiButton.BLANK
        )
        addGameElement(dismissAllButton)
        addButton(dismissAllButton)
        // The MOVE and CLOSE icons are placed near the blank dismiss-all button at y 634; they are
        // not added as buttons, so only dismissAllButton reacts to presses.
        addGameElement(
            createNavigableIcon(
                DesignResolution.getDesignWidth() - 100, 792 - 135,
                icon = IconType.MOVE, scale = 0.4f
            )
        )
        addGameElement(
            createNavigableIcon(
                DesignResolution.getDesignWidth() - 65, 792 - 140,
                icon = IconType.CLOSE, scale = 0.5f
            )
        )
    }

    private fun buildLayout() {
        eventPressOverlay = createTextureActor(
            width = DesignResolution.getDesignWidth() - 245, height = 86,
            texture = assets.eventPressTexture, visible = false
        )
        addGameElement(eventPressOverlay)
        dismissPressOverlay = createTextureActor(
            DesignResolution.getDesignWidth() - 245, 0, 100, 86,
            texture = assets.eventPressTexture, visible = false
        )
        addGameElement(dismissPressOverlay)
        val eventList = Group()
        this.eventList = eventList
        eventList.setPosition(0f, 0f)
        // The pool holds maxVisibleRows rows no matter how many events exist; refreshRows hides
        // the ones with no event.
        repeat(maxVisibleRows) {
            val row = EventRow()
            rows.add(row)
            eventList.addActor(row)
        }
        addGameElement(eventList)
        scrollBar = MeterBar(DesignResolution.getDesignWidth() - 135, 0, rowHeight, 720)
        addGameElement(scrollBar)
    }

    /**
     * reload calls setSystem, so after a dismissal the list returns to the top rather than keeping
     * its scroll position.
     */
    private fun dismissEvent(i: Int) {
        EventBus.dismiss(events[i])
        RandomUtil.playClick()
        reload()
    }

    private fun selectEvent(i: Int) {
        val event = events[i]
        // A war declaration is not dismissed. It removes the war system from the selected empire's
        // FleetManager set and opens that system.
        if (event is DiplomacyEvent.WarDeclarationEvent) {
            val warringSystem = event.data.systemId
            FleetManager.INSTANCE.removeFromSet(EmpireRegistry.selectedIndex, warringSystem)
            val starSystem = Galaxy.systems[warringSystem]
            switchScene(SceneType.SYSTEM) {
                getSystemScene().setStarSystem(starSystem)
            }
            return
        }
        // This branch does not return, so after switching to the race or diplomacy scene the code
        // below also dismisses the event and reloads.
        if (event is DiplomacyEvent.DiplomatEvent) {
            val empireId = event.data.empireId
            val selectedEmpireIsMet = EmpireRegistry.getEmpire(empireId).isMet
            if (selectedEmpireIsMet) {
                switchScene(SceneType.RACE) {
                    raceScene.showRace(empireId)
                }
            } else {
                switchScene(SceneType.DIPLOMACY) {
                    diplomacyScene.open()
                }
            }
        } else if (event is DiplomacyEvent.ContactEvent ||
            event is DiplomacyEvent.EnvoyEvent ||
            event is DiplomacyEvent.MissionEvent ||
            event is DiplomacyEvent.CeasefireEvent ||
            event is DiplomacyEvent.AllianceEvent ||
            event is DiplomacyEvent.TradeEvent
        ) {
            // A trade event carries its building too; the others carry system and orbit only.
            val systemOrbitState = (event.data as? GameState.OrbitBuildingState)?.let { GameState.SystemOrbitState(it.systemId, it.orbitId) }
                ?: event.data as GameState.SystemOrbitState
            switchScene(SceneType.PLANET) {
                getPlanetScene().showListScene(
                    ListSceneData(
                        systemOrbitState.systemId,
                        systemOrbitState.orbitId, source = SceneType.EVENTS
                    )
                )
            }
            RandomUtil.playClick()
            return
        }
        // Diplomat events and all remaining kinds are dismissed once selected
        EventBus.dismiss(events[i])
        reload()
        RandomUtil.playClick()
    }

    fun reload() {
        setSystem(systemId)
    }

    fun setSystem(i: Int) {
        systemId = i
        hidePressOverlays()
        panel.showGalaxy()
        // events must be assigned before refreshRows and the scroll bar read it.
        // Agreement events have no row: the race screen shows them and takes them off the queue.
        events = EventBus.eventsFor(i).filter { it !is DiplomacyEvent.AgreementEvent }
        refreshRows(0)
        scrollBar.update(0, events!!.size)
        // Resets the scroll so it matches firstVisibleIndex 0, which refreshRows(0) just set.
        eventList.y = 0f
    }

    private fun hidePressOverlays() {
        eventPressOverlay.isVisible = false
        dismissPressOverlay.isVisible = false
    }

    /** Re-point the fixed row pool at a range of events; only the rows'
     *  content and position change. */
    private fun refreshRows(startIndex: Int) {
        firstVisibleIndex = startIndex
        for (r in 0 until maxVisibleRows) {
            val row = rows!![r]
            row.isVisible = false
            val index = startIndex + r
            if (index < events!!.size) {
                row.isVisible = true
                row.y = (rowHeight * index).toFloat()
                bindRow(row, events!![index])
            }
        }
    }

    /**
     * AgreementEvent has no case here; setSystem filters it out before any row is bound.
     */
    private fun bindRow(row: EventRow, event: DiplomacyEvent) {
        when (event) {
            is DiplomacyEvent.DiplomatEvent, is DiplomacyEvent.EmbassyEvent -> row.bindDiplomatEvent(event)
            is DiplomacyEvent.WarDeclarationEvent -> row.bindWarDeclaration(event)
            is DiplomacyEvent.ContactEvent,
            is DiplomacyEvent.EnvoyEvent,
            is DiplomacyEvent.MissionEvent,
            is DiplomacyEvent.CeasefireEvent,
            is DiplomacyEvent.AllianceEvent,
            is DiplomacyEvent.TradeEvent -> row.bindGenericEvent(event)

            is DiplomacyEvent.WarResponseEvent -> row.bindWarResponse(event)
        }
    }

    /**
     * Every handler turns a touch into a row with (y - eventList.y) / rowHeight. Example: touch y
     * 300 with the list at -180 gives 480 / 90 = 5. The event column is x < width - 245, and the
     * dismiss column runs from width - 245 to width - 145. A press exactly on width - 245 falls in
     * neither column.
     */
    override fun onPressUp(position: Point) {
        if (inputBlocked) return
        super.onPressUp(position)
        // Integer division truncates toward zero. A y just below the list origin still gives index
        // 0.
        val index: Int = ((position.y - eventList.y).toInt()) / rowHeight
        eventPressOverlay.isVisible = false
        dismissPressOverlay.isVisible = false
        if (!dragging) {
            if (events.size > index) {
                // On release, without a drag, this only shows the highlight; selecting or
                // dismissing happens in onPressCancelled.
                if (position.x < width - 245) {
                    eventPressOverlay.y = eventList.y + index * rowHeight
                    eventPressOverlay.isVisible = true
                } else if (position.x > width - 245) {
                    if (position.x < width - 100 - 45) {
                        dismissPressOverlay.y = eventList.y + index * rowHeight
                        dismissPressOverlay.isVisible = true
                    }
                }
            }
        }
    }

    override fun onScrolled(position: Point, amountX: Int, amountY: Int) {
        if (inputBlocked) return
        super.onScrolled(position, amountX, amountY)
        val index: Int = ((position.y - eventList.y).toInt()) / rowHeight
        eventPressOverlay.isVisible = false
        dismissPressOverlay.isVisible = false
        // Only presses left of x 1160 scroll. The list scrolls only when the rows are taller than
        // the 720 view, which needs at least nine events.
        if (position.x < 1160) {
            if (events.size * rowHeight > 720) {
                var currentY = eventList.y
                // Each wheel step moves the list 50 units. A positive amountY lowers y and brings
                // later events into view.
                currentY += amountY * -50

                if (currentY > 0) {
                    currentY = 0f
                }
                // Clamps y to between -(90 * n - 720) and 0. Example: 12 events allow y from -360
                // to 0.
                if (currentY < -(rowHeight * (events.size) - 720)) {
                    currentY = -(rowHeight * (events.size) - 720f)
                }
                eventList.y = currentY
                lastTouchY = position.y.toFloat()
                scrollBar.layoutBars(currentY.toInt())
                // For a y of 0 or below this is the top visible index. Example: y -200 gives
                // -2.22, which truncates to -2, so the top index is 2. Rows are re-bound only when
                // that number changes.
                val firstRow = abs((currentY / rowHeight).toInt())
                if (firstRow != firstVisibleIndex) refreshRows(firstRow)
            }
        }

        if (events.size > index) {
            if (position.x < width - 245) {
                eventPressOverlay.y = eventList.y + index * rowHeight
                eventPressOverlay.isVisible = true
            } else if (position.x > width - 245) {
                if (position.x < width - 100 - 45) {
                    dismissPressOverlay.y = eventList.y + index * rowHeight
                    dismissPressOverlay.isVisible = true
                }
            }
        }
    }

    override fun onPressDown(position: Point) {
        if (inputBlocked) return
        super.onPressDown(position)
        val index: Int = ((position.y - eventList.y).toInt()) / rowHeight
        // Presses in the rightmost 120 units, where the buttons are, leave the drag state
        // untouched. Elsewhere a new press restarts drag tracking at its own y.
        if (position.x < width - 120) {
            dragStartY = position.y.toFloat()
            dragging = false
            lastTouchY = position.y.toFloat()
        }
        if (!dragging) {
            if (events.size > index) {
                if (position.x < width - 245) {
                    eventPressOverlay.y = eventList.y + index * rowHeight
                    eventPressOverlay.isVisible = true
                } else if (position.x > width - 245) {
                    if (position.x < width - 100 - 45) {
                        dismissPressOverlay.y = eventList.y + index * rowHeight
                        dismissPressOverlay.isVisible = true
                    }
                }
            }
        }
    }

    override fun onPressDragged(position: Point) {
        if (inputBlocked) return
        super.onPressDragged(position)
        var currentPosition: Int = ((position.y - eventList.y).toInt()) / rowHeight
        eventPressOverlay.isVisible = false
        dismissPressOverlay.isVisible = false
        if (position.x < 1160) {
            if (rowHeight * events.size > 720) {
                // Movement of more than 25 units from the press start turns the gesture into a
                // drag. Once dragging, this gesture shows no highlight and no release selects an
                // event. The flag clears only at the end of onPressCancelled or on a new press.
                if (dragStartY - position.y > 25 || dragStartY - position.y < -25) {
                    dragging = true
                }
                var currentY = eventList.y
                // Moves the list by the finger's change since the last event, so it follows the
                // finger one-to-one before clamping.
                currentY -= (lastTouchY - position.y)

                if (currentY > 0) {
                    currentY = 0f
                }
                if (currentY < -(rowHeight * (events.size) - 720)) {
                    currentY = -(rowHeight * (events.size) - 720f)
                }

                eventList.y = currentY
                lastTouchY = position.y.toFloat()
                scrollBar.layoutBars(currentY.toInt())
                val firstRow = abs((currentY / rowHeight).toInt())
                if (firstRow != firstVisibleIndex) refreshRows(firstRow)
            }
        }
        if (!dragging) {
            if (events.size > currentPosition) {
                if (position.x < width - 245) {
                    eventPressOverlay.y = eventList.y + currentPosition * rowHeight
                    eventPressOverlay.isVisible = true
                } else if (position.x > width - 245) {
                    if (position.x < width - 100 - 45) {
                        dismissPressOverlay.y = eventList.y + currentPosition * rowHeight
                        dismissPressOverlay.isVisible = true
                    }
                }
            }
        }
    }

    override fun onPressCancelled(position: Point) {
        if (inputBlocked) return
        super.onPressCancelled(position)
        val index: Int = ((position.y - eventList.y).toInt()) / rowHeight
        eventPressOverlay.isVisible = false
        dismissPressOverlay.isVisible = false
        // The buttons are checked before the rows, so a release on either button never selects or
        // dismisses an event under it.
        if (galaxyButton.contains(position)) {
            onGalaxyClicked()
            return
        }
        if (dismissAllButton.contains(position)) {
            onDismissAllClicked()
            return
        }
        // The dragging check keeps a scroll gesture from also selecting or dismissing the row it
        // ends on.
        if (events.size > index && !dragging) {
            if (position.x < width - 245) {
                selectEvent(index)
            } else if (position.x > width - 245) {
                if (position.x < width - 100 - 45) {
                    dismissEvent(index)
                }
            }
        }
        // Cleared on every release that reaches here. The button branches return earlier and leave
        // it as it was.
        dragging = false
    }

    private fun onDismissAllClicked() {
        // Clears all queued events, not only those of systemId, and then leaves for the galaxy.
        EventBus.clearAll()
        switchScene(SceneType.GALAXY) {
            getGalaxyScene().resetView()
            getGalaxyScene().show()
        }
        RandomUtil.playTransition()
    }

    private fun onGalaxyClicked() {
        switchScene(SceneType.GALAXY) {
            getGalaxyScene().resetView()
            getGalaxyScene().show()
        }
        RandomUtil.playTransition()
    }

    /**
     * Goes to the galaxy like the galaxy button, but without the transition sound.
     */
    override fun back(animate: Boolean) {
        switchScene(SceneType.GALAXY) {
            getGalaxyScene().resetView()
            getGalaxyScene().show()
        }
    }

    /**
     * dragStartY tells a drag from a tap, and lastTouchY gives the movement between drag events.
     * firstVisibleIndex records which event sits in pool slot 0.
     */
    private var dragStartY = 0f
    private var dragging = false
    private var lastTouchY = 0f
    private var firstVisibleIndex = 0
    /**
     * Built during construction, before initialize's buildLayout fills it.
     */
    private val rows: MutableList<EventRow> = ArrayList()
    override fun initialize(assets: Assets) {
        super.initialize(assets)
        positionPanel()
        addButtons()
        buildLayout()
        // Added last, so fade comes after every element built above.
        addActor(fade)
    }

    companion object {
        /**
         * maxVisibleRows * rowHeight is 810. That covers the 720 view plus one partly visible row
         * while the list scrolls between row boundaries.
         */
        private const val rowHeight = 90
        private const val maxVisibleRows = 9
    }

    override fun dispose() {
        super.dispose()
        panel.clear()
        eventPressOverlay.clear()
        dismissPressOverlay.clear()
        galaxyButton.clear()
        dismissAllButton.clear()
        for (row in rows) row.dispose()
        rows.clear()
        eventList.clear()
        scrollBar.dispose()
        // Gives the lateinit events a value after disposal, so size checks in the handlers read an
        // empty list.
        events = emptyList()
    }
}
