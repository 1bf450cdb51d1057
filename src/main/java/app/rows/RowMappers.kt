/*
 * Turns the rows of a saved game's tables into the game's record and model objects, one object per
 * row. Each mapper reads a Map from column name to value and builds one object by position. The
 * mappers take several forms: private members, companion functions, lambda properties and
 * top-level extension functions, all handed to source.load by the matching getter. Coded columns
 * are resolved in one of two ways: by ordinal into an enum's entries, or by lookup through
 * Tech.INSTANCE.findById, Building.Info.fromKey, PlayerType.Info.fromValue,
 * TechType.Companion.byIndex or a match on Treaty.id. Two mappers depend on state outside the row:
 * toOutpost reads Galaxy.systems and the ship mappers go through Tech.INSTANCE, so those must be
 * ready before the matching getters run.
 */
package app.rows

import app.combat.Personality
import app.empire.PlayerType
import app.empire.Trait
import app.empire.Treaty
import app.settings.Difficulty
import app.settings.SettingKey
import app.system.SystemSlot
import com.garvavio.uciana.colonies.Building
import com.garvavio.uciana.colonies.ColonyRecord as Outpost
import com.garvavio.uciana.colonies.ColonySortOrder
import com.garvavio.uciana.colonies.QueueItemType
import com.garvavio.uciana.planets.Climate
import com.garvavio.uciana.planets.ExplorationFind
import com.garvavio.uciana.planets.PlanetGravity
import com.garvavio.uciana.planets.PlanetRichness
import com.garvavio.uciana.planets.PlanetSettings
import com.garvavio.uciana.planets.PlanetSize
import com.garvavio.uciana.planets.Resource
import com.garvavio.uciana.ships.Fleet
import com.garvavio.uciana.ships.ShipPlacement
import com.garvavio.uciana.ships.ShipType
import com.garvavio.uciana.starsystem.BodyType
import com.garvavio.uciana.starsystem.BodyType2
import com.garvavio.uciana.starsystem.IonStorm
import com.garvavio.uciana.starsystem.Nebula
import com.garvavio.uciana.starsystem.OrbitEntry
import equipment.Armor
import equipment.ComponentSlot
import equipment.Engine
import equipment.Shield
import equipment.Targeting
import equipment.Tech
import galaxy.Battleship
import galaxy.Frigate
import galaxy.Galaxy
import galaxy.GalaxySize
import galaxy.PlanetColor
import galaxy.SpawnPoint
import geometry.Point
import model.EffectType
import model.GovernorClass
import model.Rarity
import model.Status2
import orders.OrderType
import tech2.TechType

/**
 * Mappers cast each column directly, so a missing or differently typed value throws instead of
 * defaulting. Enum columns are stored as ordinals, so reordering QueueItemType, GalaxySize or
 * Difficulty entries would remap saved rows.
 *
 * Each getter passes one table name and a row mapper to source.load. The name string is the only
 * link to the stored table, so renaming a getter is harmless but changing the string is not.
 */
class RowMappers(private val source: StorageGateway) {

    // Reads a column value; booleans are stored as 0/1 integers.
    private inline fun <reified T> Map<String, Any?>.column(name: String): T {
        // A key absent from the map yields null here, and that null then fails the cast below for
        // any non-null T.
        val value = this[name]
        // T is reified, so this check runs on the type named at each call site; for Boolean the
        // stored value must be an Int, e.g. 1 gives true while 0 or 2 give false.
        return if (T::class == Boolean::class) {
            ((value as Int) == 1) as T
        } else {
            // Because T is reified the cast is checked at run time, so column<Int> on a stored
            // Float throws a ClassCastException instead of converting; column<Any> accepts any
            // non-null value unchanged.
            value as T
        }
    }

    /**
     * ColonyRecord here is the class declared at the end of this file, since the imported colonies
     * ColonyRecord is aliased to Outpost; orbit fills planetIndex, populationCount fills progress
     * and turns fills turnsRemaining.
     */
    private fun toColonyRecord(row: Map<String, Any?>): ColonyRecord =
        ColonyRecord(
            row.column<Int>("empireID"),
            row.column<Int>("systemID"),
            row.column<Int>("orbit"),
            row.column<Int>("populationCount"),
            row.column<Int>("turns"),
        )

    /**
     * x and y are read as Any and passed to Point unconverted; type is an ordinal into
     * BodyType.entries, so a number at or past its size throws.
     */
    private fun toSizedPosition(row: Map<String, Any?>): Nebula =
        Nebula(
            Point(row.column<Any>("x"), row.column<Any>("y")),
            row.column<Float>("size"),
            BodyType.entries[row.column<Int>("type")],
            row.column<Float>("rotation"),
        )

    /**
     * Builds no new body: it takes the object already at
     * Galaxy.systems[systemID].systemObjects[orbit]. The galaxy's systems must therefore be in
     * place before getOutposts runs, and a row naming a missing system or orbit fails the lookup.
     */
    private fun toOutpost(row: Map<String, Any?>): Outpost =
        Outpost(
            Galaxy.systems[row.column<Int>("systemID")].systemObjects[row.column<Int>("orbit")],
            row.column<Int>("empireID"),
        )

