package app.storage;

import entity.Record;

import java.util.HashMap;

/** DAO of ac_log: event logs waiting for upload. */
public interface LogDao {
    /**
     * count includes uploaded rows; loadAll returns only pending ones.
     */
    int count();

    Record get(int id);

    void update(Record record);

    void insert(Record record);

    HashMap[] loadAll();
}
