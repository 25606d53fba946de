/*
 * Implements EncryptedDataDao with SQL through SqlDao: both reads share find, which maps cursor
 * rows to StoredItem, and the writes go through SqlDao's replace and exec.
 */
package app.storage;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.room.RoomDatabase;

import app.model.StoredItem;

import java.util.ArrayList;

public final class EncryptedDataDaoImpl extends SqlDao implements EncryptedDataDao {
    public EncryptedDataDaoImpl(RoomDatabase db) {
        super(db);
    }

    public StoredItem[] find(String sql, Object... args) {
        ArrayList<StoredItem> out = new ArrayList<>();
        try (Cursor c = query(sql, args)) {
            while (c.moveToNext()) {
                // Indexes follow the SELECT column order that both queries use (site_id 0,
                // data_type 1, encryptedData 2); a query listing its columns in another order
                // would fill the wrong fields.
                out.add(new StoredItem(c.getString(0), c.getString(2), c.getInt(1)));
            }
        }
        return out.toArray(new StoredItem[0]);
    }

    @Override
    public StoredItem findBySiteAndType(String siteId, int type) {
        StoredItem[] items = find("SELECT site_id, data_type, encryptedData FROM ac_encrypted_datas WHERE site_id = ? AND data_type = ?", siteId, type);
        // Only the first matching row is returned, and null when none matches.
        return items.length > 0 ? items[0] : null;
    }

    @Override
    public StoredItem[] findByType(int type) {
        return find("SELECT site_id, data_type, encryptedData FROM ac_encrypted_datas WHERE data_type = ?", type);
    }

    @Override
    public void insert(StoredItem item) {
        ContentValues values = new ContentValues();
        values.put("site_id", item.siteId);
        values.put("data_type", item.type);
        values.put("encryptedData", item.data);
        replace("ac_encrypted_datas", values);
    }

    @Override
    public void update(StoredItem item) {
        // Only encryptedData changes; if no row has this site and type, nothing is written and no
        // error follows.
        exec("UPDATE ac_encrypted_datas SET encryptedData = ? WHERE site_id = ? AND data_type = ?", item.data, item.siteId, item.type);
    }

    @Override
    public void delete(StoredItem item) {
        exec("DELETE FROM ac_encrypted_datas WHERE site_id = ? AND data_type = ?", item.siteId, item.type);
    }
}
