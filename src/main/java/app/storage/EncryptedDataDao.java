/*
 * Reads and writes StoredItem rows keyed by site id and data type, singly or by type.
 */
package app.storage;

import app.model.StoredItem;

/** DAO of ac_encrypted_datas. */
public interface EncryptedDataDao {
    StoredItem findBySiteAndType(String siteId, int type);

    StoredItem[] findByType(int type);

    void insert(StoredItem item);

    void update(StoredItem item);

    void delete(StoredItem item);
}
