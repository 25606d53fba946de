/*
 * Keeps event log records in ac_log, storing each record's data map as Gson JSON text and turning
 * it back into a map on every read; loadAll hands callers the rows still marked as not uploaded,
 * as plain maps.
 */
package app.storage;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.room.RoomDatabase;

import entity.Record;

import java.util.ArrayList;
import java.util.HashMap;

public final class LogDaoImpl extends SqlDao implements LogDao {
    public LogDaoImpl(RoomDatabase db) {
        super(db);
    }

    @Override
    public int count() {
        // COUNT(*) always yields one row, so the 0 fallback in queryLong is not reached here.
        return (int) queryLong("SELECT COUNT(*) FROM ac_log");
    }

    @Override
    public Record get(int id) {
        try (Cursor c = query("SELECT id, log, added_at, uploaded, type FROM ac_log WHERE id = ?", id)) {
            return c.moveToFirst() ? new Record(c.getInt(0), mapFromJson(c.getString(1)), c.getLong(2), c.getInt(3), c.getInt(4)) : null;
        }
    }

    @Override
    public void update(Record record) {
        // Updating writes the whole record through insert's conflict-replace, so every column is
        // rewritten, not just the changed ones.
        insert(record);
    }

    @Override
    public void insert(Record record) {
        ContentValues values = new ContentValues();
        values.put("id", record.id);
        values.put("log", toJson(record.data));
        values.put("added_at", record.lastUpdate);
        values.put("uploaded", record.uploaded);
        values.put("type", record.type);
        replace("ac_log", values);
    }

    /** Each row still to upload (uploaded 0) as {id, log, added_at, uploaded, type}. */
    @Override
    public HashMap[] loadAll() {
        ArrayList<HashMap> out = new ArrayList<>();
        try (Cursor c = query("SELECT id, log, added_at, uploaded, type FROM ac_log WHERE uploaded = 0 ORDER BY id")) {
            while (c.moveToNext()) {
                HashMap row = new HashMap();
                row.put("id", c.getInt(0));
                // The log map comes back from JSON, so numbers inside it are Doubles (an int 3
                // that was stored returns as 3.0).
                row.put("log", mapFromJson(c.getString(1)));
                row.put("added_at", c.getLong(2));
                row.put("uploaded", c.getInt(3));
                row.put("type", c.getInt(4));
                out.add(row);
            }
        }
        return out.toArray(new HashMap[0]);
    }
}
