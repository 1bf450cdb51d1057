/*
 * Turns the game state held in global registries into rows and hands each batch to the injected
 * StorageGateway under a table name. The registries cover settings, empires, galaxy objects,
 * fleets, colonies, governors and events, and each row is a map from column name to value. Each
 * export method reads one part of that state and writes one table, either by building a row list
 * itself and calling append or by passing a collection plus a per-element mapping lambda to save.
 * Child tables are keyed by empire id pairs, by system id plus orbit, or by list index, so they
 * can be joined back to their parent rows. Booleans are written as 1 or 0 and enums mostly as
 * ordinals; both exportShipDesigns and exportQueuedShips append to the same "ships" table, and the
 * two display exports skip writing when no empire is selected.
 */
package app.rows

import app.empire.EmpireRegistry
import app.empire.HistoryStat as EmpireStat
import app.empire.ViewSetting as EmpireSettingKey
import app.settings.SettingKey
import app.empire.Treaty
import app.turn.TurnProcessor
import app.settings.SettingsStore
import com.garvavio.uciana.UcianaGame
import com.garvavio.uciana.colonies.ColonyManager
import com.garvavio.uciana.colonies.OutpostManager
import com.garvavio.uciana.colonies.QueueItemType
import com.garvavio.uciana.ships.FleetManager
import com.garvavio.uciana.starsystem.AsteroidBelt
import com.garvavio.uciana.starsystem.GasGiant
import com.garvavio.uciana.starsystem.Planet
import galaxy.Galaxy
import diplomacy.EventBus
import model.GovernorManager
import tech2.TechType

/**
 * Writes the game state as rows to [dataSource], one table per export method.
 */
class GameDataExporter(private val dataSource: StorageGateway) {

    /**
     * Writes one row per entry of SettingsStore.settings, keyed by the SettingKey ordinal rather
     * than the key object. The cast throws ClassCastException for a key of another type, and an
     * empty store still calls append with an empty list.
     */
    fun exportGameSettings() {
        val values = mutableListOf<Map<String, Any?>>()
        for ((key, value) in SettingsStore.settings) {
            values.add(mapOf("id" to (key as SettingKey).ordinal, "value" to value))
        }
        dataSource.append("game_settings", values)
    }

    /**
     * Produces exactly one row with the fixed id 0, so every call adds a single summary record to
     * the details table.
     */
    fun exportDetails() {
        // bannerID falls back to -1 when selectedIndex is -1, so getSelectedEmpire is only called
        // while an empire is selected. The player status columns 0 to 6 come from
        // TurnProcessor.getPhase, and playerStatus7 is a constant 0. timeStamp is taken at export
        // time in US locale as abbreviated month, day and year, three spaces, then 12-hour time
        // with an AM/PM marker. gameVersion is a fixed string.
        val details = mapOf(
            "id" to 0,
            "galaxySize" to Galaxy.size.ordinal,
            "turn" to UcianaGame.turn,
            "currentPlayer" to EmpireRegistry.selectedIndex,
            "bannerID" to if (EmpireRegistry.selectedIndex != -1) EmpireRegistry.getSelectedEmpire().bannerId else -1,
            "playerStatus0" to TurnProcessor.getPhase(0),
            "playerStatus1" to TurnProcessor.getPhase(1),
            "playerStatus2" to TurnProcessor.getPhase(2),
            "playerStatus3" to TurnProcessor.getPhase(3),
            "playerStatus4" to TurnProcessor.getPhase(4),
            "playerStatus5" to TurnProcessor.getPhase(5),
            "playerStatus6" to TurnProcessor.getPhase(6),
            "playerStatus7" to 0,
            "timeStamp" to java.text.SimpleDateFormat("MMM dd yyyy   h:mm:ss a", java.util.Locale.US).format(
                java.util.Date()
            ),
            "techCostVersion" to UcianaGame.techCostVersion,
            "difficulty" to UcianaGame.difficulty.ordinal,
            "timePlayed" to UcianaGame.playedMillis,
            "gameVersion" to "32003",
            "galaxySeed" to UcianaGame.galaxySeed,
        )
        // Wraps the single map in a list because append takes a list of rows.
        dataSource.append("details", listOf(details))
    }

    /**
     * Maps each empire to one row through save's lambda. The type column uses the enum's value
     * property rather than its ordinal, and currentTechID is the ordinal of the type of the tech
     * currently being researched.
     */
    fun exportEmpires() {
        dataSource.save("empires", EmpireRegistry.empires) { empire ->
            mapOf(
                "id" to empire.id,
                "name" to empire.name,
                "type" to empire.type.value,
                "homeSystem" to empire.homeSystem,
                "homeWorld" to empire.homeWorld,
                "sortBy" to empire.sortBy.ordinal,
                "credits" to empire.credits,
                "taxrate" to empire.taxRate,
                "currentTechID" to empire.techState.currentResearch.type.ordinal,
                "baseCommandPoints" to empire.baseCommandPoints,
                "spyNetworks" to empire.spyNetworks,
                "shipCount" to empire.shipCount,
                "personality" to empire.personality.ordinal,
                "bannerID" to empire.bannerId,
                "raceID" to empire.raceId,
                "shipStyleID" to empire.shipStyleId
            )
        }
    }

