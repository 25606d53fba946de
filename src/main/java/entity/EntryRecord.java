package entity;

import java.util.HashMap;

/** Row of ac_bug_report (models.AcBugReport): one bug report per type and site, the log as a map. */
public class EntryRecord {
    public int type;
    public String siteId;
    public HashMap log;

    public EntryRecord(int type, String siteId, HashMap log) {
        this.type = type;
        this.siteId = siteId;
        this.log = log;
    }

    /** Adds the given values to the stored log map (a new map when there is none yet). */
    public void addInfo(HashMap info) {
        if (log == null) {
            log = new HashMap();
        }
        // putAll replaces the values of keys already in the log, and a null info map throws.
        log.putAll(info);
    }
}
