package app.empire2

import app.rows.RowMappers
import app.rows.StorageGateway
import snapshot.EmpireSnapshot

class EmpireLoader(private val dataSource: StorageGateway) {
    /**
     * Loads the ship style IDs for all races.
     *
     * @return a list of ship style IDs indexed by race
     */
    private fun loadShipStyles(): MutableList<Int> {
        // Index equals race id, so by default race i uses style i.
        val shipStyles: MutableList<Int> = ArrayList<Int>()

        // Default fill for 7 races (0-6)
        for (i in 0..6) {
            shipStyles.add(i)
        }

        // Rows added before a failure stay in the list.
        try {
            val list = dataSource.load<Map<String, Int>>(
                "empires",
                { row: Map<String, Any?> -> buildEmpireRow(row) }
            )
            for (row in list) {
                val raceId = row.get("empireID")!!
                val shipStyleId = row.get("shipStyleID")
                shipStyles[raceId] = shipStyleId!!
            }
        } catch (e: Exception) {
            // Keep the default styles if the table can't be read
        }

        return shipStyles
    }

    private fun buildEmpireRow(row: Map<String, Any?>): Map<String, Int> {
        // A missing or non-Int value throws here, and loadShipStyles catches it.
        val empireId = row.get("id") as Int
        val shipStyleId = row.get("shipStyleID") as Int

        return mapOf("empireID" to empireId, "shipStyleID" to shipStyleId)
    }

    private fun extractSystemId(row: Map<String, Any?>): Int {
        // A missing or non-Int systemID throws, and nothing here catches it, so loadEmpireState
        // fails.
        return row.get("systemID") as Int
    }

    /**
     * Loads the complete game state.
     *
     * @return the game state snapshot
     */
    fun loadEmpireState(): EmpireSnapshot {
        val mappers = RowMappers(dataSource)

        // first() throws NoSuchElementException if the details table is empty; any later rows are
        // ignored.
        var db_details = mappers.getDetails().first() // load game details
        val difficulty = db_details.getDifficulty()
        val timeStamp = db_details.getTimeStamp()
        val gameId = db_details.getId().toString()
        val timePlayed = db_details.getTimePlayed()
        val turn = db_details.getTurn()
        val gameVersionRaw = db_details.getGameVersion()
        val gameVersion = gameVersionRaw ?: db_details.getTurn()
        val galaxySize = db_details.getGalaxySize()
        // Load Stars
        val stars = mappers.getStarsystems().map { it.getStar() }

        // Load Black Holes
        val blackholes = mappers.getBlackholes()

        // Load Space Rifts
        val spacerifts = mappers.getSpacerifts()

        // Load Nebulas
        val nebulas = mappers.getNebulas()

        // Load Discovered Systems
        val discoveredSystemIds = dataSource.load<Int>(
            "discovered_systems",
            { row: Map<String, Any?> -> extractSystemId(row) },
            "empireID = ?",
            arrayOf(db_details.getTurn().toString())
        ).map { it.toInt() }

        // Load Wormholes
        val wormholes = mappers.getWormholes()

        val systemNameDisplays = mappers.getSystemNameDisplays()
        val fleetIcons = mappers.getFleetIcons()


        // Load Ship Styles
        val shipStyles = this.loadShipStyles()
        val galaxySeedRaw = db_details.getGalaxySeed()
        // A null seed becomes an empty string, so the snapshot never gets null.
        val galaxySeedValue = galaxySeedRaw ?: ""

        // The arguments are positional, so their order must match the EmpireSnapshot constructor.
        return EmpireSnapshot(
            timeStamp,
            gameId,
            timePlayed,
            turn,
            gameVersion,
            difficulty,
            galaxySize, // galaxySize
            nebulas,
            stars, // stars
            blackholes,  // blackHoles
            spacerifts, // spaceRifts
            wormholes,  // wormholes
            discoveredSystemIds, // discoveredSystemIds
            systemNameDisplays ,  // systemNameDisplays
            fleetIcons ,  // fleetIcons
            shipStyles, // shipStyles
            galaxySeedValue
        )
    }
}
