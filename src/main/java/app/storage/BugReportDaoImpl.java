/*
 * Stores bug-report logs in the ac_bug_report table through the SqlDao query helpers. Each
 * record's log map is written as JSON text beside its type and site_id, and every read turns that
 * text back into a HashMap. deleteSent works on the maps that loadAll returned and matches them to
 * the stored rows by content.
 */
package app.storage;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.room.RoomDatabase;

import entity.EntryRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class BugReportDaoImpl extends SqlDao implements BugReportDao {
    public BugReportDaoImpl(RoomDatabase db) {
        super(db);
    }

    @Override
    public void deleteAll() {
        exec("DELETE FROM ac_bug_report");
    }

    @Override
    public void delete(int type, String siteId) {
        exec("DELETE FROM ac_bug_report WHERE type = ? AND site_id = ?", type, siteId);
    }

    /**
     * Each stored log is decoded and looked up in the given array with HashMap.equals, so a map
     * with the same entries matches even when it is another object. The delete then goes by the
     * JSON text, so it removes every row that holds that exact text.
     */
    @Override
    public void deleteSent(HashMap[] logs) {
        List<HashMap> sent = Arrays.asList(logs);
        for (String log : queryStrings("SELECT log FROM ac_bug_report")) {
            if (sent.contains(mapFromJson(log))) exec("DELETE FROM ac_bug_report WHERE log = ?", log);
        }
    }

    @Override
    public void add(EntryRecord record) {
        insert(record);
    }

    @Override
    public void insert(EntryRecord record) {
        ContentValues values = new ContentValues();
        values.put("type", record.type);
        values.put("site_id", record.siteId);
        values.put("log", toJson(record.log));
        replace("ac_bug_report", values);
    }

    @Override
    public HashMap load(int type, String siteId) {
        return mapFromJson(queryString("SELECT log FROM ac_bug_report WHERE type = ? AND site_id = ?", type, siteId));
    }

    @Override
    public HashMap[] loadAll() {
        ArrayList<HashMap> out = new ArrayList<>();
        // try-with-resources closes the cursor even when decoding a row throws. An empty table
        // gives an empty array.
        try (Cursor c = query("SELECT log FROM ac_bug_report")) {
            while (c.moveToNext()) {
                out.add(mapFromJson(c.getString(0)));
            }
        }
        return out.toArray(new HashMap[0]);
    }

    @Override
    public boolean exists(int type, String siteId) {
        return queryLong("SELECT COUNT(*) FROM ac_bug_report WHERE type = ? AND site_id = ?", type, siteId) > 0;
    }
}
