package entity;

/** Row of dst_time (IntelligentModels.DstTime): the start (type 1) or end (type 0) of a DST rule. */
public class DstEntry {
    public String dstId;
    public long type;
    public long year;
    public long month;
    public long week;
    public String dayOfWeek;
    public String time;

    /**
     * A rule has a start row (type 1) and an end row (type 0) under the same dstId; dayOfWeek and
     * time stay text as stored.
     */
    public DstEntry(String dstId, long type, long year, long month, long week, String dayOfWeek, String time) {
        this.dstId = dstId;
        this.type = type;
        this.year = year;
        this.month = month;
        this.week = week;
        this.dayOfWeek = dayOfWeek;
        this.time = time;
    }

    public long getYear() {
        return year;
    }

    public long getMonth() {
        return month;
    }

    public long getWeek() {
        return week;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public String getTime() {
        return time;
    }
}
