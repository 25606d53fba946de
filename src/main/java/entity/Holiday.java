package entity;

/** Row of holiday (IntelligentModels.Holiday). */
public class Holiday {
    public String id;
    public String name;
    public String siteId;

    /**
     * Plain row holder; HolidayEntry rows point to it through holidayId.
     */
    public Holiday(String id, String name, String siteId) {
        this.id = id;
        this.name = name;
        this.siteId = siteId;
    }
}
