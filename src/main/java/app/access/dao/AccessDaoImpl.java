/*
 * Implements AccessDao as SQL strings run through the query, exec and replace helpers of SqlDao.
 * Yes/no checks wrap a query in SELECT EXISTS, so they yield 1 or 0. Lookups read the first row or
 * a column of ids. Each insert builds ContentValues for one row and writes it with replace.
 * Several methods reuse LEVELS_OF_DEVICE as a subquery, so a device's levels are resolved by
 * serial the same way in each of them. Floors are the one column kept as JSON: written by toJson
 * and read back by listFromJson.
 */
package app.access.dao;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.room.RoomDatabase;

import app.storage.SqlDao;

import entity.AccessDevice;
import entity.AccessFloors;
import entity.AccessLevel;
import entity.AccessSchedule;
import entity.AccessScheduleTime;
import entity.CardData;
import entity.Dst;
import entity.DstEntry;
import entity.Holiday;
import entity.HolidayEntry;
import entity.Period;
import entity.TimeRange;

import java.util.ArrayList;

public final class AccessDaoImpl extends SqlDao implements AccessDao {
    /** Levels of a site that hold a device with this serial. */
    public static final String LEVELS_OF_DEVICE = "SELECT DISTINCT al.id FROM access_level al JOIN access_device ad ON ad.access_level_id = al.id WHERE al.site_id = ? AND ad.serial = ?";

    /**
     * The database goes straight to SqlDao, whose helpers run every statement below.
     */
    public AccessDaoImpl(RoomDatabase db) {
        super(db);
    }

    @Override
    public Long checkAccessLevelMapped(String siteId, String serial) {
        // The result is 1 when the site has at least one level holding a device with this serial,
        // else 0. The site id and then the serial fill the two placeholders of LEVELS_OF_DEVICE,
        // in that order.
        return queryLong("SELECT EXISTS(" + LEVELS_OF_DEVICE + ")", siteId, serial);
    }

    @Override
    public Long checkAlwaysAccessible(String siteId, long limitation) {
        // The result is 1 when any level of the site carries exactly this limitation value; no
        // device, day or time is taken into account.
        return queryLong("SELECT EXISTS(SELECT 1 FROM access_level WHERE site_id = ? AND limitation = ?)", siteId, limitation);
    }

    @Override
    public Long checkHoliday(String accessLevelId, String date) {
        // Both bounds are inclusive, so a date equal to start_date or end_date counts as a
        // holiday. The date is bound twice because it fills two placeholders. Only the holiday
        // linked through the level's holiday_id is searched.
        return queryLong("SELECT EXISTS(SELECT 1 FROM holiday_time ht JOIN access_level al ON al.holiday_id = ht.holiday_id"
                + " WHERE al.id = ? AND ht.start_date <= ? AND ? <= ht.end_date)", accessLevelId, date, date);
    }

    @Override
    public Long checkHolidayExists(String holidayId) {
        // Looks only at the holiday table; holiday_time entries play no part.
        return queryLong("SELECT EXISTS(SELECT 1 FROM holiday WHERE id = ?)", holidayId);
    }

    @Override
    public Long checkTimeAndDay(String dayOfWeek, String time, String siteId, String serial) {
        // The arguments follow the placeholders left to right: the day, then the time twice for
        // the inclusive window st <= time <= et, then the site and serial for the embedded
        // subquery. For example, a window from 08:00 to 17:00 admits both 08:00 and 17:00. Times
        // are compared as stored values, so their format must sort in clock order.
        return queryLong("SELECT EXISTS(SELECT 1 FROM access_schedule s JOIN access_schedule_time t ON t.access_schedule_id = s.id"
                + " WHERE s.day_of_week = ? AND t.st <= ? AND ? <= t.et AND s.access_level_id IN (" + LEVELS_OF_DEVICE + "))",
                dayOfWeek, time, time, siteId, serial);
    }

    @Override
    public Long getAccessDeviceCount(String siteId) {
        // Counts join rows, so a device listed under two of the site's levels counts twice; a site
        // with no levels yields 0.
        return queryLong("SELECT COUNT(*) FROM access_device ad JOIN access_level al ON al.id = ad.access_level_id WHERE al.site_id = ?", siteId);
    }

