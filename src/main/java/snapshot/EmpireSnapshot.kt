package snapshot

import app.settings.Difficulty
import app.system.SystemSlot
import com.garvavio.uciana.ships.ShipPlacement
import com.garvavio.uciana.starsystem.Nebula
import galaxy.Battleship
import galaxy.Frigate
import galaxy.GalaxySize
import galaxy.SpawnPoint
import geometry.Point

/**
 * The preview of one save slot, read by EmpireLoader from the slot's details row and galaxy tables:
 * what the slot list shows (the galaxy as the current player saw it) and the save date that picks
 * the newest save. Every argument has a default, so `EmpireSnapshot()` is the blank preview of an
 * empty or unreadable slot.
 *
 * gameId, timePlayed, turn, gameVersion, difficulty and galaxySeed are taken as EmpireLoader reads
 * them; nothing reads them back yet, so they are not kept.
 */
class EmpireSnapshot(
    /** The details row's timeStamp, as GameDataExporter formats it; "" when there is none. */
    val saveDate: String = "",
    gameId: String = "",
    timePlayed: Long = 0L,
    turn: Int = 0,
    gameVersion: Int = 0,
    difficulty: Difficulty? = null,
    val galaxySize: GalaxySize? = null,
    val nebulae: List<Nebula> = emptyList(),
    /** The stars of every system, in starsystems row order. */
    val spawnPoints: List<SpawnPoint> = emptyList(),
    /** The black holes. */
    val battleships: List<Battleship> = emptyList(),
    /** The space rifts. */
    val frigates: List<Frigate> = emptyList(),
    /** The wormholes, each as the ids of the two systems it links (x and y). */
    val links: List<Point> = emptyList(),
    /** The systems the current player has discovered. */
    val highlightedIds: List<Int> = emptyList(),
    /** The system name labels. */
    val dataSources: List<SystemSlot> = emptyList(),
    /** The fleet icons. */
    val shipPlacements: List<ShipPlacement> = emptyList(),
    /** The ship style of each empire, by empire id. */
    val backdropValues: List<Int> = emptyList(),
    galaxySeed: String = "",
)
