package entity;

/** Query result: an access level's validity in epoch ms (-1 = open). */
public class Period {
    public long startDate;
    public long endDate;

    /**
     * Either bound may be -1, which leaves the period open on that side.
     */
    public Period(long startDate, long endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }
}