    /**
     * climate and terraformedClimate both index Climate.entries, and the three flags go through
     * column<Boolean>, so each must be stored as an Int. moonIndex and moonSize are read even when
     * hasMoon is 0, so those columns must hold values in every row.
     */
    private fun toPlanet(row: Map<String, Any?>): PlanetSnapshot =
        PlanetSnapshot(
            row.column<Int>("systemID"),
            row.column<Int>("orbit"),
            row.column<Int>("imageIndex"),
            Climate.entries[row.column<Int>("climate")],
            Climate.entries[row.column<Int>("terraformedClimate")],
            row.column<Int>("ringIndex"),
            row.column<Int>("cityLightsIndex"),
            PlanetSize.entries[row.column<Int>("planetSize")],
            PlanetRichness.entries[row.column<Int>("richness")],
            PlanetGravity.entries[row.column<Int>("gravity")],
            row.column<Boolean>("isTerraformed"),
            row.column<Boolean>("hasRing"),
            row.column<Boolean>("hasMoon"),
            PlanetSettings(row.column<Int>("moonIndex"), row.column<Float>("moonSize")),
            ExplorationFind.entries[row.column<Int>("explorationFind")]
        )

    /**
     * setting stays a raw Int here and is not resolved to any enum.
     */
    private fun toViewSettingRecord(row: Map<String, Any?>): ViewSettingRecord =
        ViewSettingRecord(
            row.column<Int>("empireID"),
            row.column<Int>("setting"),
            row.column<Int>("value"),
        )

    /**
     * Companion mappers need no instance; getters still reference them as ::name, and the
     * top-level mapShipRecord reaches toEmpireValue through RowMappers.toEmpireValue.
     */
    companion object {
        private fun toSystemOrbitEmpire(row: Map<String, Any?>): ColonyQueueRecord {
            val empireID = row["empireID"] as Int
            // Arguments are positional, so ColonyQueueRecord gets systemID as id, orbit as
            // systemIndex and the empire id as itemId.
            return ColonyQueueRecord(
                row["systemID"] as Int,
                row["orbit"] as Int,
                empireID,
            )
        }

    // ---- Buildings / build orders -----------------------------------------
        private fun toBuildingRecord(row: Map<String, Any?>): ColonySnapshot {
        // type indexes QueueItemType.entries; id and name must be stored as Strings, so an Int in
        // either column fails the cast.
        return ColonySnapshot(
            row["systemID"] as Int,
            row["orbit"] as Int,
            row["id"] as String,
            QueueItemType.entries[row["type"] as Int],
            row["name"] as String,
            row["requiredProduction"] as Int,
            // Booleans are stored as integer flags
            (row["isRepeatOn"] as Int) == 1,
        )
    }
    // Each row carries one empire and one trait, so an empire's traits come from as many rows as
    // it has traits.
    private fun toEmpireAttribute(row: Map<String, Any?>): AttributeEntry {
        val empireID = row["empireID"] as Int
        // The stored number is used as an ordinal, so reordering or inserting Trait entries
        // changes what saved rows mean, and an out-of-range number throws.
        val attributeID = Trait.entries[row["attributeID"] as Int]
        return AttributeEntry(empireID, attributeID)
    }

    // type is an OrderType ordinal; data1 to data3 are passed through as raw Ints with no
    // interpretation here.
    private fun toDataEntry(row: Map<String, Any?>): ProductionOrder =
        ProductionOrder(
            OrderType.entries[row["type"] as Int],
            row["data1"] as Int,
            row["data2"] as Int,
            row["data3"] as Int,
        )

    // refitShipId is read as a String and productionCost as an Int; neither is checked against
    // other tables.
    private fun toRefitShip(row: Map<String, Any?>): RefitRequest =
        RefitRequest(
            row["refitShipId"] as String,
            row["productionCost"] as Int,
        )

    // internal rather than private because the top-level mapShipRecord extension calls it;
    // otherEmpireID fills ShipRecord's key.
    internal fun toEmpireValue(row: Map<String, Any?>): ShipRecord =
        ShipRecord(
            row["empireID"] as Int,
            row["otherEmpireID"] as Int,
            row["value"] as Int,
        )

    // resourceID is an ordinal into Resource.entries, so reordering Resource entries remaps saved
    // rows.
    private fun toResourceOrbit(row: Map<String, Any?>): ResourceYield {
        return ResourceYield(
            row["systemID"] as Int,
            row["orbit"] as Int,
            Resource.entries[row["resourceID"] as Int],
        )
    }

    private fun toShipWithComponent(row: Map<String, Any?>): ComponentAssignment {
        val shipID = row["shipID"] as String
        // component holds a tech id resolved through Tech.INSTANCE.findById, not an ordinal.
        val tech = Tech.INSTANCE.findById(row["component"] as Int)
        // componentCount becomes the slot's first argument, and the second is always 0 for rows
        // read here.
        val slot = ComponentSlot(row["componentCount"] as Int, 0, tech)
        return ComponentAssignment(shipID, slot)
    }

        // effectValue must already be stored as a Float; an Int in that column fails the cast
        // instead of widening.
        fun parseEffect(row: Map<String, Any?>) = GovernorSkill(
            row["governorID"] as String,
            (row["effectValue"] as Float),
            EffectType.entries[row["type"] as Int],
        )

        // gas_giants rows carry no climate, richness or gravity columns, so this builds the
        // smaller Planet type; the moon columns are still read whatever hasMoon holds.
        fun parsePlanet(row: Map<String, Any?>) = Planet(
            row["systemID"] as Int,
            row["orbit"] as Int,
            row["imageIndex"] as Int,
            row["ringIndex"] as Int,
            PlanetSize.entries[row["planetSize"] as Int],
            (row["hasRing"] as Int) == 1,
            (row["hasMoon"] as Int) == 1,
            PlanetSettings(
                (row["moonIndex"] as Int),
                (row["moonSize"] as Float)
            ),
        )

        // Builds a Governor from one governors row; type, rarity and status are ordinals into
        // GovernorClass, Rarity and Status2.
        fun parseTechnology(row: Map<String, Any?>) = Governor(
            row["id"] as String,
            row["name"] as String,
            GovernorClass.entries[row["type"] as Int],
            Rarity.entries[row["rarity"] as Int],
            Status2.entries[row["status"] as Int],
            row["empireID"] as Int,
            row["systemID"] as Int,
            row["initialCost"] as Int,
            row["costPerTurn"] as Int,
            row["turnsTo"] as Int,
        )

        // Only the upper bound is checked: an id at or past SettingKey.entries.size gives null,
        // e.g. with ten keys an id of 12 is dropped, while a negative id still throws from
        // entries[].
        fun parseBonus(row: Map<String, Any?>): CountedId? =
            if ((row["id"] as Int) < SettingKey.entries.size) {
                // The range check above has shown this index is valid.
                val id = SettingKey.entries[row["id"] as Int]
                val value = (row["value"] as Int)
                CountedId(id, value)
            } else {
                null
            }

        // The Fleet starts with an empty ArrayList where its ship list goes; this row supplies no
        // ship data, and x and y reach Point as Any without conversion.
        fun parseShip(row: Map<String, Any?>) = Fleet(
            row["id"] as String,
            row["empireID"] as Int,
            Point(row["x"] as Any, row["y"] as Any),
            row["systemID"] as Int,
            row["originID"] as Int,
            ArrayList(),
            (row["isMoving"] as Int) == 1,
            (row["wormholeTravel"] as Int) == 1,
            (row["inOrbit"] as Int) == 1,
        )
    }

