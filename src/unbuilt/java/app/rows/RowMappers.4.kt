package app.rows

import galaxy.GalaxySize
import app.settings.Difficulty
import com.garvavio.uciana.colonies.QueueItemType

/**
 * Mappers cast each column directly, so a missing or differently typed value throws instead of
 * defaulting. Enum columns are stored as ordinals, so reordering QueueItemType, GalaxySize or
 * Difficulty entries would remap saved rows.
 */
class RowMappers(private val source: StorageGateway) {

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
     * Only playerStatus6 and playerStatus7 may be null, and they are read as 0. Difficulty arrives
     * as a Float and is truncated, so 2.0 selects entries[2].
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
        (row["timePlayed"] as Int).toLong(),
        (row["galaxySeed"] as String?),
        (row["timeStamp"] as String),
        row["bannerID"] as Int?,
    )

    private fun toEmpireSystem(row: Map<String, Any?>) = MapPosition(
        row["empireID"] as Int,
        row["systemID"] as Int,
    )

    private fun toEmpireRelation(row: Map<String, Any?>) = EmpireRelation(
        row["empireID"] as Int,
        row["otherEmpireID"] as Int,
        row["value"] as Int,
    )
}