    /**
     * Emits one link row per (empire, known empire id) pair. An empire with an empty knownEmpires
     * adds nothing, and one that knows three others adds three rows.
     */
    fun exportKnownEmpires() {
        val rows = mutableListOf<Map<String, Any?>>()
        for (empire in EmpireRegistry.empires) {
            for (otherId in empire.knownEmpires) {
                rows.add(mapOf("empireID" to empire.id, "knownEmpire" to otherId))
            }
        }
        dataSource.append("known_empires", rows)
    }

    /**
     * Has the same link-table shape as known_empires, with one row per discovered system id per
     * empire.
     */
    fun exportDiscoveredSystems() {
        val rows = mutableListOf<Map<String, Any?>>()
        for (empire in EmpireRegistry.empires) {
            for (systemId in empire.discoveredSystems) {
                rows.add(mapOf("empireID" to empire.id, "systemID" to systemId))
            }
        }
        dataSource.append("discovered_systems", rows)
    }

    /**
     * Writes one row per tech an empire is allowed to receive at random, stored as its TechType
     * ordinal.
     */
    fun exportAllowedRandomTech() {
        val rows = mutableListOf<Map<String, Any?>>()
        for (empire in EmpireRegistry.empires) {
            for (tech in empire.techState.allowedRandomTech) {
                rows.add(mapOf("empireID" to empire.id, "techID" to tech.ordinal))
            }
        }
        dataSource.append("allowed_random_tech", rows)
    }

    /**
     * Writes a full fixed grid in which other ids 0 through 6 are emitted for every empire,
     * whether or not such an empire exists and including the empire's own id. With 4 empires the
     * table gets 4 × 7 = 28 rows.
     */
    fun exportDisposition() {
        val rows = mutableListOf<Map<String, Any?>>()
        for (empire in EmpireRegistry.empires) {
            for (other in 0 until 7) {
                rows.add(
                    mapOf(
                        "empireID" to empire.id,
                        "otherEmpireID" to other,
                        "value" to empire.getDisposition(other)
                    )
                )
            }
        }
        dataSource.append("disposition", rows)
    }

    /**
     * Uses the same 7-wide grid as exportDisposition, filled from getRelationValue instead.
     */
    fun exportRelationValues() {
        val rows = mutableListOf<Map<String, Any?>>()
        for (empire in EmpireRegistry.empires) {
            for (other in 0 until 7) {
                rows.add(
                    mapOf(
                        "empireID" to empire.id,
                        "otherEmpireID" to other,
                        "value" to empire.getRelationValue(other)
                    )
                )
            }
        }
        dataSource.append("relation_values", rows)
    }

    /**
     * Reads treaties by contact index 0 through 6, so each empire contributes 7 rows. The value in
     * the treaties column is written exactly as stored, with no conversion.
     */
    fun exportTreaties() {
        val rows = mutableListOf<Map<String, Any?>>()
        for (empire in EmpireRegistry.empires) {
            val treaties = empire.treaties
            for (contactId in 0 until 7) {
                rows.add(
                    mapOf(
                        "empireID" to empire.id,
                        "contactID" to contactId,
                        "treaties" to treaties[contactId]
                    )
                )
            }
        }
        dataSource.append("treaties", rows)
    }

    /**
     * The position in startDates becomes contactID through withIndex. Each entry is treated as a
     * map from Treaty to start turn, and every pair in it becomes one row using treaty.id.
     */
    fun exportTreatiesStartDates() {
        val rows = mutableListOf<Map<String, Any?>>()
        for (empire in EmpireRegistry.empires) {
            for ((contactId, startTurns) in empire.treatyHistory.startDates.withIndex()) {
                // The cast only checks at runtime that the entry is a Map; its key and value types
                // are erased and are first used at treaty.id and startTurn.
                for ((treaty, startTurn) in startTurns as Map<Treaty, Int>) {
                    rows.add(
                        mapOf(
                            "empireID" to empire.id,
                            "contactID" to contactId,
                            "treatyID" to treaty.id,
                            "StartTurn" to startTurn
                        )
                    )
                }
            }
        }
        dataSource.append("treaties_start_dates", rows)
    }

    /**
     * The index in cooldowns serves as otherEmpireID. Here the row count per empire follows the
     * length of cooldowns, unlike the fixed 0 to 6 grids used elsewhere.
     */
    fun exportTurnsToAskAgain() {
        val rows = mutableListOf<Map<String, Any?>>()
        for (emp in EmpireRegistry.empires) {
            for ((otherId, turns) in emp.diplomacyAi.cooldowns.withIndex()) {

                rows.add(
                    mapOf(
                        "empireID" to emp.id,
                        "otherEmpireID" to otherId,
                        "turns" to turns
                    )
                )
            }
        }
        dataSource.append("turns_to_ask_again", rows)
    }

    /**
     * Walks every TechType for every empire but keeps only techs with research above zero.
     */
    fun exportTechnologies() {
        val rows = mutableListOf<Map<String, Any?>>()
        for (empire in EmpireRegistry.empires) {
            for (tech in TechType.entries) {
                // takeIf yields null for 0 or negative research, and the elvis continue then skips
                // the tech. Research 0 writes no row, while research 150 writes a row with 150.
                val researchValue = empire.techState.getTech(tech).research.takeIf { it > 0 } ?: continue
                rows.add(
                    mapOf(
                        "empireID" to empire.id,
                        "techID" to tech.ordinal,
                        "research" to researchValue
                    )
                )
            }
        }
        dataSource.append("technologies", rows)
    }