    /**
     * A [ShipSnapshot] holds a snapshot of a single ship. We use the ship
     * type to decide if design-specific fields should be mapped from given row, or
     * if default null values should be used.
     */
    fun parseShipDesign(
        row: Map<String, Any?>,
    ): ShipSnapshot {
        // The type is read first because isCombatShip decides which of the two constructions below
        // runs.
        val shipType = ShipType.entries[row["type"] as Int]

        return if (shipType.isCombatShip) {
            // Combat ships read the design columns: shipDesignIndex, armorHitPoints and
            // productionCost may be null, but armor, shield, targetingComputer and sublightEngine
            // must hold Ints whose Tech results are of the cast kind, or the cast throws.
            ShipSnapshot(
                row["id"] as String,
                row["fleetID"] as String,
                row["name"] as String,
                shipType,
                (row["beenUsed"] as Int) == 1,
                (row["isAuto"] as Int) == 1,
                row["shipDesignIndex"] as Int?,
                row["armorHitPoints"] as Int?,
                Tech.INSTANCE.findById(row["armor"] as Int) as Armor,
                Tech.INSTANCE.findById(row["shield"] as Int) as Shield,
                Tech.INSTANCE.findById(row["targetingComputer"] as Int) as Targeting,
                Tech.INSTANCE.findById(row["sublightEngine"] as Int) as Engine,
                row["productionCost"] as Int?,
            )
        } else {
            // Other ship types skip the design columns and pass null for all seven design
            // parameters, so those columns may be empty in their rows.
            ShipSnapshot(
                row["id"] as String,
                row["fleetID"] as String,
                row["name"] as String,
                shipType,
                (row["beenUsed"] as Int) == 1,
                (row["isAuto"] as Int) == 1,
                null, null, null, null, null, null, null,
            )
        }
    }

    fun parseSpinningObject(
        row: Map<String, Any?>,
    ): Frigate {
        val id = row["id"] as Int
        // !! throws when x or y is null; the values then go to Point without a type check.
        val position = Point(row["x"]!!, row["y"]!!)
        val size = row["size"] as Float
        // spinDirection is stored as 0/1, so only 1 gives true.
        val spinDirection = (row["spinDirection"] as Int) == 1
        val spinSpeed = row["spinSpeed"] as Float

        return Frigate(id, position, size, spinDirection, spinSpeed)
    }

