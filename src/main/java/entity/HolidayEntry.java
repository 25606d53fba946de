package entity;

/** Row of holiday_time (IntelligentModels.HolidayTime): dates are "yyyy-MM-dd". */
public class HolidayEntry {
    public String id;
    public String holidayId;
    public String name;
    public String startDate;
    public String endDate;

    /**
     * Dates stay text, and zero-padded yyyy-MM-dd strings sort as text in date order.
     */
    public HolidayEntry(String id, String holidayId, String name, String startDate, String endDate) {
        this.id = id;
        this.holidayId = holidayId;
        this.name = name;
        this.startDate = startDate;
        this.endDate = endDate;
    }
}