    /**
     * eventID is the event's position in EventBus.events, which is the numbering exportEventData
     * also uses. The column named empireID carries ev.typeId, and previewed carries isEnabled as
     * 1/0.
     */
    fun exportEvents() {
        dataSource.save("events", EventBus.events.withIndex().toList()) { (idx, ev) ->
            mapOf(
                "eventID" to idx,
                "empireID" to ev.typeId,
                "previewed" to if (ev.isEnabled) 1 else 0,
                "eventType" to ev.eventType
            )
        }
    }

    /**
     * Numbers events by the same withIndex position as exportEvents, so event_data rows only join
     * to the right events rows if both methods see EventBus.events unchanged. Each key in an
     * event's data becomes one row, with its value stringified via toString.
     */
    fun exportEventData() {
        val rows = mutableListOf<Map<String, Any?>>()
        for ((eventIdx, ev) in EventBus.events.withIndex()) {
            for ((key, value) in ev.data.toMap()) {
                rows.add(
                    mapOf(
                        "eventID" to eventIdx,
                        "key" to key,
                        "value" to value.toString()
                    )
                )
            }
        }
        dataSource.append("event_data", rows)
    }

    /**
     * Maps each queued random event to one row in the order of UcianaGame.orders.events. The row
     * has no id column, so list order is the only ordering kept.
     */
    fun exportRandomEvents() {
        val rows = UcianaGame.orders.events.map { event ->
            mapOf(
                "type" to event.type.ordinal,
                "data1" to event.data1,
                "data2" to event.data2,
                "data3" to event.data3
            )
        }
        dataSource.append("random_events", rows)
    }

    /**
     * Several column names differ from the properties they hold: initialCost takes cost,
     * costPerTurn takes efficiency and turnsTo takes experience.
     */
    fun exportGovernors() {
        dataSource.save("governors", GovernorManager.governors) { g ->
            mapOf(
                "id" to g.id,
                "name" to g.name,
                "type" to g.type.ordinal,
                "rarity" to g.rarity.ordinal,
                "status" to g.status.ordinal,
                "empireID" to g.empireId,
                "systemID" to g.systemId,
                "initialCost" to g.cost,
                "costPerTurn" to g.efficiency,
                "turnsTo" to g.experience
            )
        }
    }

    /**
     * Writes one row per skill of each governor, linked to the governors table by governorID.
     */
    fun exportGovernorSkills() {
        val rows = mutableListOf<Map<String, Any?>>()
        for (g in GovernorManager.governors) {
            for (bonus in g.skills) rows.add(
                mapOf(
                    "governorID" to g.id,
                    "effectValue" to bonus.value,
                    "type" to bonus.type.ordinal
                )
            )
        }
        dataSource.append("governor_skills", rows)
    }

    /**
     * Writes one row per race attribute per empire, stored as the attribute's ordinal.
     */
    fun exportRaceAttributes() {
        val rows = mutableListOf<Map<String, Any?>>()
        for (empire in EmpireRegistry.empires) {
            for (attr in empire.raceAttributes) {
                rows.add(mapOf("empireID" to empire.id, "attributeID" to attr.ordinal))
            }
        }
        dataSource.append("race_attributes", rows)
    }

    /**
     * Writes one row per star system, with the position split into x and y columns.
     */
    fun exportStarSystems() {
        dataSource.save("starsystems", Galaxy.systems) { ss ->
            mapOf(
                "id" to ss.id,
                "name" to ss.name,
                "x" to ss.position.x,
                "y" to ss.position.y,
                "starType" to ss.starType.ordinal,
                "starShape" to ss.starShape,
                "starSize" to ss.starSize,
                "wormholeCount" to ss.wormholeCount
            )
        }
    }

    /**
     * Numbers wormholes by list position. The system1 and system2 columns come from the wormhole's
     * x and y fields.
     */
    fun exportWormholes() {
        dataSource.save("wormholes", Galaxy.wormholes.withIndex().toList()) { (i, wh) ->
            mapOf("id" to i, "system1" to wh.x, "system2" to wh.y)
        }
    }

    /**
     * The id column holds kind, and spinDirection holds isFlying as 1/0.
     */
    fun exportSpaceRifts() {
        dataSource.save("spacerifts", Galaxy.spaceRifts) { sr ->
            mapOf(
                "id" to sr.kind,
                "x" to sr.position.x,
                "y" to sr.position.y,
                "size" to sr.baseSize,
                "spinDirection" to if (sr.isFlying) 1 else 0,
                "spinSpeed" to sr.speed
            )
        }
    }

    /**
     * Uses the same column layout as spacerifts, filled from Galaxy.blackHoles.
     */
    fun exportBlackholes() {
        dataSource.save("blackholes", Galaxy.blackHoles) { bh ->
            mapOf(
                "id" to bh.kind,
                "x" to bh.position.x,
                "y" to bh.position.y,
                "size" to bh.baseSize,
                "spinDirection" to if (bh.isFlying) 1 else 0,
                "spinSpeed" to bh.speed
            )
        }
    }

