/*
 * Serialises one SQLite table to a JSON stream and restores it from one. backupTable writes the
 * table name, optionally its CREATE statement read from sqlite_master, then each row as an object
 * keyed by column name. restoreTable reads that object back, checks any stored statement against
 * the live table, and replaces all rows inside one transaction. readRow turns one row object into
 * ContentValues, and createSql serves both directions.
 */
package app.backup

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * One SQLite table to JSON and back: {"table", "sql" (its CREATE statement unless left out),
 * "rows": [{column: value}]}, blobs as {"blob": base64}.
 */
object TableBackup {
    fun backupTable(db: SQLiteDatabase, table: String, writer: JsonWriter, ignoreCreateSql: Boolean, onProgress: (Int) -> Unit) {
        // use closes the writer after the single object, so the caller's stream holds exactly this
        // one table.
        writer.use { w ->
            w.beginObject()
            w.name("table").value(table)
            if (!ignoreCreateSql) w.name("sql").value(createSql(db, table))
            w.name("rows").beginArray()
            var count = 0
            db.query(table, null, null, null, null, null, null).use { c ->
                while (c.moveToNext()) {
                    w.beginObject()
                    for (i in 0 until c.columnCount) {
                        w.name(c.getColumnName(i))
                        // Values keep the cursor's storage type: a row with id 7 and name "a"
                        // becomes {"id":7,"name":"a"}, and strings and any other type fall through
                        // to getString.
                        when (c.getType(i)) {
                            Cursor.FIELD_TYPE_NULL -> w.nullValue()
                            Cursor.FIELD_TYPE_INTEGER -> w.value(c.getLong(i))
                            Cursor.FIELD_TYPE_FLOAT -> w.value(c.getDouble(i))
                            // A blob is wrapped in its own object so that restore can tell it
                            // apart from a plain string.
                            Cursor.FIELD_TYPE_BLOB -> w.beginObject().name("blob").value(Base64.encodeToString(c.getBlob(i), Base64.NO_WRAP)).endObject()
                            else -> w.value(c.getString(i))
                        }
                    }
                    w.endObject()
                    // The callback gets the running row count, 1 after the first row.
                    onProgress(++count)
                }
            }
            w.endArray()
            w.endObject()
        }
    }

    fun restoreTable(db: SQLiteDatabase, openReader: () -> JsonReader, onProgress: (Int) -> Unit): Boolean {
        openReader().use { reader ->
            var table: String? = null
            var sql: String? = null
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.nextName()) {
                    "table" -> table = reader.nextString()
                    "sql" -> sql = reader.nextString()
                    "rows" -> {
                        // Restore returns false if no table name came before "rows" or the stored
                        // CREATE statement differs from the current one; with "sql" left out the
                        // schema is not checked. So "table" and "sql" must precede "rows".
                        if (table == null || (sql != null && sql != createSql(db, table))) return false
                        db.beginTransaction()
                        try {
                            // Existing rows are deleted first; if any insert throws,
                            // endTransaction without success rolls back both the delete and the
                            // inserts.
                            db.delete(table, null, null)
                            var count = 0
                            reader.beginArray()
                            while (reader.hasNext()) {
                                db.insertOrThrow(table, null, readRow(reader))
                                onProgress(++count)
                            }
                            reader.endArray()
                            db.setTransactionSuccessful()
                        } finally {
                            db.endTransaction()
                        }
                    }
                    else -> reader.skipValue()
                }
            }
            reader.endObject()
        }
        return true
    }

    private fun readRow(reader: JsonReader): ContentValues {
        val values = ContentValues()
        reader.beginObject()
        while (reader.hasNext()) {
            val name = reader.nextName()
            when (reader.peek()) {
                JsonToken.NULL -> { reader.nextNull(); values.putNull(name) }
                // Numbers are read as text: "42" parses to a Long, while "1.5" fails that and is
                // stored as a Double.
                JsonToken.NUMBER -> reader.nextString().let { n -> n.toLongOrNull()?.let { values.put(name, it) } ?: values.put(name, n.toDouble()) }
                JsonToken.BEGIN_OBJECT -> {
                    reader.beginObject()
                    // The single key inside, normally "blob", is skipped without being checked.
                    reader.nextName()
                    values.put(name, Base64.decode(reader.nextString(), Base64.NO_WRAP))
                    reader.endObject()
                }
                else -> values.put(name, reader.nextString())
            }
        }
        reader.endObject()
        return values
    }

    private fun createSql(db: SQLiteDatabase, table: String): String? =
        db.rawQuery("SELECT sql FROM sqlite_master WHERE type = 'table' AND name = ?", arrayOf(table)).use { if (it.moveToFirst()) it.getString(0) else null }
}
