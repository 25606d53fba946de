/*
 * Declares the queries and writes on the offline access tables that access checks run against.
 * Yes/no checks come back as Long. Id lookups come back as arrays. Single rows come back as entity
 * objects. The write methods have one insert and one delete per table; the deletes clear rows by
 * access level, schedule, card, holiday or DST id.
 */
package app.access.dao;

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

/**
 * DAO of the offline access tables (intelligent-db). A device is matched by its serial in
 * access_device and by its device id in access_floors; "yes/no" checks answer 1 or 0.
 */
public interface AccessDao {
    Long checkAccessLevelMapped(String siteId, String serial);

    Long checkAlwaysAccessible(String siteId, long limitation);

    Long checkHoliday(String accessLevelId, String date);

    Long checkHolidayExists(String holidayId);

    Long checkTimeAndDay(String dayOfWeek, String time, String siteId, String serial);

    Long getAccessDeviceCount(String siteId);

    String[] getAccessLevelIds(String siteId, String deviceId);

    String[] getDeviceAccessLevelIds(String siteId, String serial);

    String[] getSiteAccessLevelIds(String siteId);

    Period getAccessPeriod(String accessLevelId);

    Long getAccessScheduleId(String accessLevelId);

    /**
     * Returns every schedule id of a level, one per stored day row, whereas getAccessScheduleId
     * returns only the highest of them.
     */
    long[] getAccessScheduleUids(String accessLevelId);

    String getComponent(String accessLevelId);

    String getDeviceTimeZone(String serial);

    DstEntry getDstEntry(String dstId, int type);

    String getDstId(String timeZone, String siteId);

    String[] getDstIds(String siteId);

    Long getDstOffset(String timeZone, String siteId);

    String getDstTimeZone(String timeZone, String siteId);

    String[] getHolidayIds(String siteId);

    TimeRange getScheduleTime(String dayOfWeek, String accessLevelId);

    /**
     * Despite its name, the implementation returns the floors a level opens on a device, not
     * schedule times.
     */
    ArrayList getScheduleTimes(String accessLevelId, String deviceId);

    void insertAccessDevices(AccessDevice[] devices);

    void insertAccessFloors(AccessFloors[] floors);

    void insertAccessLevel(AccessLevel level);

    void insertAccessSchedule(AccessSchedule schedule);

    void insertAccessScheduleTimes(AccessScheduleTime[] times);

    void insertCardData(CardData card);

    void insertDst(Dst dst);

    void insertDstEntry(DstEntry entry);

    void insertHoliday(Holiday holiday);

    void insertHolidayEntries(HolidayEntry[] entries);

    /**
     * Removes by access level id, so every device row of that level goes at once, whatever its
     * serial.
     */
    void deleteAccessDevice(String accessLevelId);

    void deleteAccessFloors(String accessLevelId);

    void deleteAccessLevel(String accessLevelId);

    void deleteAccessScheduleTimes(long accessScheduleId);

    void deleteAccessSchedules(String accessLevelId);

    void deleteCardData(String cardId);

    void deleteDst(String dstId);

    void deleteDstTime(String dstId);

    void deleteHoliday(String holidayId);

    void deleteHolidayTime(String holidayId);

    /**
     * Unlike the delete methods it hands back the result of the deletion; removeAccessLevelById
     * runs the same statement.
     */
    Long removeAccessLevel(String accessLevelId);

    Long removeAccessLevelById(String accessLevelId);

    /**
     * Read per site from the card table, which insertCardData fills with both a site id and a card
     * id.
     */
    Long getCardLastModified(String siteId);

    Long getLastModifiedAt(String accessLevelId);
}
