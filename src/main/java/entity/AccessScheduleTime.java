package entity;

/** Row of access_schedule_time (IntelligentModels.AccessScheduleTime): an "HH:mm" window of a schedule. */
public class AccessScheduleTime {
    public long accessScheduleId;
    public String st;
    public String et;
    public long limitation;

    /**
     * st and et are kept as given, with no check of their format or that st comes before et.
     */
    public AccessScheduleTime(long accessScheduleId, String st, String et, long limitation) {
        this.accessScheduleId = accessScheduleId;
        this.st = st;
        this.et = et;
        this.limitation = limitation;
    }
}