    fun parseStarSystem(
        row: Map<String, Any?>,
    ): SystemSnapshot {
        val id = row["id"] as Int
        val name = row["name"] as String
        val wormholeCount = row["wormholeCount"] as Int
        val position = Point(row["x"]!!, row["y"]!!)
        // starType is an ordinal into PlanetColor.entries.
        val star = PlanetColor.entries[row["starType"] as Int]
        val starShape = row["starShape"] as Int
        val starSize = row["starSize"] as Float
        // The position and the three star columns are grouped into one SpawnPoint before the
        // snapshot is built.
        val spawn = SpawnPoint(position, star, starShape, starSize)

        return SystemSnapshot(
            id,
            name,
            wormholeCount,
            spawn,
        )
    }

    fun parseSystemOccupation(
        row: Map<String, Any?>,
    ): SystemSlot {
        // Unlike the other position readers in this class, x and y are cast to Int here.
        val x = row["x"] as Int
        val y = row["y"] as Int
        val name = row["name"] as String
        // Always a list of five, with null kept for an empty occupier column, so each list index
        // matches its column number minus one.
        val occupiers = listOf(
            row["occupier1"] as Int?,
            row["occupier2"] as Int?,
            row["occupier3"] as Int?,
            row["occupier4"] as Int?,
            row["occupier5"] as Int?,
        )

        return SystemSlot(x, y, name, occupiers)
    }

    // Flags are stored as 0/1 integers; manufacturingInfo may be stored as either an Int or a String.
    private fun toColony(row: Map<String, Any?>) = FacilityRecord(
        row["systemID"] as Int,
        row["orbit"] as Int,
        row["empireID"] as Int,
        row["population"] as Int,
        row["turnFounded"] as Int,
        row["farmingPercent"] as Int,
        row["workerPercent"] as Int,
        row["scientistPercent"] as Int,
        row["finishedProductionPoints"] as Int,
        QueueItemType.entries[row["manufacturingType"] as Int],
        row["manufacturingInfo"].let { if (it is Int) it.toString() else it as String },
        (row["manufacturingIsRepeatOn"] as Int) == 1,
        (row["hasSoldABuildingThisTurn"] as Int) == 1,
        row["infDivisions"] as Int,
        (row["autoBuild"] as Int) == 1,
        row["name"] as String,
    )

    /**
     * playerStatus6 and playerStatus7 may be null and then become 0, while statuses 0 to 5 must be
     * present. difficulty is stored as a Float and truncated, e.g. 2.0 or 2.7 both select
     * Difficulty.entries[2]. timePlayed accepts any Number and widens it to Long.
     */
    private fun toGame(row: Map<String, Any?>) = GameDetails(
        row["turn"] as Int,
        row["currentPlayer"] as Int,
        GalaxySize.entries[row["galaxySize"] as Int],
        row["playerStatus0"] as Int,
        row["playerStatus1"] as Int,
        row["playerStatus2"] as Int,
        row["playerStatus3"] as Int,
        row["playerStatus4"] as Int,
        row["playerStatus5"] as Int,
        (row["playerStatus6"] as Int?) ?: 0,
        (row["playerStatus7"] as Int?) ?: 0,
        row["techCostVersion"] as Int,
        Difficulty.entries[(row["difficulty"] as Float).toInt()],
        (row["timePlayed"] as Number).toLong(),
        (row["galaxySeed"] as String?),
        (row["timeStamp"] as String),
        row["bannerID"] as Int?,
    )

    private fun toEmpireSystem(row: Map<String, Any?>) = MapPosition(
        row["empireID"] as Int,
        row["systemID"] as Int,
    )

    /**
     * Same columns as toEmpireValue, but it builds an EmpireRelation for the disposition table.
     */
    private fun toEmpireRelation(row: Map<String, Any?>) = EmpireRelation(
        row["empireID"] as Int,
        row["otherEmpireID"] as Int,
        row["value"] as Int,
    )

    /**
     * Mappers held as lambda properties are passed to source.load as values rather than
     * references; event is public, so it can also be used from outside this class.
     */
    val event = { r: Map<String, Any?> ->
        EventRecord(
            r["eventID"] as Int,
            r["eventType"] as Int,
            r["empireID"] as Int,
            // flags are stored as 0/1 integers
            (r["previewed"] as Int) == 1,
        )
    }

    /**
     * value is read as a String, unlike the Int value columns of the other key/value tables.
     */
    private val eventData = { r: Map<String, Any?> ->
        EventData(r["eventID"] as Int, r["key"] as Int, r["value"] as String)
    }

