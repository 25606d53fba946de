/*
 * Reads, inserts and updates one TimestampEntry per site id.
 */
package app.storage;

import app.model.TimestampEntry;

/** DAO of ac_timestamp_data. */
public interface ConfigDao {
    TimestampEntry findByTag(String siteId);

    void insert(TimestampEntry entry);

    void update(TimestampEntry entry);
}