    @Override
    public String[] getAccessLevelIds(String siteId, String deviceId) {
        // DISTINCT keeps one id per level even when several floor rows of that level join the
        // device.
        return queryStrings("SELECT DISTINCT al.id FROM access_level al JOIN access_floors af ON af.access_level_id = al.id"
                + " WHERE al.site_id = ? AND af.device_id = ?", siteId, deviceId);
    }

    @Override
    public String[] getDeviceAccessLevelIds(String siteId, String serial) {
        // This is the same subquery the checks embed, so the ids listed here are exactly those
        // that make checkAccessLevelMapped answer 1.
        return queryStrings(LEVELS_OF_DEVICE, siteId, serial);
    }

    @Override
    public String[] getSiteAccessLevelIds(String siteId) {
        return queryStrings("SELECT id FROM access_level WHERE site_id = ?", siteId);
    }

    @Override
    public Period getAccessPeriod(String accessLevelId) {
        try (Cursor c = query("SELECT start_date, end_date FROM access_level WHERE id = ?", accessLevelId)) {
            // Start and end are read as longs; when no level has this id, the result is null
            // rather than an empty Period.
            return c.moveToFirst() ? new Period(c.getLong(0), c.getLong(1)) : null;
        }
    }

    @Override
    public Long getAccessScheduleId(String accessLevelId) {
        // MAX is an aggregate, so the query yields one row even when the level has no schedule,
        // and that row holds NULL. With several schedules, only the highest id is returned.
        return queryLongOrNull("SELECT MAX(id) FROM access_schedule WHERE access_level_id = ?", accessLevelId);
    }

    @Override
    public long[] getAccessScheduleUids(String accessLevelId) {
        // access_schedule_time rows are keyed by schedule, not by level. So these ids must be read
        // before deleteAccessSchedules runs, or the level's times can no longer be found for
        // deleteAccessScheduleTimes.
        return queryLongs("SELECT id FROM access_schedule WHERE access_level_id = ?", accessLevelId);
    }

    @Override
    public String getComponent(String accessLevelId) {
        return queryString("SELECT component FROM access_level WHERE id = ?", accessLevelId);
    }

    @Override
    public String getDeviceTimeZone(String serial) {
        // A serial may have one row per level, and LIMIT 1 takes whichever comes first. The result
        // is well defined only while all of that serial's rows hold the same time zone.
        return queryString("SELECT time_zone FROM access_device WHERE serial = ? LIMIT 1", serial);
    }

    @Override
    public DstEntry getDstEntry(String dstId, int type) {
        // The SELECT column order must match the DstEntry constructor: type, year, month and week
        // are read as longs, day_of_week and time as strings. Two rows of the same type yield only
        // the first.
        try (Cursor c = query("SELECT dst_id, type, year, month, week, day_of_week, time FROM dst_time WHERE dst_id = ? AND type = ? LIMIT 1", dstId, type)) {
            return c.moveToFirst() ? new DstEntry(c.getString(0), c.getLong(1), c.getLong(2), c.getLong(3), c.getLong(4), c.getString(5), c.getString(6)) : null;
        }
    }

    @Override
    public String getDstId(String timeZone, String siteId) {
        return queryString("SELECT id FROM dst WHERE time_zone = ? AND site_id = ? LIMIT 1", timeZone, siteId);
    }

    @Override
    public String[] getDstIds(String siteId) {
        return queryStrings("SELECT id FROM dst WHERE site_id = ?", siteId);
    }

    @Override
    public Long getDstOffset(String timeZone, String siteId) {
        return queryLong("SELECT dst_offset FROM dst WHERE time_zone = ? AND site_id = ? LIMIT 1", timeZone, siteId);
    }

    @Override
    public String getDstTimeZone(String timeZone, String siteId) {
        // The WHERE clause pins time_zone to the argument, so a hit returns the argument itself;
        // the result only tells whether the site has a dst row for that zone.
        return queryString("SELECT time_zone FROM dst WHERE time_zone = ? AND site_id = ? LIMIT 1", timeZone, siteId);
    }

    @Override
    public String[] getHolidayIds(String siteId) {
        return queryStrings("SELECT id FROM holiday WHERE site_id = ?", siteId);
    }