    /**
     * type and currentTechID go through lookup functions instead of entries[], while sortBy and
     * personality are ordinals into ColonySortOrder and Personality; taxrate must be stored as a
     * Float.
     */
    val empire = { r: Map<String, Any?> ->
        Empire(
            r["id"] as Int,
            PlayerType.Info.fromValue(r["type"] as Int),
            r["homeSystem"] as Int,
            r["homeWorld"] as Int,
            ColonySortOrder.entries[r["sortBy"] as Int],
            r["credits"] as Int,
            r["taxrate"] as Float,
            r["name"] as String,
            r["shipCount"] as Int,
            r["baseCommandPoints"] as Int,
            r["spyNetworks"] as Int,
            Personality.entries[r["personality"] as Int],
            r["bannerID"] as Int,
            r["raceID"] as Int,
            r["shipStyleID"] as Int,
            TechType.Companion.byIndex(r["currentTechID"] as Int),
        )
    }

    /**
     * type stays a raw Int stat id, and amount fills the record's value.
     */
    val empireStatValue = { r: Map<String, Any?> ->
        EmpireStatValue(r["empireID"] as Int, r["type"] as Int, r["turn"] as Int, r["amount"] as Int)
    }

    /**
     * Maps one empire_events row; key is a String name, not an id.
     */
    val arrayUtil = { r: Map<String, Any?> ->
        EmpireEventRecord(r["empireID"] as Int, r["key"] as String, r["value"] as Int)
    }

    /**
     * rotation is read as an Int here, while nebulas and ion storms store rotations as Floats.
     */
    private val toShipPlacement = { r: Map<String, Any?> ->
        ShipPlacement(Point(r["x"] as Any, r["y"] as Any), r["imageIndex"] as Int, r["rotation"] as Int)
    }

    /**
     * this::mapEmpireTech is a bound reference to the top-level extension, so each row is mapped
     * with this instance as receiver.
     */
    fun getAllowedRandomTech(): List<ResearchEntry> = source.load("allowed_random_tech", this::mapEmpireTech)

    /**
     * Asteroid belts are read as MineralSite rows through the mapSystemPlanet extension.
     */
    fun getAsteroidBelts(): List<MineralSite> = source.load("asteroid_belts", this::mapSystemPlanet)

    /**
     * Blackholes use the same columns as spacerifts but build a Battleship through
     * mapSpinningBody.
     */
    fun getBlackholes(): List<Battleship> = source.load("blackholes", this::mapSpinningBody)

    /**
     * Building ids in this table are resolved by key, not by ordinal; see readBuildingProgress.
     */
    fun getBuildingProgress(): List<BuildingUpgrade> = source.load("building_progress", this::mapBuildingProgress)

    /**
     * readBuilding is a private top-level function; the getter can reach it because it is declared
     * in the same file.
     */
    fun getBuildings(): List<BuildingEntry> = source.load("buildings", this::readBuilding)

    fun getBuildList(): List<NamedEntry> = source.load("build_list", this::mapBuildList)

    /**
     * Building ids in build_list_items are ordinals, unlike the buildings and building_progress
     * tables.
     */
    fun getBuildListItems(): List<BuildingSlot> = source.load("build_list_items", this::mapBuildOrder)

    fun getColonies(): List<FacilityRecord> = source.load("colonies", ::toColony)

    /**
     * Returns a list even though the mapper reads a single game's details; the number of rows is
     * whatever the table holds.
     */
    fun getDetails(): List<GameDetails> = source.load("details", ::toGame)

    fun getDiscoveredSystems(): List<MapPosition> = source.load("discovered_systems", ::toEmpireSystem)

    fun getDisposition(): List<EmpireRelation> = source.load("disposition", ::toEmpireRelation)

    /**
     * The lambda property is passed as a value, with no reference operator needed.
     */
    fun getEmpireEvents(): List<EmpireEventRecord> = source.load("empire_events", arrayUtil)

    fun getEmpireStats(): List<EmpireStatValue> = source.load("empire_stats", empireStatValue)

    fun getEmpires(): List<Empire> = source.load("empires", empire)

    fun getEventData(): List<EventData> = source.load("event_data", eventData)

    fun getEvents(): List<EventRecord> = source.load("events", event)

    fun getFleetIcons(): List<ShipPlacement> = source.load("fleet_icons", toShipPlacement)

    /**
     * The fleets come back with empty ship lists; see parseShip.
     */
    fun getFleets(): List<Fleet> = source.load("fleets", ::parseShip)

    // The store leaves out the rows parseBonus answers null for.
    fun getGameSettings(): List<CountedId> = source.load("game_settings", ::parseBonus).filterNotNull()

    fun getGasGiants(): List<Planet> = source.load("gas_giants", ::parsePlanet)

    fun getGovernors(): List<Governor> = source.load("governors", ::parseTechnology)

    fun getGovernorSkills(): List<GovernorSkill> = source.load("governor_skills", ::parseEffect)

    fun getHideAiProposals(): List<SystemTraitRecord> = source.load("hide_ai_proposals", ::mapHideAiProposal)

    fun getHideAutoSelectAttack(): List<EmpireMapEntry> = source.load("hide_auto_select_attack", ::mapHideAutoSelectAttack)

