package entity;

import java.util.HashMap;

/** Row of ac_log (models.AcLog): an event log waiting for upload (uploaded 0 = pending). */
public class Record {
    public int id;
    public HashMap data;
    public long lastUpdate;
    public int uploaded;
    public int type;

    public Record(int id, HashMap data, long lastUpdate, int uploaded, int type) {
        this.id = id;
        this.data = data;
        this.lastUpdate = lastUpdate;
        this.uploaded = uploaded;
        this.type = type;
    }

    /**
     * This replaces the whole map with no merge; uploaded and lastUpdate keep their values.
     */
    public void setData(HashMap data) {
        this.data = data;
    }
}
