package entity;

/** Query result: a schedule's first start and last end time of a day ("HH:mm"). */
public class TimeRange {
    public String startTime;
    public String endTime;

    /**
     * "HH:mm" is zero-padded, so these times compare correctly as text.
     */
    public TimeRange(String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