    /**
     * The nebula id is its position in Galaxy.nebulae, and the type column is written as an
     * ordinal.
     */
    fun exportNebulas() {
        dataSource.save("nebulas", Galaxy.nebulae.withIndex().toList()) { (i, nb) ->
            mapOf(
                "id" to i,
                "x" to nb.position.x,
                "y" to nb.position.y,
                "size" to nb.size,
                "type" to nb.type.ordinal,
                "rotation" to nb.rotation
            )
        }
    }

    /**
     * Link table with one row per nebula id listed on each system.
     */
    fun exportSystemNebulas() {
        val rows = mutableListOf<Map<String, Any?>>()
        for (ss in Galaxy.systems) {
            for (nebId in ss.nebulaIds) {
                rows.add(mapOf("systemID" to ss.id, "nebulaID" to nebId))
            }
        }
        dataSource.append("system_nebulas", rows)
    }

    /**
     * Writes exactly one row per star system because ionStorm is read for each system
     * unconditionally. Indexes 0 and 1 are read from imageIndices, points, fades and orientations,
     * so each of those must hold at least two elements. systemID comes from the storm itself, not
     * from the loop's system.
     */
    fun exportIonStorms() {
        val rows = mutableListOf<Map<String, Any?>>()
        for (ss in Galaxy.systems) {
            val s = ss.ionStorm
            rows.add(
                mapOf(
                    "systemID" to s.systemId,
                    "isVisible" to if (s.isVisible) 1 else 0,
                    "x" to s.position.x,
                    "y" to s.position.y,
                    "imageIndex1" to s.imageIndices[0],
                    "imageIndex2" to s.imageIndices[1],
                    "x1" to s.points[0].x,
                    "y1" to s.points[0].y,
                    "x2" to s.points[1].x,
                    "y2" to s.points[1].y,
                    "alpha1" to s.fades[0],
                    "alpha2" to s.fades[1],
                    "rotation1" to s.orientations[0],
                    "rotation2" to s.orientations[1]
                )
            )
        }
        dataSource.append("ion_storms", rows)
    }

    /**
     * Writes one row per fleet, with the three movement flags as 1/0 and systemID from
     * getSystemId().
     */
    fun exportFleets() {
        dataSource.save("fleets", FleetManager.instance.fleets) { f ->
            mapOf(
                "id" to f.id,
                "x" to f.position.x,
                "y" to f.position.y,
                "empireID" to f.empireId,
                "systemID" to f.getSystemId(),
                "originID" to f.originId,
                "isMoving" to if (f.isMoving) 1 else 0,
                "wormholeTravel" to if (f.wormholeTravel) 1 else 0,
                "inOrbit" to if (f.inOrbit) 1 else 0
            )
        }
    }

    /**
     * Builds one "ships" batch from two sources: every ship inside a fleet, followed by every
     * saved design of every empire. Unbuilt fleet ships get null in the cost, hit point and
     * equipment columns, so their equipment objects are never read. designNumber is 0 in both
     * parts.
     */
    fun exportShipDesigns() {
        val fleetRows = mutableListOf<Map<String, Any?>>()
        for (fleet in FleetManager.instance.fleets) {
            for (ship in fleet.ships) {
                fleetRows.add(
                    mapOf(
                        "id" to ship.id,
                        "name" to ship.name,
                        "fleetID" to fleet.id,
                        "type" to ship.design.ordinal,
                        "beenUsed" to if (ship.beenUsed) 1 else 0,
                        "isAuto" to if (ship.isAutoBuild) 1 else 0,
                        "shipDesignIndex" to ship.designIndex,
                        "designNumber" to 0,
                        "productionCost" to if (ship.isBuilt) ship.cost else null,
                        "armorHitPoints" to if (ship.isBuilt) ship.armorHitPoints else null,
                        "armor" to if (ship.isBuilt) ship.armor.id else null,
                        "shield" to if (ship.isBuilt) ship.shield.id else null,
                        "targetingComputer" to if (ship.isBuilt) ship.targetingComputer.id else null,
                        "sublightEngine" to if (ship.isBuilt) ship.sublightEngine.id else null
                    )
                )
            }
        }
        // Design rows have no fleet, so fleetID is a label string, and empire 2 gives
        // "shipDesignEmpire2". Unlike fleet ships, their cost and equipment columns are always
        // filled.
        val designRows = mutableListOf<Map<String, Any?>>()
        for (empire in EmpireRegistry.empires) {
            for (info in empire.designs) {
                designRows.add(
                    mapOf(
                        "id" to info.id,
                        "name" to info.name,
                        "fleetID" to "shipDesignEmpire${empire.id}",
                        "type" to info.design.ordinal,
                        "beenUsed" to if (info.beenUsed) 1 else 0,
                        "isAuto" to if (info.isAutoBuild) 1 else 0,
                        "shipDesignIndex" to info.designIndex,
                        "designNumber" to 0,
                        "productionCost" to info.cost,
                        "armorHitPoints" to info.armorHitPoints,
                        "armor" to info.armor.id,
                        "shield" to info.shield.id,
                        "targetingComputer" to info.targetingComputer.id,
                        "sublightEngine" to info.sublightEngine.id,
                    )
                )
            }
        }
        // The + builds a new list with fleet rows first and design rows after, appended in one
        // call.
        dataSource.append("ships", fleetRows + designRows)
    }

