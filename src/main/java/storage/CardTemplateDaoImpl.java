/*
 * Runs the DAO's queries as raw SQL on card_templates through SqlDao, matching rows by card id.
 */
package storage;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import app.model.SettingEntry;
import app.storage.SqlDao;

public final class CardTemplateDaoImpl extends SqlDao implements CardTemplateDao {
    public CardTemplateDaoImpl(RoomDatabase db) {
        super(db);
    }

    @Override
    public SettingEntry findByKey(String cardId) {
        try (Cursor c = query("SELECT card_id, template FROM card_templates WHERE card_id = ?", cardId)) {
            // Only the first matching row is read, as card_id then template, and no row gives
            // null. The try block closes the cursor.
            return c.moveToFirst() ? new SettingEntry(c.getString(0), c.getString(1)) : null;
        }
    }

    @Override
    public void delete(SettingEntry entry) {
        exec("DELETE FROM card_templates WHERE card_id = ?", entry.cardId);
    }
}