    /**
     * Each row pairs an empire with one empire it knows.
     */
    fun getKnownEmpires(): List<IntPair2> = source.load("known_empires", ::toKnownEmpireRow)

    /**
     * ion_storms rows are mapped by toSystemObjectRow.
     */
    fun getIonStorms(): List<IonStorm> = source.load("ion_storms", ::toSystemObjectRow)

    fun getSpacerifts(): List<Frigate> = source.load("spacerifts", ::parseSpinningObject)

    /**
     * This is the only getter whose loaded list goes through toMutableList() before it is returned. Other
     * getters return the load result as it is.
     */
    fun getShips(): List<ShipSnapshot> = source.load("ships", ::parseShipDesign).toMutableList()

    /**
     * Must run after the galaxy's systems are loaded, since toOutpost looks each row's object up
     * in Galaxy.systems.
     */
    fun getOutposts(): List<Outpost> = source.load("outposts", ::toOutpost)

    /**
     * Returns the ColonyRecord declared in this file, not the aliased Outpost type.
     */
    fun getMigrants(): List<ColonyRecord> = source.load("migrants", ::toColonyRecord)

    fun getNebulas(): List<Nebula> = source.load("nebulas", ::toSizedPosition)

    fun getPlanets(): List<PlanetSnapshot> = source.load("planets", ::toPlanet)

    fun getPlayerSettings(): List<ViewSettingRecord> = source.load("player_settings", ::toViewSettingRecord)

    /**
     * population_percent rows become ColonyQueueRecord values through toSystemOrbitEmpire.
     */
    fun getPopulationPercent(): List<ColonyQueueRecord> = source.load("population_percent", ::toSystemOrbitEmpire)

    fun getProductionQueues(): List<ColonySnapshot> = source.load("production_queues", ::toBuildingRecord)

    fun getRaceAttributes(): List<AttributeEntry> = source.load("race_attributes", ::toEmpireAttribute)

    fun getRandomEvents(): List<ProductionOrder> = source.load("random_events", ::toDataEntry)

    fun getRefitShips(): List<RefitRequest> = source.load("refit_ships", ::toRefitShip)

    /**
     * mapShipRecord forwards each row to the companion's toEmpireValue.
     */
    fun getRelationValues(): List<ShipRecord> = source.load("relation_values", this::mapShipRecord)

    fun getResources(): List<ResourceYield> = source.load("resources", ::toResourceOrbit)

    fun getShipComponents(): List<ComponentAssignment> = source.load("ship_components", ::toShipWithComponent)

    fun getStarsystems(): List<SystemSnapshot> = source.load("starsystems", ::parseStarSystem)

    fun getSystemNameDisplays(): List<SystemSlot> = source.load("system_name_displays", ::parseSystemOccupation)

    fun getSystemObjects(): List<ObjectSnapshot> = source.load("system_objects", ::mapSystemObject)

    /**
     * Each row links a system to one nebula id.
     */
    fun getSystemNebulas(): List<IntPair> = source.load("system_nebulas", ::mapSystemNebula)

    fun getTech(): List<EmpireStatRecord> = source.load("tech", ::mapTech)

    fun getTechnologies(): List<EmpireTechRecord> = source.load("technologies", ::mapTechnology)

    fun getTreaties(): List<EmpireFlagRecord> = source.load("treaties", ::mapTreaty)

    fun getTreatiesStartDates(): List<TreatyEntry> = source.load("treaties_start_dates", ::mapTreatyStartDate)

    fun getTurnsToAskAgain(): List<FleetRecord> = source.load("turns_to_ask_again", ::mapTurnsToAskAgain)

    /**
     * Each Point holds two system ids rather than coordinates.
     */
    fun getWormholes(): List<Point> = source.load("wormholes", ::mapWormhole)

    fun getWormholeObjects(): List<WormholeEntry> = source.load("wormhole_objects", ::mapWormholeObject)

    /**
     * hide_ai_proposals and hide_auto_select_attack share one row shape; the two mappers differ
     * only in the record type they build.
     */
    private fun mapHideAiProposal(row: Map<String, Any?>): SystemTraitRecord {
        val empireId = row["empireID"] as Int
        val otherEmpireId = row["otherEmpireID"] as Int
        // flags are stored as 0/1 integers
        val hide = (row["hide"] as Int) == 1
        return SystemTraitRecord(empireId, otherEmpireId, hide)
    }

    private fun mapHideAutoSelectAttack(row: Map<String, Any?>): EmpireMapEntry {
        val empireId = row["empireID"] as Int
        val otherEmpireId = row["otherEmpireID"] as Int
        val hide = (row["hide"] as Int) == 1
        return EmpireMapEntry(empireId, otherEmpireId, hide)
    }

