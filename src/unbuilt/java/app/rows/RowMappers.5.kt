package app.rows

import app.combat.Personality
import app.empire.PlayerType
import com.garvavio.uciana.colonies.ColonySortOrder
import com.garvavio.uciana.ships.ShipPlacement
import geometry.Point
import tech2.TechType

/**
 * Each mapper casts columns directly, so a missing column or a value of another type throws
 * instead of defaulting.
 */
class RowMappers(
    private val source: StorageGateway,
) {
    /**
     * Any previewed value other than 1, such as 2, reads as false.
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

    val eventData = { r: Map<String, Any?> ->
        EventData(r["eventID"] as Int, r["key"] as Int, r["value"] as String)
    }

    /**
     * sortBy and personality are stored as enum ordinals, so reordering ColonySortOrder or
     * Personality entries changes how saved rows read, and an out-of-range index throws. taxrate
     * must arrive as a Float, since a Double fails the cast.
     */
    val empire = { r: Map<String, Any?> ->
        Empire(
            id = r["id"] as Int,
            playerType = PlayerType.fromIndex(r["type"] as Int),
            homeSystem = r["homeSystem"] as Int,
            homeWorld = r["homeWorld"] as Int,
            sortBy = ColonySortOrder.entries[r["sortBy"] as Int],
            credits = r["credits"] as Int,
            taxrate = r["taxrate"] as Float,
            name = r["name"] as String,
            shipCount = r["shipCount"] as Int,
            baseCommandPoints = r["baseCommandPoints"] as Int,
            spyNetworks = r["spyNetworks"] as Int,
            personality = Personality.entries[r["personality"] as Int],
            bannerID = r["bannerID"] as Int,
            shipStyleID = r["shipStyleID"] as Int,
            raceID = r["raceID"] as Int,
            currentTech = TechType.byIndex(r["currentTechID"] as Int),
        )
    }

    val empireStatValue = { r: Map<String, Any?> ->
        EmpireStatValue(r["empireID"] as Int, r["type"] as Int, r["turn"] as Int, r["amount"] as Int)
    }

    val arrayUtil = { r: Map<String, Any?> ->
        ArrayUtil(r["empireID"] as Int, r["key"] as String, r["value"] as Int)
    }

    /**
     * x and y are passed to Point unconverted.
     */
    private val toShipPlacement = { r: Map<String, Any?> ->
        ShipPlacement(Point(r["x"] as Any, r["y"] as Any), r["imageIndex"] as Int, r["rotation"] as Int)
    }
}
