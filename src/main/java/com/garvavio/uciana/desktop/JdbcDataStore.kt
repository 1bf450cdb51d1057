package com.garvavio.uciana.desktop

import app.rows.StorageGateway
import java.sql.Connection
import java.sql.SQLException

/**
 * The desktop StorageGateway: the same rows as app.storage.SqliteDataStore, over a JDBC SQLite
 * connection that the caller opens and closes.
 */
class JdbcDataStore(private val connection: Connection) : StorageGateway {

    /** Runs one SQL statement that returns no rows (the schema's CREATE TABLE statements). */
    override fun delete(statement: String) {
        connection.createStatement().use { it.execute(statement) }
    }

    override fun <T> save(table: String, data: List<T>, mapToDb: (T) -> Map<String, Any?>) {
        if (data.isEmpty()) return
        // All rows go in one transaction; an exception from mapToDb rolls back every row of this
        // call.
        connection.autoCommit = false
        try {
            data.forEach { item ->
                // As on Android, only null, Int, Long, String and Float values are written.
                val values = mapToDb(item).filterValues { it == null || it is Int || it is Long || it is String || it is Float }
                if (values.isEmpty()) return@forEach
                val sql = "INSERT INTO $table (" + values.keys.joinToString(", ") + ") VALUES (" +
                    values.keys.joinToString(", ") { "?" } + ")"
                try {
                    connection.prepareStatement(sql).use { statement ->
                        values.values.forEachIndexed { i, value -> statement.setObject(i + 1, value) }
                        statement.executeUpdate()
                    }
                } catch (e: SQLException) {
                    // As on Android, a rejected row is skipped and the others still commit.
                }
            }
            connection.commit()
        } catch (e: Throwable) {
            connection.rollback()
            throw e
        } finally {
            connection.autoCommit = true
        }
    }

    override fun append(table: String, data: List<Map<String, Any?>>) = save(table, data) { it }

    override fun <T> load(
        table: String,
        mapFromDb: (Map<String, Any?>) -> T,
        selection: String?,
        selectionArgs: Array<String>?
    ): List<T> {
        val result = mutableListOf<T>()
        val sql = "SELECT * FROM $table" + if (selection != null) " WHERE $selection" else ""
        connection.prepareStatement(sql).use { statement ->
            selectionArgs?.forEachIndexed { i, arg -> statement.setString(i + 1, arg) }
            statement.executeQuery().use { rows ->
                val columns = rows.metaData
                while (rows.next()) {
                    val row = mutableMapOf<String, Any?>()
                    for (i in 1..columns.columnCount) {
                        // Integers come back as Int (Long when they do not fit) and reals as Float,
                        // as on Android; BLOB and NULL as null.
                        row[columns.getColumnName(i)] = when (val value = rows.getObject(i)) {
                            is Int -> value
                            is Long -> if (value in Int.MIN_VALUE..Int.MAX_VALUE) value.toInt() else value
                            is Double -> value.toFloat()
                            is Float -> value
                            is String -> value
                            else -> null
                        }
                    }
                    // Rows for which mapFromDb returns null are left out of the result.
                    mapFromDb(row)?.also { result.add(it) }
                }
            }
        }
        return result
    }
}