    /**
     * Each ion storm row holds one position plus two image indexes, rotations, points and alphas,
     * packed into parallel arrays where index 0 comes from the columns ending in 1 and index 1
     * from those ending in 2.
     */
    private fun toSystemObjectRow(row: Map<String, Any?>): IonStorm {
        val systemId = row["systemID"] as Int
        val position = Point(row["x"] as Any, row["y"] as Any)
        val isVisible = (row["isVisible"] as Int) == 1
        val imageIndexes = intArrayOf(row["imageIndex1"] as Int, row["imageIndex2"] as Int)
        val rotations = floatArrayOf(row["rotation1"] as Float, row["rotation2"] as Float)
        val points = arrayOf(
            Point(row["x1"] as Any, row["y1"] as Any),
            Point(row["x2"] as Any, row["y2"] as Any),
        )
        val alphas = floatArrayOf(row["alpha1"] as Float, row["alpha2"] as Float)
        return IonStorm(systemId, position, isVisible, imageIndexes, rotations, points, alphas)
    }

    /**
     * knownEmpire is another empire's id, kept as a plain Int pair.
     */
    private fun toKnownEmpireRow(row: Map<String, Any?>): IntPair2 {
        val empireId = row["empireID"] as Int
        val knownEmpire = row["knownEmpire"] as Int
        return IntPair2(empireId, knownEmpire)
    }

    // The mappers below read the columns GameDatabaseSchema gives these tables, in the order
    // GameDataExporter writes them.

    private fun mapSystemObject(row: Map<String, Any?>) = ObjectSnapshot(
        row.column<Int>("systemID"),
        row.column<Int>("orbit"),
        BodyType2.entries[row.column<Int>("objectType")],
        row.column<Int>("exploredValue"),
        row.column<Int>("pinnedValue"),
    )

    private fun mapSystemNebula(row: Map<String, Any?>) =
        IntPair(row.column<Int>("systemID"), row.column<Int>("nebulaID"))

    // The tech table keeps the research points put into each tech (by TechType ordinal).
    private fun mapTech(row: Map<String, Any?>) =
        EmpireStatRecord(row.column<Int>("empireID"), row.column<Int>("techID"), row.column<Int>("value"))

    /**
     * research fills the record's value, counted per tech by TechType ordinal in techID.
     */
    private fun mapTechnology(row: Map<String, Any?>) =
        EmpireTechRecord(row.column<Int>("empireID"), row.column<Int>("techID"), row.column<Int>("research"))

    /**
     * treaties holds all treaty bits with one contact as a single Int; contactID fills targetId.
     */
    private fun mapTreaty(row: Map<String, Any?>) =
        EmpireFlagRecord(row.column<Int>("empireID"), row.column<Int>("contactID"), row.column<Int>("treaties"))

    // treatyID holds Treaty.id (a bit value), not the ordinal; an unknown id throws.
    private fun mapTreatyStartDate(row: Map<String, Any?>) = TreatyEntry(
        row.column<Int>("empireID"),
        row.column<Int>("contactID"),
        Treaty.entries.first { it.id == row.column<Int>("treatyID") },
        row.column<Int>("StartTurn"),
    )

    /**
     * By position, otherEmpireID fills sortOrder and turns fills fleetId.
     */
    private fun mapTurnsToAskAgain(row: Map<String, Any?>) =
        FleetRecord(row.column<Int>("empireID"), row.column<Int>("otherEmpireID"), row.column<Int>("turns"))

    // A wormhole row links two systems; the Point holds their ids as x and y.
    private fun mapWormhole(row: Map<String, Any?>) = Point(row.column<Any>("system1"), row.column<Any>("system2"))

    /**
     * size is read as an Int here, while nebula and spinning-body sizes are Floats.
     */
    private fun mapWormholeObject(row: Map<String, Any?>) = WormholeEntry(
        row.column<Int>("systemID"),
        OrbitEntry(
            Point(row.column<Any>("x"), row.column<Any>("y")),
            row.column<Int>("size"),
            row.column<Float>("bottomSpinSpeed"),
            row.column<Float>("topSpinSpeed"),
        ),
    )
}

/**
 * techID is an ordinal into TechType.entries, unlike the lookup through TechType.Companion.byIndex
 * used for an empire's current tech.
 */
private fun RowMappers.readEmpireTech(row: Map<String, Any?>) = ResearchEntry(
  row["empireID"] as Int,
  TechType.entries[row["techID"] as Int],
)

/**
 * Forwards unchanged to the private reader; the getter takes a bound reference to this public
 * function.
 */
fun RowMappers.mapEmpireTech(row: Map<String, Any?>) = readEmpireTech(row)

/**
 * richness is an ordinal into PlanetRichness.entries; no size or climate is read for these rows.
 */
private fun RowMappers.readSystemPlanet(row: Map<String, Any?>) = MineralSite(
  row["systemID"] as Int,
  row["orbit"] as Int,
  row["imageIndex"] as Int,
  PlanetRichness.entries[row["richness"] as Int],
)

fun RowMappers.mapSystemPlanet(row: Map<String, Any?>) = readSystemPlanet(row)

/**
 * Same columns as parseSpinningObject, but it builds a Battleship and reads x and y by cast rather
 * than with !!.
 */
