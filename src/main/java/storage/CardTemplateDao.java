/*
 * Looks up and deletes card_templates rows by card id.
 */
package storage;

import app.model.SettingEntry;

/** DAO of card_templates. */
public interface CardTemplateDao {
    SettingEntry findByKey(String cardId);

    void delete(SettingEntry entry);
}