    /**
     * Only colonies whose queue item type is SHIP_REFIT produce a row, holding the queue's current
     * item id and cost.
     */
    fun exportRefitShips() {
        val rows = mutableListOf<Map<String, Any?>>()
        for (colony in ColonyManager.colonies.filter { it.queue.itemType == QueueItemType.SHIP_REFIT }) {
            rows.add(
                mapOf(
                    "refitShipId" to colony.queue.currentItemId,
                    "productionCost" to colony.queue.cost
                )
            )
        }
        dataSource.append("refit_ships", rows)
    }

    /**
     * Adds more rows to the same "ships" table that exportShipDesigns fills, one per entry of each
     * colony's queued shipDesigns. The id is the map key, and fleetID is a label built from system
     * id and orbit, so system 12 orbit 3 gives "queue12-3".
     */
    fun exportQueuedShips() {
        val rows = mutableListOf<Map<String, Any?>>()
        for (c in ColonyManager.colonies) {
            for ((shipId, info) in c.queue.shipDesigns) {
                rows.add(
                    mapOf(
                        "id" to shipId,
                        "name" to info.name,
                        "fleetID" to "queue${c.systemId}-${c.orbit}",
                        "type" to info.design.ordinal,
                        "beenUsed" to if (info.beenUsed) 1 else 0,
                        "isAuto" to if (info.isAutoBuild) 1 else 0,
                        "shipDesignIndex" to info.designIndex,
                        "designNumber" to 0,
                        "productionCost" to info.cost,
                        "armorHitPoints" to info.armorHitPoints,
                        "armor" to info.armor.id,
                        "shield" to info.shield.id,
                        "targetingComputer" to info.targetingComputer.id,
                        "sublightEngine" to info.sublightEngine.id,
                    )
                )
            }
        }
        dataSource.append("ships", rows)
    }

    /**
     * Collects one row per loadout slot from three sources in turn: built fleet ships, queued
     * colony designs, then empire designs. Each slot's component id and capacity become component
     * and componentCount.
     */
    fun exportShipComponents() {
        val rows = mutableListOf<Map<String, Any?>>()
        for (fleet in FleetManager.instance.fleets) {
            // Unbuilt fleet ships are skipped, matching the null equipment columns
            // exportShipDesigns writes for them.
            for (ship in fleet.ships.filter { it.isBuilt }) {
                for (slot in ship.loadout.slots) {
                    rows.add(
                        mapOf(
                            "shipID" to ship.id,
                            "component" to slot.getComponentId(),
                            "componentCount" to slot.capacity
                        )
                    )
                }
            }
        }
        // Queued ships use the shipDesigns key as shipID, the same value exportQueuedShips writes
        // as the ship id.
        for (c in ColonyManager.colonies) {
            for ((shipId, info) in c.queue.shipDesigns) {
                for (slot in info.loadout.slots) {
                    rows.add(
                        mapOf(
                            "shipID" to shipId,
                            "component" to slot.getComponentId(),
                            "componentCount" to slot.capacity
                        )
                    )
                }
            }
        }
        // Empire designs use info.id, the same id the design rows in exportShipDesigns carry.
        for (empire in EmpireRegistry.empires) {
            for (info in empire.designs) {
                for (slot in info.loadout.slots) {
                    rows.add(
                        mapOf(
                            "shipID" to info.id,
                            "component" to slot.getComponentId(),
                            "componentCount" to slot.capacity
                        )
                    )
                }
            }
        }
        dataSource.append("ship_components", rows)
    }

    /**
     * Writes one row per resource on each system object, keyed by system id and object orbit, with
     * the resource stored as its ordinal.
     */
    fun exportResources() {
        val rows = mutableListOf<Map<String, Any?>>()
        for (ss in Galaxy.systems) {
            for (obj in ss.objects) {
                for (res in obj.resources) {
                    rows.add(
                        mapOf(
                            "systemID" to ss.id,
                            "orbit" to obj.orbit,
                            "resourceID" to res.ordinal
                        )
                    )
                }
            }
        }
        dataSource.append("resources", rows)
    }

    /**
     * Writes one row for every object in every system, whatever its subtype. Planets, belts and
     * gas giants get further columns in their own tables keyed by system id and orbit.
     */
    fun exportSystemObjects() {
        val rows = mutableListOf<Map<String, Any?>>()
        for (ss in Galaxy.systems) {
            for (obj in ss.objects) {
                rows.add(
                    mapOf(
                        "systemID" to ss.id,
                        "orbit" to obj.orbit,
                        "objectType" to obj.type.ordinal,
                        "exploredValue" to obj.exploredValue,
                        "pinnedValue" to obj.pinnedValue
                    )
                )
            }
        }
        dataSource.append("system_objects", rows)
    }

    /**
     * Filters objects on isPlanet and then casts to Planet, so an object that reports isPlanet but
     * is another class makes the cast throw. systemID is read from the planet, not from the
     * enclosing system.
     */
    fun exportPlanets() {
        val rows = mutableListOf<Map<String, Any?>>()
        for (ss in Galaxy.systems) {
            for (planet in ss.objects.filter { it.isPlanet }.map { it as Planet }) {
                rows.add(
                    mapOf(
                        "systemID" to planet.systemId,
                        "orbit" to planet.orbit,
                        "imageIndex" to planet.imageIndex,
                        "ringIndex" to planet.ringIndex,
                        "cityLightsIndex" to planet.cityLightsIndex,
                        "moonIndex" to planet.moon.index,
                        "moonSize" to planet.moon.size,
                        "climate" to planet.climate.ordinal,
                        "terraformedClimate" to planet.terraformedClimate.ordinal,
                        "planetSize" to planet.planetSize.ordinal,
                        "richness" to planet.richness.ordinal,
                        "gravity" to planet.gravity.ordinal,
                        "isTerraformed" to if (planet.isTerraformed) 1 else 0,
                        "explorationFind" to planet.explorationFind.ordinal,
                        "hasRing" to if (planet.hasRing) 1 else 0,
                        "hasMoon" to if (planet.hasMoon) 1 else 0
                    )
                )
            }
        }
        dataSource.append("planets", rows)
    }

