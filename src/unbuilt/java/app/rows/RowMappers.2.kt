package app.rows

import app.system.SystemSlot
import com.garvavio.uciana.ships.ShipType
import equipment.Armor
import equipment.Shield
import equipment.SublightEngine
import equipment.TargetingComputer
import equipment.Tech
import galaxy.Frigate
import galaxy.PlanetColor
import galaxy.SpawnPoint
import geometry.Point

class RowMappers(
    private val source: StorageGateway,
) {

    /**
     * A [ShipSnapshot] holds a snapshot of a single ship. We use the ship
     * type to decide if design-specific fields should be mapped from given row, or
     * if default null values should be used.
     */
    fun parseShipDesign(
        row: Map<String, Any?>,
    ): ShipSnapshot {
        // The stored value is an index into ShipType.entries, so reordering that enum remaps saved
        // rows, and an index out of range throws.
        val shipType = ShipType.entries[row["type"] as Int]

        // Design fields are read only for combat ships; other rows may lack those keys, and the
        // casts would throw on them.
        return if (shipType.isCombatShip) {
            ShipSnapshot(
                row["id"] as String,
                row["fleetID"] as String,
                row["name"] as String,
                shipType,
                row["beenUsed"] as Boolean,
                row["isAuto"] as Boolean,
                row["shipDesignIndex"] as Int?,
                row["armorHitPoints"] as Int?,
                Tech.findById(row["armor"] as Int) as Armor,
                Tech.findById(row["shield"] as Int) as Shield,
                Tech.findById(row["targetingComputer"] as Int) as TargetingComputer,
                Tech.findById(row["sublightEngine"] as Int) as SublightEngine,
                row["productionCost"] as Int?,
            )
        } else {
            ShipSnapshot(
                row["id"] as String,
                row["fleetID"] as String,
                row["name"] as String,
                shipType,
                row["beenUsed"] as Boolean,
                row["isAuto"] as Boolean,
            )
        }
    }

    fun parseSpinningObject(
        row: Map<String, Any?>,
    ): Frigate {
        val id = row["id"] as Int
        // A missing x or y throws here, not a default position.
        val position = Point(row["x"]!!, row["y"]!!)
        val size = row["size"] as Float
        val spinDirection = row["spinDirection"] as Boolean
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
        // The star type is stored as an index into PlanetColor.entries, so that enum's order must
        // stay fixed.
        val star = PlanetColor.entries[row["starType"] as Int]
        val starShape = row["starShape"] as Int
        val starSize = row["starSize"] as Float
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
        val x = row["x"] as Int
        val y = row["y"] as Int
        val name = row["name"] as String
        // The list always has five entries in slot order; an empty slot stays as null, keeping
        // later slots in place.
        val occupiers = listOf(
            row["occupier1"] as Int?,
            row["occupier2"] as Int?,
            row["occupier3"] as Int?,
            row["occupier4"] as Int?,
            row["occupier5"] as Int?,
        )

        return SystemSlot(x, y, name, occupiers)
    }

}
