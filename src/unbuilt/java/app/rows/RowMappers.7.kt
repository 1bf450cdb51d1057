package app.rows

import com.garvavio.uciana.colonies.ColonyRecord
import com.garvavio.uciana.ships.Fleet
import com.garvavio.uciana.ships.ShipPlacement
import galaxy.Battleship
import galaxy.Frigate
import geometry.Point
import com.garvavio.uciana.starsystem.IonStorm
import starmap.SystemSlot

/**
 * Each getter passes one table name and a row mapper to source.load. The name string is the only
 * link to the stored table, so renaming a getter is harmless but changing the string is not.
 */
class RowMappers(private val source: StorageGateway) {

    fun getAllowedRandomTech(): List<ResearchEntry> = source.load("allowed_random_tech", ::mapAllowedRandomTech)

    fun getAsteroidBelts(): List<MineralSite> = source.load("asteroid_belts", ::mapAsteroidBelt)

    fun getBlackholes(): List<Battleship> = source.load("blackholes", ::mapBlackhole)

    fun getBuildingProgress(): List<BuildingUpgrade> = source.load("building_progress", ::mapBuildingProgress)

    fun getBuildingsAll(): List<BuildingEntry> = source.load("buildings", ::mapBuilding)

    fun getBuildList(): List<BuildingSlot> = source.load("build_list", ::mapBuildList)

    fun getBuildListItems(): List<BuildListItem> = source.load("build_list_items", ::mapBuildListItem)

    fun getColonies(): List<Any> = source.load("colonies", ::mapColony)

    fun getDetails(): List<String> = source.load("details", ::mapDetails)

    fun getDiscoveredSystems(): List<MapPosition> = source.load("discovered_systems", ::mapDiscoveredSystem)

    fun getDisposition(): List<EmpireRelation> = source.load("disposition", ::mapDisposition)

    fun getEmpireEvents(): List<ArrayUtil> = source.load("empire_events", ::mapEmpireEvent)

    fun getEmpireStats(): List<EmpireStatValue> = source.load("empire_stats", ::mapEmpireStat)

    fun getEmpires(): List<Empire> = source.load("empires", ::mapEmpire)

    fun getEventData(): List<EventData> = source.load("event_data", ::mapEventData)

    fun getEvents(): List<ColonyStateRecord> = source.load("events", ::mapEvent)

    fun getFleetIcons(): List<ShipPlacement> = source.load("fleet_icons", ::mapFleetIcon)

    fun getFleets(): List<Fleet> = source.load("fleets", ::mapFleet)

    fun getGameSettings(): List<CountedId> = source.load("game_settings", ::mapGameSetting)

    fun getGasGiants(): List<Planet> = source.load("gas_giants", ::mapGasGiant)

    fun getGovernors(): List<Governor> = source.load("governors", ::mapGovernor)

    fun getGovernorSkills(): List<GovernorSkill> = source.load("governor_skills", ::mapGovernorSkill)

    fun getHideAiProposals(): List<ProposalVisibility> = source.load("hide_ai_proposals", ::mapHideAiProposal)

    fun getHideAutoSelectAttack(): List<DiplomacyEntry> = source.load("hide_auto_select_attack", ::mapHideAutoSelectAttack)

    fun getKnownEmpires(): List<IntPair2> = source.load("known_empires", ::toKnownEmpireRow)

    fun getIonStorms(): List<IonStorm> = source.load("ion_storms", ::toSystemObjectRow)

    fun getSpacerifts(): List<Frigate> = source.load("spacerifts", ::mapSpacerift)

    /**
     * This is the only getter whose loaded list goes through toMutableList() before it is returned. Other
     * getters return the load result as it is.
     */
    fun getShips(): List<ShipSnapshot> = source.load("ships", ::mapShip).toMutableList()

    fun getOutposts(): List<ColonyRecord> = source.load("outposts", ::mapOutpost)

    fun getMigrants(): List<MigrantRecord> = source.load("migrants", ::mapMigrant)

    fun getNebulas(): List<Any> = source.load("nebulas", ::mapNebula)

    fun getPlanets(): List<Any> = source.load("planets", ::mapPlanet)

    fun getPlayerSettings(): List<ViewSettingRecord> = source.load("player_settings", ::mapPlayerSetting)

    fun getPopulationPercent(): List<ColonyQueueRecord> = source.load("population_percent", ::mapPopulationPercent)

