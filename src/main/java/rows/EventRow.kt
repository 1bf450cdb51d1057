package rows

import app.core.Assets
import app.core.DesignResolution
import app.core.Localization
import app.empire.EmpireRegistry
import app.game.IconType
import com.badlogic.gdx.scenes.scene2d.Group
import com.garvavio.uciana.colonies.Building
import diplomacy.DiplomacyEvent
import diplomacy.GameState
import galaxy.Galaxy
import scene.NavigableIcon
import scene.NavigableLabel
import scene.SelectableImage
import scene.createLabel
import scene.createNavigableIcon
import scene.createTextureActor
import tech2.TechType

/**
 * One 90-px row of the event list: the row background, the event's icon, a title (the empire or
 * the place it is about) and a line of text, and the dismiss cross in the band right of the body
 * (from designWidth - 245 to designWidth - 145, where EventListScene takes a press as dismiss).
 * The scene keeps a fixed pool of rows and binds each to the event it shows.
 */
class EventRow : Group() {
    private val width = DesignResolution.getDesignWidth()
    private val background: SelectableImage =
        createTextureActor(width = width - 145, height = 86, texture = Assets.getInstance().rowBackground)
    private val icon: NavigableIcon = createNavigableIcon(13, 11, icon = IconType.NONE, size = 64)
    private val title: NavigableLabel =
        createLabel(95, 10, Assets.getInstance().labelFont, "", maxWidth = width - 350)
    private val text: NavigableLabel =
        createLabel(95, 46, Assets.getInstance().smallFont, "", maxWidth = width - 350)
    private val dismiss: NavigableIcon = createNavigableIcon(width - 220, 18, icon = IconType.CLOSE, size = 50)

    init {
        addActor(background)
        addActor(icon)
        addActor(title)
        addActor(text)
        addActor(dismiss)
    }

    private fun show(iconType: IconType, titleText: String, lineText: String) {
        icon.setIcon(iconType)
        title.setText(titleText)
        text.setText(lineText)
    }

    private fun eventText(key: String, vararg args: Any): String = Localization.getStringsBundle().format(key, *args)

    private fun systemName(systemId: Int): String = Localization.localize(Galaxy.systems[systemId].name)

    /** A message of another empire (DiplomatEvent) or news about one (EmbassyEvent). */
    fun bindDiplomatEvent(event: DiplomacyEvent) {
        val empireId = when (val data = event.data) {
            is GameState.EmpireState -> data.empireId
            is GameState.EmpireReasonState -> data.empireId
            else -> return
        }
        val empire = EmpireRegistry.getEmpire(empireId)
        val key = if (event is DiplomacyEvent.EmbassyEvent) "event_embassy" else "event_diplomat"
        show(IconType.forEmpire(empireId), empire.name, eventText(key, empire.name))
    }

    /** War at a system: selecting the row opens that system. */
    fun bindWarDeclaration(event: DiplomacyEvent.WarDeclarationEvent) {
        val name = systemName(event.data.systemId)
        show(IconType.WAR, name, eventText("event_war_declaration", name))
    }

    /** A tech the empire gained (TechState: the TechType ordinal). */
    fun bindWarResponse(event: DiplomacyEvent.WarResponseEvent) {
        val tech = TechType.Companion.byIndex(event.data.techId)
        val techName = Localization.getTechsBundle().get(tech.name.lowercase())
        show(IconType.SCIENCE, techName, eventText("event_war_response", techName))
    }

    /**
     * An event at one planet of a system (system and orbit); selecting the row opens that planet.
     * A trade event also names its building.
     */
    fun bindGenericEvent(event: DiplomacyEvent) {
        val (systemId, orbitId) = when (val data = event.data) {
            is GameState.SystemOrbitState -> data.systemId to data.orbitId
            is GameState.OrbitBuildingState -> data.systemId to data.orbitId
            else -> return
        }
        val place = Galaxy.systems[systemId].objects[orbitId].getName()
        when (event) {
            is DiplomacyEvent.ContactEvent -> show(IconType.TERRAFORMING, place, eventText("event_contact", place))
            is DiplomacyEvent.EnvoyEvent -> show(IconType.PEACE, place, eventText("event_envoy", place))
            is DiplomacyEvent.MissionEvent -> show(IconType.SHIPS, place, eventText("event_mission", place))
            is DiplomacyEvent.CeasefireEvent -> show(IconType.OUTPOST, place, eventText("event_ceasefire", place))
            is DiplomacyEvent.AllianceEvent -> show(IconType.ALLIANCE, place, eventText("event_alliance", place))
            is DiplomacyEvent.TradeEvent -> {
                val building = Building.entries[event.data.buildingId].displayName
                show(IconType.BUILDINGS, place, eventText("event_trade", building, place))
            }
            else -> show(IconType.RANDOM_EVENT, place, "")
        }
    }

    fun dispose() {
        clearChildren()
    }
}
