package app.rows

/**
 * Brings a save written under an older schema version (below 22) up to the current
 * GameDatabaseSchema before GameLoader reads it; the caller then stores the new version.
 *
 * The game tells of no older version's layout beyond what its readers tolerate: the details
 * columns the mappers read as nullable (playerStatus6, playerStatus7, bannerID, galaxySeed) may
 * be missing and need no step. What an older save can lack that the loader cannot do without is
 * a table: GameLoader reads every table of the schema, and reading a missing one fails. So every
 * table of the current schema that the file lacks is created, empty; the tables it has are left
 * as they are. The step is the same whatever version [migrate] starts from.
 */
class DatabaseMigration(private val store: StorageGateway) {

    fun migrate(fromVersion: Int) {
        val existing = store.load("sqlite_master", { row -> row["name"] as String }, "type = ?", arrayOf("table")).toSet()
        // The schema's own statements, run only for the tables the file lacks.
        GameDatabaseSchema(object : StorageGateway by store {
            override fun delete(name: String) {
                val table = CREATE_TABLE.find(name)?.groupValues?.get(1)
                if (table == null || table !in existing) store.delete(name)
            }
        }).createTables()
    }

    private companion object {
        val CREATE_TABLE = Regex("""CREATE TABLE (\w+)""")
    }
}
