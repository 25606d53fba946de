package app.model;

/**
 * Row of ac_timestamp_data (models.AcTimeStampData). LocalStore writes and reads each column
 * through a pair of accessors with different ordinals; each pair below meets on one column:
 * card (first/first), config (second/second), site (set third / get fourth), template
 * (set fourth / get fifth), user template (set fifth / get sixth).
 */
public class TimestampEntry {
    /**
     * Key of the row. The constructor sets only this, so every timestamp starts at 0 until a
     * setter runs.
     */
    public String siteId;
    public long cardTimestamp;
    public long templateTimestamp;
    public long siteTimestamp;
    public long userTemplateTimestamp;
    public long configTimestamp;

    public TimestampEntry(String siteId) {
        this.siteId = siteId;
    }

    public Long getFirstTimestamp() {
        return cardTimestamp;
    }

    /**
     * Each setter unboxes into a primitive field: a null argument throws NullPointerException, and
     * no getter ever returns null.
     */
    public void setFirstTimestamp(Long timestamp) {
        cardTimestamp = timestamp;
    }

    public Long getSecondTimestamp() {
        return configTimestamp;
    }

    public void setSecondTimestamp(Long timestamp) {
        configTimestamp = timestamp;
    }

    public void setThirdTimestamp(Long timestamp) {
        siteTimestamp = timestamp;
    }

    public Long getFourthTimestamp() {
        return siteTimestamp;
    }

    public void setFourthTimestamp(Long timestamp) {
        templateTimestamp = timestamp;
    }

    public Long getFifthTimestamp() {
        return templateTimestamp;
    }

    public void setFifthTimestamp(Long timestamp) {
        userTemplateTimestamp = timestamp;
    }

    public Long getSixthTimestamp() {
        return userTemplateTimestamp;
    }
}
