package entity;

/** Row of dst (IntelligentModels.DST): a site's daylight-saving rule for one time zone, offset in minutes. */
public class Dst {
    public String id;
    public String timeZone;
    public String siteId;
    public long dstOffset;

    /**
     * dstOffset is in minutes, and DstEntry rows refer to this rule by its id.
     */
    public Dst(String id, String timeZone, String siteId, long dstOffset) {
        this.id = id;
        this.timeZone = timeZone;
        this.siteId = siteId;
        this.dstOffset = dstOffset;
    }
}