    /**
     * Uses the same filter-then-cast pattern for asteroid belts, writing image index and richness
     * ordinal.
     */
    fun exportAsteroidBelts() {
        val rows = mutableListOf<Map<String, Any?>>()
        for (ss in Galaxy.systems) {
            for (belt in ss.objects.filter { it.isAsteroidBelt }.map { it as AsteroidBelt }) {
                rows.add(
                    mapOf(
                        "systemID" to belt.systemId,
                        "orbit" to belt.orbit,
                        "imageIndex" to belt.imageIndex,
                        "richness" to belt.richness.ordinal
                    )
                )
            }
        }
        dataSource.append("asteroid_belts", rows)
    }

    /**
     * Uses the same filter-then-cast pattern for gas giants, with ring and moon data and flags as
     * 1/0.
     */
    fun exportGasGiants() {
        val rows = mutableListOf<Map<String, Any?>>()
        for (ss in Galaxy.systems) {
            for (gg in ss.objects.filter { it.isGasGiant }.map { it as GasGiant }) {
                rows.add(
                    mapOf(
                        "systemID" to gg.systemId,
                        "orbit" to gg.orbit,
                        "imageIndex" to gg.imageIndex,
                        "ringIndex" to gg.ringIndex,
                        "moonIndex" to gg.moon.index,
                        "moonSize" to gg.moon.size,
                        "planetSize" to gg.planetSize.ordinal,
                        "hasRing" to if (gg.hasRing) 1 else 0,
                        "hasMoon" to if (gg.hasMoon) 1 else 0
                    )
                )
            }
        }
        dataSource.append("gas_giants", rows)
    }

    /**
     * Holds per-system wormhole visuals, kept apart from the galaxy-level wormholes table. Each
     * row carries position, size and both spin speeds.
     */
    fun exportWormholeObjects() {
        val rows = mutableListOf<Map<String, Any?>>()
        for (ss in Galaxy.systems) {
            for (wh in ss.wormholeObjects) {
                rows.add(
                    mapOf(
                        "systemID" to ss.id,
                        "x" to wh.position.x,
                        "y" to wh.position.y,
                        "size" to wh.size,
                        "bottomSpinSpeed" to wh.bottomSpinSpeed,
                        "topSpinSpeed" to wh.topSpinSpeed
                    )
                )
            }
        }
        dataSource.append("wormhole_objects", rows)
    }

    /**
     * Writes one row per building in each colony, keyed by system id and orbit and using the
     * building's string id.
     */
    fun exportBuildings() {
        val rows = mutableListOf<Map<String, Any?>>()
        for (c in ColonyManager.colonies) {
            for (b in c.buildings) {
                rows.add(
                    mapOf(
                        "systemID" to c.systemId,
                        "orbit" to c.orbit,
                        "buildingID" to b.stringId
                    )
                )
            }
        }
        dataSource.append("buildings", rows)
    }

    /**
     * Each entry of buildingProgress destructures into a building and its progress, giving one row
     * per building under construction.
     */
    fun exportBuildingProgress() {
        val rows = mutableListOf<Map<String, Any?>>()
        for (c in ColonyManager.colonies) {
            for ((building, progress) in c.buildingProgress) {
                rows.add(
                    mapOf(
                        "systemID" to c.systemId,
                        "orbit" to c.orbit,
                        "buildingID" to building.stringId,
                        "progress" to progress
                    )
                )
            }
        }
        dataSource.append("building_progress", rows)
    }

    /**
     * Writes one row per colony. orbit here is read from c.system.orbit, and manufacturingInfo
     * depends on the queue's item type. The name column is written empty when the colony's name
     * equals its system's name.
     */
    fun exportColonies() {
        dataSource.save("colonies", ColonyManager.colonies) { c ->
            mapOf(
                "systemID" to c.systemId,
                "orbit" to c.system.orbit,
                "empireID" to c.empireId,
                "population" to c.population,
                "turnFounded" to c.turnFounded,
                "farmingPercent" to c.farmingPercent,
                "workerPercent" to c.workerPercent,
                "scientistPercent" to c.scientistPercent,
                "finishedProductionPoints" to c.queue.progress,
                "manufacturingType" to c.queue.itemType.ordinal,
                "manufacturingInfo" to when (c.queue.itemType) {
                    // This when is used as a value without an else, so it must cover every
                    // QueueItemType and these four branches are all of them. BUILDINGS writes
                    // buildingId, both ship types write currentItemId, and NONE writes the string
                    // "0".
                    QueueItemType.BUILDINGS -> c.queue.buildingId
                    QueueItemType.SHIP -> c.queue.currentItemId
                    QueueItemType.SHIP_REFIT -> c.queue.currentItemId
                    QueueItemType.NONE -> "0"
                },
                "manufacturingIsRepeatOn" to if (c.queue.currentItem.isPersistent) 1 else 0,
                "hasSoldABuildingThisTurn" to if (c.hasSoldABuilding) 1 else 0,
                "infDivisions" to c.infDivisions,
                "autoBuild" to if (c.autoBuild) 1 else 0,
                "name" to if (c.name == c.system.getName()) "" else c.name
            )
        }
    }

