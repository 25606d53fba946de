/*
 * Keeps one row of sync timestamps per site in ac_timestamp_data, keyed by site_id. findByTag
 * reads the row back, insert writes site_id and all five timestamps through replace, and update
 * does exactly what insert does.
 */
package storage;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.room.RoomDatabase;

import app.model.TimestampEntry;
import app.storage.ConfigDao;
import app.storage.SqlDao;

public final class ConfigDaoImpl extends SqlDao implements ConfigDao {
    public ConfigDaoImpl(RoomDatabase db) {
        super(db);
    }

    @Override
    public TimestampEntry findByTag(String siteId) {
        try (Cursor c = query("SELECT card_timestamp, template_timestamp, site_timestamp, user_template_timestamp, config_timestamp FROM ac_timestamp_data WHERE site_id = ?", siteId)) {
            // A site with no row gives null, not an entry of zeros.
            if (!c.moveToFirst()) {
                return null;
            }
            // Columns are read by position, so the SELECT's order (card, template, site, user
            // template, config) must match these assignments.
            TimestampEntry entry = new TimestampEntry(siteId);
            entry.cardTimestamp = c.getLong(0);
            entry.templateTimestamp = c.getLong(1);
            entry.siteTimestamp = c.getLong(2);
            entry.userTemplateTimestamp = c.getLong(3);
            entry.configTimestamp = c.getLong(4);
            return entry;
        }
    }

    @Override
    public void insert(TimestampEntry entry) {
        ContentValues values = new ContentValues();
        values.put("site_id", entry.siteId);
        values.put("card_timestamp", entry.cardTimestamp);
        values.put("template_timestamp", entry.templateTimestamp);
        values.put("site_timestamp", entry.siteTimestamp);
        values.put("user_template_timestamp", entry.userTemplateTimestamp);
        values.put("config_timestamp", entry.configTimestamp);
        replace("ac_timestamp_data", values);
    }

    @Override
    public void update(TimestampEntry entry) {
        // Update writes through insert, so it sends every column, site_id included.
        insert(entry);
    }
}