    fun getProductionQueues(): List<ColonySnapshot> = source.load("production_queues", ::mapProductionQueue)

    fun getRaceAttributes(): List<AttributeEntry> = source.load("race_attributes", ::mapRaceAttribute)

    fun getRandomEvents(): List<ProductionOrder> = source.load("random_events", ::mapRandomEvent)

    fun getRefitShips(): List<RefitRequest> = source.load("refit_ships", ::mapRefitShip)

    fun getRelationValues(): List<Any> = source.load("relation_values", ::mapRelationValue)

    fun getResources(): List<ResourceYield> = source.load("resources", ::mapResource)

    fun getShipComponents(): List<ComponentAssignment> = source.load("ship_components", ::mapShipComponent)

    fun getStarsystems(): List<SystemSnapshot> = source.load("starsystems", ::mapStarsystem)

    fun getSystemsNameDisplay(): List<SystemSlot> = source.load("system_name_displays", ::mapSystemNameDisplay)

    fun getSystemObjects(): List<ObjectSnapshot> = source.load("system_objects", ::mapSystemObject)

    fun getSystemNebulas(): List<Any> = source.load("system_nebulas", ::mapSystemNebula)

    fun getTech(): List<Any> = source.load("tech", ::mapTech)

    fun getTechnologies(): List<EmpireTechRecord> = source.load("technologies", ::mapTechnology)

    fun getTreaties(): List<EmpireFlagRecord> = source.load("treaties", ::mapTreaty)

    fun getTreatiesStartDates(): List<Any> = source.load("treaties_start_dates", ::mapTreatyStartDate)

    fun getTurnsToAskAgain(): List<Any> = source.load("turns_to_ask_again", ::mapTurnsToAskAgain)

    fun getWormholes(): List<Point> = source.load("wormholes", ::mapWormhole)

    fun getWormholeObjects(): List<WormholeEntry> = source.load("wormhole_objects", ::mapWormholeObject)

    private fun mapHideAiProposal(row: Map<String, Any?>): ProposalVisibility {
        // These casts do not convert and give no default. A missing key, a null, or a value of
        // another type (such as a Long) throws instead of producing a row.
        val empireId = row["empireID"] as Int
        val otherEmpireId = row["otherEmpireID"] as Int
        // flags are stored as 0/1 integers
        val hide = (row["hide"] as Int) == 1
        return ProposalVisibility(empireId, otherEmpireId, hide)
    }

    private fun mapHideAutoSelectAttack(row: Map<String, Any?>): DiplomacyEntry {
        val empireId = row["empireID"] as Int
        val otherEmpireId = row["otherEmpireID"] as Int
        // Only exactly 1 reads as true. Any other stored integer, such as 0, 2 or -1, gives false.
        val hide = (row["hide"] as Int) == 1
        return DiplomacyEntry(empireId, otherEmpireId, hide)
    }

    private fun toSystemObjectRow(row: Map<String, Any?>): IonStorm {
        val systemId = row["systemID"] as Int
        // The cast to Any only rejects null. Point accepts the value whatever its numeric type, so
        // these coordinates are not type-checked here.
        val position = Point(row["x"] as Any, row["y"] as Any)
        val isVisible = (row["isVisible"] as Int) == 1
        // All four arrays follow one order: index 0 holds the columns ending in 1 and index 1 the
        // columns ending in 2. For example, rotations[1] comes from rotation2 and pairs with
        // points[1] from x2/y2.
        val imageIndexes = intArrayOf(row["imageIndex1"] as Int, row["imageIndex2"] as Int)
        // The cast to Float does not widen or narrow. A column returned as Double throws here, as
        // it also would for the alphas.
        val rotations = floatArrayOf(row["rotation1"] as Float, row["rotation2"] as Float)
        val points = arrayOf(
            Point(row["x1"] as Any, row["y1"] as Any),
            Point(row["x2"] as Any, row["y2"] as Any),
        )
        val alphas = floatArrayOf(row["alpha1"] as Float, row["alpha2"] as Float)
        return IonStorm(systemId, position, isVisible, imageIndexes, rotations, points, alphas)
    }

    /**
     * Each row maps to one pair, so an empire that knows several others appears in several rows.
     */
    private fun toKnownEmpireRow(row: Map<String, Any?>): IntPair2 {
        val empireId = row["empireID"] as Int
        val knownEmpire = row["knownEmpire"] as Int
        return IntPair2(empireId, knownEmpire)
    }
}