    @Override
    public TimeRange getScheduleTime(String dayOfWeek, String accessLevelId) {
        // Merges every window of that day into one span: windows 08:00–12:00 and 13:00–17:00 give
        // 08:00–17:00, with the gap included.
        try (Cursor c = query("SELECT MIN(t.st), MAX(t.et) FROM access_schedule s JOIN access_schedule_time t ON t.access_schedule_id = s.id"
                + " WHERE s.day_of_week = ? AND s.access_level_id = ?", dayOfWeek, accessLevelId)) {
            // The aggregates return one row even with no match, so the null test on column 0 is
            // what turns "no schedule that day" into null.
            return c.moveToFirst() && !c.isNull(0) ? new TimeRange(c.getString(0), c.getString(1)) : null;
        }
    }

    /** The floors (numbers, as Double) a level opens on a device. */
    @Override
    public ArrayList getScheduleTimes(String accessLevelId, String deviceId) {
        // Reads back the JSON that insertAccessFloors wrote with toJson.
        ArrayList floors = listFromJson(queryString("SELECT floors FROM access_floors WHERE access_level_id = ? AND device_id = ?", accessLevelId, deviceId));
        // A null from listFromJson becomes an empty list, so callers can iterate without a null
        // check.
        return floors == null ? new ArrayList() : floors;
    }

    @Override
    public void insertAccessDevices(AccessDevice[] devices) {
        for (AccessDevice d : devices) {
            // A null element is skipped rather than failing the batch; the rest of the array is
            // still written.
            if (d == null) continue;
            ContentValues v = new ContentValues();
            v.put("access_level_id", d.accessLevelId);
            v.put("serial", d.serial);
            v.put("model", d.model);
            v.put("name", d.name);
            v.put("time_zone", d.timeZone);
            v.put("device_id", d.deviceId);
            v.put("device_public_key", d.devicePublicKey);
            replace("access_device", v);
        }
    }

    @Override
    public void insertAccessFloors(AccessFloors[] floors) {
        for (AccessFloors f : floors) {
            if (f == null) continue;
            ContentValues v = new ContentValues();
            v.put("access_level_id", f.accessLevelId);
            v.put("device_id", f.deviceId);
            // The floor list is kept as a single JSON text column, parsed again in
            // getScheduleTimes.
            v.put("floors", toJson(f.floors));
            replace("access_floors", v);
        }
    }

    @Override
    public void insertAccessLevel(AccessLevel l) {
        ContentValues v = new ContentValues();
        v.put("id", l.id);
        v.put("holiday_id", l.holidayId);
        // This is the timestamp that getLastModifiedAt returns for the level.
        v.put("last_modified_at", l.lastModifiedAt);
        v.put("type", l.type);
        v.put("limitation", l.limitation);
        v.put("site_id", l.siteId);
        v.put("component", l.component);
        // start_date and end_date are the values that getAccessPeriod later reads as longs.
        v.put("start_date", l.startDate);
        v.put("end_date", l.endDate);
        replace("access_level", v);
    }

    @Override
    public void insertAccessSchedule(AccessSchedule s) {
        // No id is put, so the row's id is left to the table; getAccessScheduleId and
        // getAccessScheduleUids are how this DAO reads it back for the schedule's time rows.
        ContentValues v = new ContentValues();
        v.put("access_level_id", s.accessLevelId);
        v.put("day_of_week", s.dayOfWeek);
        v.put("limitation", s.limitation);
        replace("access_schedule", v);
    }

    @Override
    public void insertAccessScheduleTimes(AccessScheduleTime[] times) {
        for (AccessScheduleTime t : times) {
            if (t == null) continue;
            ContentValues v = new ContentValues();
            // Links each window to its schedule row; checkTimeAndDay and getScheduleTime join on
            // this column.
            v.put("access_schedule_id", t.accessScheduleId);
            v.put("st", t.st);
            v.put("et", t.et);
            v.put("limitation", t.limitation);
            replace("access_schedule_time", v);
        }
    }

    @Override
    public void insertCardData(CardData card) {
        // deleteCardData removes this row by card id, while getCardLastModified reads it by site
        // id.
        ContentValues v = new ContentValues();
        v.put("site_id", card.siteId);
        v.put("card_id", card.cardId);
        v.put("last_modified_at", card.lastModifiedAt);
        replace("card", v);
    }

    @Override
    public void insertDst(Dst dst) {
        ContentValues v = new ContentValues();
        v.put("id", dst.id);
        v.put("time_zone", dst.timeZone);
        v.put("site_id", dst.siteId);
        // This offset is what getDstOffset returns for the same zone and site.
        v.put("dst_offset", dst.dstOffset);
        replace("dst", v);
    }