    /**
     * Writes one row per item in each colony's queue list, in queue order. The type column uses
     * the item type's value property rather than its ordinal.
     */
    fun exportProductionQueues() {
        val rows = mutableListOf<Map<String, Any?>>()
        for (colony in ColonyManager.colonies) {
            for (itemData in colony.queue.queue) {
                rows.add(
                    mapOf(
                        "systemID" to colony.systemId,
                        "orbit" to colony.orbit,
                        "id" to itemData.itemId,
                        "type" to itemData.type.value,
                        "name" to itemData.displayName,
                        "requiredProduction" to itemData.cost,
                        "isRepeatOn" to if (itemData.isPersistent) 1 else 0
                    )
                )
            }
        }
        dataSource.append("production_queues", rows)
    }

    /**
     * The empireID, systemID and orbit columns are filled from each outpost's index, systemOwnerId
     * and systemSize.
     */
    fun exportOutposts() {
        dataSource.save("outposts", OutpostManager.getOutposts()) { o ->
            mapOf(
                "empireID" to o.index,
                "systemID" to o.systemOwnerId,
                "orbit" to o.systemSize
            )
        }
    }

    /**
     * Each element of populationPercents becomes one row, written as empireID under the colony's
     * system id and orbit.
     */
    fun exportPopulationPercent() {
        val rows = mutableListOf<Map<String, Any?>>()
        for (c in ColonyManager.colonies) {
            for (empireId in c.populationPercents) {
                rows.add(
                    mapOf(
                        "systemID" to c.systemId,
                        "orbit" to c.orbit,
                        "empireID" to empireId
                    )
                )
            }
        }
        dataSource.append("population_percent", rows)
    }

    /**
     * Writes one row per migrant entry. orbit takes planetIndex, populationCount takes progress
     * and turns takes turnsRemaining.
     */
    fun exportMigrants() {
        val rows = mutableListOf<Map<String, Any?>>()
        for (em in EmpireRegistry.empires) {
            for (m in em.migrants) {
                rows.add(
                    mapOf(
                        "empireID" to em.id,
                        "systemID" to m.systemId,
                        "orbit" to m.planetIndex,
                        "populationCount" to m.progress,
                        "turns" to m.turnsRemaining
                    )
                )
            }
        }
        dataSource.append("migrants", rows)
    }

    /**
     * Exports only the nine history types listed, in that order, looking each one up by id in the
     * empire's statMap. Each (turn, amount) entry of a found history becomes one row. A STAT_POP
     * history of {1: 10, 2: 12} yields two rows with type STAT_POP.id and amounts 10 and 12.
     */
    fun exportEmpireStats() {
        val rows = mutableListOf<Map<String, Any?>>()

        for (empire in EmpireRegistry.empires) {
            val histories = empire.statistics.statMap

            val statsTypeValues: Array<EmpireStat> = arrayOf(
                EmpireStat.STAT_POP,
                EmpireStat.STAT_COLONIES,
                EmpireStat.STAT_SYSTEMS,
                EmpireStat.STAT_COMMAND_POINTS,
                EmpireStat.STAT_FOOD,
                EmpireStat.STAT_PRODUCTION,
                EmpireStat.STAT_SCIENCE,
                EmpireStat.STAT_TECH,
                EmpireStat.STAT_CREDITS_TURN

            )

            // Looping by index uses the same stat id both for the lookup and for the type column.
            for (t in statsTypeValues.indices) {
                val stat = histories[statsTypeValues[t].id]
                // A missing history yields null from the map; skipping it leaves that stat out for
                // this empire instead of failing.
                if (stat != null) {
                    for ((key, value) in stat) {
                        rows.add(
                            mapOf(
                                "empireID" to empire.id,
                                "turn" to key,
                                "type" to statsTypeValues[t].id,
                                "amount" to value
                            )
                        )
                    }
                }
            }
        }
        dataSource.append("empire_stats", rows)
    }

    /**
     * Each key/value pair in the empire's events becomes one row, written unconverted.
     */
    fun exportEmpireEvents() {
        val rows = mutableListOf<Map<String, Any?>>()
        for (e in EmpireRegistry.empires) {
            for ((key, value) in e.events) {
                rows.add(mapOf("empireID" to e.id, "key" to key, "value" to value))
            }
        }
        dataSource.append("empire_events", rows)
    }

    /**
     * Uses the fixed grid of other ids 0 through 6 per empire, with the hide flag as 1/0.
     */
    fun exportHideAiProposals() {
        val rows = mutableListOf<Map<String, Any?>>()
        for (em in EmpireRegistry.empires) {
            for (other in 0 until 7) {
                rows.add(
                    mapOf(
                        "empireID" to em.id,
                        "otherEmpireID" to other,
                        "hide" to if (em.isHidingAiProposal(other)) 1 else 0
                    )
                )
            }
        }
        dataSource.append("hide_ai_proposals", rows)
    }

