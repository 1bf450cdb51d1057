package app.rows

import com.garvavio.uciana.colonies.Building
import com.garvavio.uciana.planets.PlanetRichness
import geometry.Point
import galaxy.Battleship
import tech2.TechType

class RowMappers(private val source: DataSource)

/**
 * techID is an ordinal, so reordering TechType changes which tech stored rows load as, and an
 * out-of-range id throws.
 */
private fun RowMappers.readEmpireTech(row: Map<String, Any?>) = EmpireTech(
  empireId = row["empireID"] as Int,
  techType = TechType.entries[row["techID"] as Int],
)

fun RowMappers.mapEmpireTech(row: Map<String, Any?>) = readBuildingProgress(row)

/**
 * Richness is likewise an ordinal into PlanetRichness.entries.
 */
private fun RowMappers.readSystemPlanet(row: Map<String, Any?>) = MineralSite(
  systemId = row["systemID"] as Int,
  orbit = row["orbit"] as Int,
  imageIndex = row["imageIndex"] as Int,
  planetRichness = PlanetRichness.entries[row["richness"] as Int],
)

fun RowMappers.mapSystemPlanet(row: Map<String, Any?>) = readBuildOrder(row)

/**
 * size and spinSpeed must come back as Float; a Double column fails the cast.
 */
private fun RowMappers.readSpinningBody(row: Map<String, Any?>) = Battleship(
  id = row["id"] as Int,
  position = Point(row["x"] as Any, row["y"] as Any),
  size = row["size"] as Float,
  // stored as 0/1
  spinDirection = row["spinDirection"] as Int == 1,
  spinSpeed = row["spinSpeed"] as Float,
)

fun RowMappers.mapSpinningBody(row: Map<String, Any?>) = readSystemPair(row)

private fun RowMappers.readBuildOrder(row: Map<String, Any?>) = BuildOrder(
  empireId = row["empireID"] as Int,
  buildListId = row["buildListID"] as Int,
  buildOrder = row["buildOrder"] as Int,
  buildingId = Building.entries[row["buildingID"] as Int],
)

fun RowMappers.mapBuildOrder(row: Map<String, Any?>) = readRowRecord(row)

private fun RowMappers.readBuildList(row: Map<String, Any?>) = BuildList(
  empireId = row["empireID"] as Int,
  listId = row["buildListID"] as Int,
  listName = row["name"] as String,
)

fun RowMappers.mapBuildList(row: Map<String, Any?>) = readContactTreaties(row)

/**
 * buildingID is looked up by its decimal text key (7 becomes "7"), not by ordinal as in
 * readBuildOrder, so both encodings must stay in step.
 */
private fun RowMappers.readBuildingProgress(row: Map<String, Any?>) = BuildingProgress(
  buildingId = Building.Info.fromKey((row["buildingID"] as Int).toString()),
  systemId = row["systemID"] as Int,
  orbit = row["orbit"] as Int,
  progress = row["progress"] as Int,
)

fun RowMappers.mapBuildingProgress(row: Map<String, Any?>) = toSystemOrbitEmpire(row)

private fun RowMappers.readBuilding(row: Map<String, Any?>) = BuildingEntry(
  buildingId = Building.Info.fromKey((row["buildingID"] as Int).toString()),
  systemId = row["systemID"] as Int,
  orbit = row["orbit"] as Int,
)

fun RowMappers.mapShipRecord(row: Map<String, Any?>) = readShipRecord(row)
