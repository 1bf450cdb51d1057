/*
 * Bridges StorageGateway onto an Android SQLiteDatabase, turning caller objects into column maps
 * on the way in and column maps back into objects on the way out. save sends each item through the
 * caller's mapper into ContentValues and inserts them all in one transaction, append reuses save
 * with an identity mapper, and load reads every column of each matching row into a map before
 * handing it to the caller's mapper.
 */
package app.storage

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import app.rows.StorageGateway

class SqliteDataStore(private val db: SQLiteDatabase) :
    StorageGateway {

    /**
     * The statement runs as given through execSQL, with no bound arguments and no result.
     */
    override fun delete(statement: String) =
        db.execSQL(statement)

    override fun <T> save(
        table: String,
        data: List<T>,
        mapToDb: (T) -> Map<String, Any?>
    ) {
        if (data.isEmpty()) return
        // All rows share one transaction: if mapToDb or insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back every row of this call.
        db.beginTransaction()
        try {
            data.forEach { item ->
                val cV = ContentValues()
                // Only null, Int, Long, String and Float values are stored; any other type, such
                // as Double or Boolean, matches no branch and leaves that column out of the row.
                mapToDb(item).forEach { entry ->
                    when (val value = entry.value) {
                        null -> cV.putNull(entry.key)
                        is Int -> cV.put(entry.key, value)
                        is Long -> cV.put(entry.key, value)
                        is String -> cV.put(entry.key, value)
                        is Float -> cV.put(entry.key, value)
                    }
                }
                db.insert(table, null, cV)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /** Each item already is a column-to-value map. */
    override fun append(table: String, data: List<Map<String, Any?>>) =
        save(table, data) { it }

    override fun <T> load(
        table: String,
        mapFromDb: (Map<String, Any?>) -> T,
        selection: String?,
        selectionArgs: Array<String>?
    ): List<T> {
        val result = mutableListOf<T>()
        // Null columns, groupBy, having and orderBy mean every column is read and row order is
        // left to SQLite; use closes the cursor even if mapFromDb throws.
        db.query(
            /* table = */ table,
            /* columns = */ null,
            /* selection = */ selection,
            /* selectionArgs = */ selectionArgs,
            /* groupBy = */ null,
            /* having = */ null,
            /* orderBy = */ null
        ).use { cursor ->
            if (cursor.moveToFirst()) {
                do {
                    val data = mutableMapOf<String, Any?>()
                    (0 until cursor.columnCount).forEach {
                        // BLOB and NULL columns both come back as null; integers are read with
                        // getLong (returned as Int when they fit) and reals with getFloat.
                        data[cursor.getColumnName(it)] = when (cursor.getType(it)) {
                            Cursor.FIELD_TYPE_INTEGER -> cursor.getLong(it).let { v ->
                                if (v in Int.MIN_VALUE..Int.MAX_VALUE) v.toInt() else v
                            }
                            Cursor.FIELD_TYPE_FLOAT -> cursor.getFloat(it)
                            Cursor.FIELD_TYPE_STRING -> cursor.getString(it)
                            else -> null
                        }
                    }

                    // A null from mapFromDb drops that row, so a mapper can filter as it converts.
                    mapFromDb(data)?.also { result.add(it) }
                } while (cursor.moveToNext())
            }
        }

        return result
    }
}
