package app.storage;

import entity.EntryRecord;

import java.util.HashMap;

/** DAO of ac_bug_report: one log map per (type, site). */
public interface BugReportDao {
    void deleteAll();

    void delete(int type, String siteId);

    /** Deletes the entries whose log equals one of [logs] (as loadAll gave them). */
    void deleteSent(HashMap[] logs);

    void add(EntryRecord record);

    void insert(EntryRecord record);

    HashMap load(int type, String siteId);

    HashMap[] loadAll();

    boolean exists(int type, String siteId);
}