private fun RowMappers.readSpinningBody(row: Map<String, Any?>) = Battleship(
  row["id"] as Int,
  Point(row["x"] as Any, row["y"] as Any),
  row["size"] as Float,
  // stored as 0/1
  row["spinDirection"] as Int == 1,
  row["spinSpeed"] as Float,
)

fun RowMappers.mapSpinningBody(row: Map<String, Any?>) = readSpinningBody(row)

/**
 * buildingID here is an ordinal into Building.entries, whereas the buildings and building_progress
 * readers pass the same column name as a string key to Building.Info.fromKey.
 */
private fun RowMappers.readBuildOrder(row: Map<String, Any?>) = BuildingSlot(
  row["empireID"] as Int,
  row["buildListID"] as Int,
  row["buildOrder"] as Int,
  Building.entries[row["buildingID"] as Int],
)

fun RowMappers.mapBuildOrder(row: Map<String, Any?>) = readBuildOrder(row)

/**
 * buildListID comes before empireID in NamedEntry's arguments, the reverse of the build order
 * rows.
 */
private fun RowMappers.readBuildList(row: Map<String, Any?>) = NamedEntry(
  row["buildListID"] as Int,
  row["empireID"] as Int,
  row["name"] as String,
)

fun RowMappers.mapBuildList(row: Map<String, Any?>) = readBuildList(row)

/**
 * buildingID is turned into its decimal string, e.g. 12 becomes "12", before the
 * Building.Info.fromKey lookup.
 */
private fun RowMappers.readBuildingProgress(row: Map<String, Any?>) = BuildingUpgrade(
  row["systemID"] as Int,
  row["orbit"] as Int,
  Building.Info.fromKey((row["buildingID"] as Int).toString()),
  row["progress"] as Int,
)

fun RowMappers.mapBuildingProgress(row: Map<String, Any?>) = readBuildingProgress(row)

/**
 * Resolves buildingID by string key, as readBuildingProgress does, and reads no progress column.
 */
private fun RowMappers.readBuilding(row: Map<String, Any?>) = BuildingEntry(
  row["systemID"] as Int,
  row["orbit"] as Int,
  Building.Info.fromKey((row["buildingID"] as Int).toString()),
)

/**
 * Lets getRelationValues pass a bound reference while the mapping itself stays in the companion's
 * toEmpireValue.
 */
fun RowMappers.mapShipRecord(row: Map<String, Any?>) = RowMappers.toEmpireValue(row)

// Save records GameLoader reads that no row class of app/rows holds; each is one row of the table
// named, its properties in GameLoader's names.

/** relation_values: [key] is the other empire, [value] the relation value. */
class ShipRecord(val empireId: Int, val key: Int, val value: Int)

/** disposition: [key] is the other empire, [value] the disposition towards it. */
class EmpireRelation(val empireId: Int, val key: Int, val value: Int)

/** treaties: the treaty bits ([value]) the empire holds with [targetId]. */
class EmpireFlagRecord(val empireId: Int, val targetId: Int, val value: Int)

/** technologies: completions ([value]) of the tech whose TechType ordinal is [key]. */
class EmpireTechRecord(val empireId: Int, val key: Int, val value: Int)

/** tech: research points ([value]) put into the tech whose TechType ordinal is [techIndex]. */
class EmpireStatRecord(val empireId: Int, val techIndex: Int, val value: Int)

/** empire_stats: the HistoryStat [statId]'s [value] at [turn]. */
class EmpireStatValue(val empireId: Int, val statId: Int, val turn: Int, val value: Int)

/** empire_events: a named per-empire counter. */
class EmpireEventRecord(val empireId: Int, val key: String, val value: Int)

/** hide_auto_select_attack: [value] is true when the attack prompt against [key] is hidden. */
class EmpireMapEntry(val empireId: Int, val key: Int, val value: Boolean)

/** hide_ai_proposals: [value] is true when the proposals of AI empire [key] are hidden. */
class SystemTraitRecord(val empireId: Int, val key: Int, val value: Boolean)

/** migrants: population ([progress]) on its way to a planet, arriving in [turnsRemaining] turns. */
class ColonyRecord(val empireId: Int, val systemId: Int, val planetIndex: Int, val progress: Int, val turnsRemaining: Int)

/** population_percent: one entry ([itemId], an empire id) of a colony's population queue. */
class ColonyQueueRecord(val id: Int, val systemIndex: Int, val itemId: Int)

/** turns_to_ask_again: [fleetId] holds the turns, [sortOrder] the other empire. */
class FleetRecord(val empireId: Int, val sortOrder: Int, val fleetId: Int)

/** events: event [eventId] of kind [typeId] for empire [sourceId]. */
class EventRecord(val eventId: Int, val typeId: Int, val sourceId: Int, val isEnabled: Boolean)

/** player_settings: one ViewSetting value of a human empire's galaxy view. */
class ViewSettingRecord(val empireId: Int, val settingId: Int, val value: Int)
