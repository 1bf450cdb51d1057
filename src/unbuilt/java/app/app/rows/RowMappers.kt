package app.rows

import equipment.ComponentSlot
import equipment.Tech
import empire.EmpireAttributeType
import orders.OrderType
import com.garvavio.uciana.colonies.QueueItemType
import com.garvavio.uciana.planets.ResourceType

class RowMappers(private val source: DataSource) {

    companion object {
        private fun toSystemOrbitEmpire(row: Map<String, Any?>): ColonyRow {
            // Each cast throws if the column is missing, null or not an Int, so a malformed row
            // fails instead of getting defaults.
            val empireID = row["empireID"] as Int
            return ColonyRow(
                systemID = row["systemID"] as Int,
                orbit = row["orbit"] as Int,
                empireID = empireID,
            )
        }

    // ---- Buildings / build orders -----------------------------------------
        private fun toBuildingRecord(row: Map<String, Any?>): ColonySnapshot {
        // type is also a QueueItemType ordinal, so that enum's order must stay fixed.
        return ColonySnapshot(
            systemID = row["systemID"] as Int,
            orbit = row["orbit"] as Int,
            id = row["id"] as String,
            type = QueueItemType.entries[row["type"] as Int],
            name = row["name"] as String,
            totalCost = row["requiredProduction"] as Int,
            // Booleans are stored as integer flags
            isRepeatOn = (row["isRepeatOn"] as Int) == 1,
        )
    }
    private fun toEmpireAttribute(row: Map<String, Any?>): AttributeEntry {
        val empireID = row["empireID"] as Int
        // The stored number is used as an ordinal, so reordering or inserting EmpireAttributeType
        // entries changes what saved rows mean, and an out-of-range number throws.
        val attributeID = EmpireAttributeType.entries[row["attributeID"] as Int]
        return AttributeEntry(empireID, attributeID)
    }

    /**
     * data1 to data3 have no names of their own, so the writer must store these values in the same
     * column order.
     */
    private fun toDataEntry(row: Map<String, Any?>): ProductionOrder =
        ProductionOrder(
            productionRank = OrderType.entries[row["type"] as Int],
            loadingContext = row["data1"] as Int,
            loadingContext2 = row["data2"] as Int,
            totalTurns = row["data3"] as Int,
        )

    private fun toRefitShip(row: Map<String, Any?>): RefitRequest =
        RefitRequest(
            refitShipId = row["refitShipId"] as String,
            productionCost = row["productionCost"] as Int,
        )

    private fun toEmpireValue(row: Map<String, Any?>): ShipRecord =
        ShipRecord(
            empireID = row["empireID"] as Int,
            otherEmpireID = row["otherEmpireID"] as Int,
            value = row["value"] as Int,
        )

    private fun toResourceOrbit(row: Map<String, Any?>): ResourceYield {
        return ResourceYield(
            systemID = row["systemID"] as Int,
            orbit = row["orbit"] as Int,
            resourceID = ResourceType.entries[row["resourceID"] as Int],
        )
    }

    private fun toShipWithComponent(row: Map<String, Any?>): ComponentAssignment {
        val shipID = row["shipID"] as String
        val tech = Tech.findById(row["component"] as Int)
        // componentCount becomes the slot's first argument; the second is always 0 for rows read
        // here.
        val slot = ComponentSlot(row["componentCount"] as Int, 0, tech)
        return ComponentAssignment(shipID, slot)
    }
    }
}
