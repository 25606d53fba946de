package entity;

/** Row of access_schedule (IntelligentModels.AccessSchedule): one weekday of a level; id is assigned by the table. */
public class AccessSchedule {
    public String accessLevelId;
    public String dayOfWeek;
    public long limitation;

    /**
     * dayOfWeek is stored as given, with no check that it names a day.
     */
    public AccessSchedule(String accessLevelId, String dayOfWeek, long limitation) {
        this.accessLevelId = accessLevelId;
        this.dayOfWeek = dayOfWeek;
        this.limitation = limitation;
    }
}