    /**
     * Uses the same 7-wide grid as hide_ai_proposals, read from isHidingAutoSelectAttack.
     */
    fun exportHideAutoSelectAttack() {
        val rows = mutableListOf<Map<String, Any?>>()
        for (e in EmpireRegistry.empires) {
            for (other in 0 until 7) {
                rows.add(
                    mapOf(
                        "empireID" to e.id,
                        "otherEmpireID" to other,
                        "hide" to if (e.isHidingAutoSelectAttack(other)) 1 else 0
                    )
                )
            }
        }
        dataSource.append("hide_auto_select_attack", rows)
    }

    /**
     * Writes four rows for each player empire and none for the others. If viewSettings has no
     * entry for the empire id, view is null and all four values become 0. ZOOM_LEVEL takes the
     * view's height and LIST_SELECTION its width, so two player empires give 8 rows.
     */
    fun exportPlayerSettings() {
        val rows = mutableListOf<Map<String, Any?>>()
        for (empire in EmpireRegistry.empires.filter { it.isPlayer }) {
            val view = UcianaGame.viewSettings[empire.id]
            rows.addAll(
                listOf(
                    mapOf(
                        "empireID" to empire.id,
                        "setting" to EmpireSettingKey.ZOOM_LEVEL.ordinal,
                        "value" to (view?.height ?: 0)
                    ),
                    mapOf(
                        "empireID" to empire.id,
                        "setting" to EmpireSettingKey.GALAXY_X.ordinal,
                        "value" to (view?.x ?: 0)
                    ),
                    mapOf(
                        "empireID" to empire.id,
                        "setting" to EmpireSettingKey.GALAXY_Y.ordinal,
                        "value" to (view?.y ?: 0)
                    ),
                    mapOf(
                        "empireID" to empire.id,
                        "setting" to EmpireSettingKey.LIST_SELECTION.ordinal,
                        "value" to (view?.width ?: 0)
                    )
                )
            )
        }
        dataSource.append("player_settings", rows)
    }

    /**
     * Checks build lists 0 through 2 and writes a header row only for lists that contain
     * buildings. A named but empty list leaves no build_list row.
     */
    fun exportBuildList() {
        val rows = mutableListOf<Map<String, Any?>>()
        for (empire in EmpireRegistry.empires) {
            for (listId in 0..2) {
                if (empire.buildLists.getBuildings(listId).isNotEmpty()) {
                    rows.add(
                        mapOf(
                            "empireID" to empire.id,
                            "buildListID" to listId,
                            "name" to empire.buildLists.getName(listId)
                        )
                    )
                }
            }
        }
        dataSource.append("build_list", rows)
    }

    /**
     * Walks all three lists; empty ones add nothing, so item rows only exist for lists that also
     * got a header row. Each entry destructures into its build order and building, and the
     * building is written as an ordinal.
     */
    fun exportBuildListItems() {
        val rows = mutableListOf<Map<String, Any?>>()
        for (em in EmpireRegistry.empires) {
            for (listId in 0..2) {
                for ((buildOrder, buildingId) in em.buildLists.getBuildings(listId)) {
                    rows.add(
                        mapOf(
                            "empireID" to em.id,
                            "buildListID" to listId,
                            "buildOrder" to buildOrder,
                            "buildingID" to buildingId.ordinal
                        )
                    )
                }
            }
        }
        dataSource.append("build_list_items", rows)
    }

    /**
     * Differs from exportTechnologies: every entry of techState.progress is written, zero values
     * included, into the separate "tech" table.
     */
    fun exportTech() {
        val rows = mutableListOf<Map<String, Any?>>()
        for (empire in EmpireRegistry.empires) {
            for ((techType, value) in empire.techState.progress) {
                rows.add(
                    mapOf(
                        "empireID" to empire.id,
                        "techID" to techType.ordinal,
                        "value" to value
                    )
                )
            }
        }
        dataSource.append("tech", rows)
    }

    /**
     * Returns before calling append at all when no empire is selected, so the table gets no batch,
     * not even an empty one. The rotation column holds each entry's index.
     */
    fun exportFleetIcons() {
        if (EmpireRegistry.selectedIndex == -1) return
        val rows = Galaxy.exploredSystems.map { icon ->
            mapOf(
                "x" to icon.x,
                "y" to icon.y,
                "imageIndex" to icon.imageIndex,
                "rotation" to icon.index
            )
        }
        dataSource.append("fleet_icons", rows)
    }

    /**
     * Has the same selected-empire guard as exportFleetIcons.
     */
    fun exportSystemNameDisplays() {
        if (EmpireRegistry.selectedIndex == -1) return
        val rows = Galaxy.empireSystems
            .map {
                // Pre-setting occupier1 to occupier5 to null gives each row the same keys, however
                // many occupiers the system has.
                val row = mutableMapOf(
                    "x" to it.x, "y" to it.y, "name" to it.name,
                    "occupier1" to null, "occupier2" to null, "occupier3" to null,
                    "occupier4" to null, "occupier5" to null
                )
                // Occupiers overwrite the columns in order, so two occupiers fill occupier1 and
                // occupier2 and leave 3 to 5 null. A sixth occupier would add an occupier6 key.
                it.occupiers.forEachIndexed { idx, v -> row["occupier${idx + 1}"] = v }
                row as Map<String, Any?>
            }
        dataSource.append("system_name_displays", rows)
    }
}