    @Override
    public void insertDstEntry(DstEntry e) {
        ContentValues v = new ContentValues();
        v.put("dst_id", e.dstId);
        // type tells apart the entries of one dst id; getDstEntry fetches a single entry by dst id
        // and type.
        v.put("type", e.type);
        v.put("year", e.year);
        v.put("month", e.month);
        v.put("week", e.week);
        v.put("day_of_week", e.dayOfWeek);
        v.put("time", e.time);
        replace("dst_time", v);
    }

    @Override
    public void insertHoliday(Holiday h) {
        ContentValues v = new ContentValues();
        v.put("id", h.id);
        v.put("name", h.name);
        v.put("site_id", h.siteId);
        replace("holiday", v);
    }

    @Override
    public void insertHolidayEntries(HolidayEntry[] entries) {
        for (HolidayEntry h : entries) {
            if (h == null) continue;
            ContentValues v = new ContentValues();
            v.put("id", h.id);
            v.put("holiday_id", h.holidayId);
            v.put("name", h.name);
            // This is the inclusive date range that checkHoliday tests against.
            v.put("start_date", h.startDate);
            v.put("end_date", h.endDate);
            replace("holiday_time", v);
        }
    }

    @Override
    public void deleteAccessDevice(String accessLevelId) {
        // Only devices of this level go; rows with the same serial under other levels stay.
        exec("DELETE FROM access_device WHERE access_level_id = ?", accessLevelId);
    }

    @Override
    public void deleteAccessFloors(String accessLevelId) {
        exec("DELETE FROM access_floors WHERE access_level_id = ?", accessLevelId);
    }

    @Override
    public void deleteAccessLevel(String accessLevelId) {
        exec("DELETE FROM access_level WHERE id = ?", accessLevelId);
    }

    @Override
    public void deleteAccessScheduleTimes(long accessScheduleId) {
        // Takes a schedule id, not a level id, so a level's times are cleared one schedule at a
        // time, for example with ids from getAccessScheduleUids.
        exec("DELETE FROM access_schedule_time WHERE access_schedule_id = ?", accessScheduleId);
    }

    @Override
    public void deleteAccessSchedules(String accessLevelId) {
        exec("DELETE FROM access_schedule WHERE access_level_id = ?", accessLevelId);
    }

    @Override
    public void deleteCardData(String cardId) {
        exec("DELETE FROM card WHERE card_id = ?", cardId);
    }

    @Override
    public void deleteDst(String dstId) {
        exec("DELETE FROM dst WHERE id = ?", dstId);
    }

    @Override
    public void deleteDstTime(String dstId) {
        exec("DELETE FROM dst_time WHERE dst_id = ?", dstId);
    }

    /** AccessManager.removeHolidays passes the site id here: holidays go by id or by site. */
    @Override
    public void deleteHoliday(String holidayOrSiteId) {
        // One argument fills both placeholders, so a site id removes every holiday row of that
        // site. holiday_time rows are removed only by deleteHolidayTime.
        exec("DELETE FROM holiday WHERE id = ? OR site_id = ?", holidayOrSiteId, holidayOrSiteId);
    }

    @Override
    public void deleteHolidayTime(String holidayId) {
        exec("DELETE FROM holiday_time WHERE holiday_id = ?", holidayId);
    }

    @Override
    public Long removeAccessLevel(String accessLevelId) {
        // Same statement as deleteAccessLevel, but the result of exec is handed back.
        return exec("DELETE FROM access_level WHERE id = ?", accessLevelId);
    }

    @Override
    public Long removeAccessLevelById(String accessLevelId) {
        // Delegates, so both remove methods act identically.
        return removeAccessLevel(accessLevelId);
    }

    @Override
    public Long getCardLastModified(String siteId) {
        // Reads the last_modified_at that insertCardData stored for the site's card row.
        return queryLong("SELECT last_modified_at FROM card WHERE site_id = ?", siteId);
    }

    @Override
    public Long getLastModifiedAt(String accessLevelId) {
        // Per-level timestamp, as stored by insertAccessLevel.
        return queryLong("SELECT last_modified_at FROM access_level WHERE id = ?", accessLevelId);
    }
}
