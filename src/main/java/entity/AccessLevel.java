/*
 * Holds one access level in public mutable fields set positionally by the constructor; the long
 * fields default to 0 and the String fields may be null.
 */
package entity;

/** Row of access_level (IntelligentModels.AccessLevel). */
public class AccessLevel {
    public String id;
    public String holidayId;
    public long lastModifiedAt;
    public long type;
    public long limitation;
    public String siteId;
    public String component;
    public long startDate;
    public long endDate;

    /**
     * Several longs sit side by side, so swapping startDate and endDate, or type and limitation,
     * still compiles.
     */
    public AccessLevel(String id, String holidayId, long lastModifiedAt, long type, long limitation, String siteId,
                       String component, long startDate, long endDate) {
        this.id = id;
        this.holidayId = holidayId;
        this.lastModifiedAt = lastModifiedAt;
        this.type = type;
        this.limitation = limitation;
        this.siteId = siteId;
        this.component = component;
        this.startDate = startDate;
        this.endDate = endDate;
    }
}
