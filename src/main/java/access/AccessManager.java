package access;

import android.content.Context;

import app.card.CsvLogger;
import app.card.DataUtils;
import app.card.ServerTime;
import m.AnalyticsLogger;

import com.belrevo.android.libsupremaac.db.room.IntelligentDatabase;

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
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class AccessManager {

    /**
     * Created on the first getInstance call and then reused. The class has no explicit
     * constructor, so its default public constructor still allows other instances to be built with
     * new.
     */
    public static AccessManager                    instance                = null;
    /**
     * Re-assigned on every getInstance call from the stored context and null before the first
     * call. Methods that check it return their failure value while it is null. Methods that do not
     * check it, such as getTimeZone, fail inside their Callable and fall back to their default.
     */
    public static com.belrevo.android.libsupremaac.db.room.IntelligentDatabase database                = null;
    /**
     * The last context passed to getInstance(Context). Many log calls below run only when this is
     * non-null, so it also acts as a logging switch.
     */
    public static Context                          ctx                     = null;

    /**
     * Stores the context before delegating, so the database fetch inside getInstance() uses this
     * context. A later call with a different context replaces it for every caller.
     */
    public static synchronized AccessManager getInstance(Context context) {
        ctx = context;
        AccessManager.getInstance();
        return instance;
    }

    public static IntelligentDatabase getDatabase() {
        return database;
    }

    /**
     * Creates the singleton once but fetches the database again on each call, passing the current
     * ctx. That value is null until getInstance(Context) has run.
     */
    public static synchronized AccessManager getInstance() {
        if (instance == null) {
            instance = new AccessManager();
        }

        database = IntelligentDatabase.getDatabase(ctx);

        return instance;
    }

    public String  logTag  = AccessManager.class.getSimpleName();

    /**
     * Builds a diagnostic map. The key access_device_count holds the site's device count as a
     * string. Each access level id of the device maps to a nested map holding the formatted local
     * time, the level's period dates, today's schedule window, its component, and the day/time
     * check result (1 or 816). A level is skipped when the device has no time zone. Any exception
     * stops the loop, but the entries collected so far are still returned.
     */
    public HashMap  getAccessReport(final String siteId, final String deviceId, final long time) {
        HashMap ret = new HashMap();

        try {
            ret.put("access_device_count", "" + getAccessDeviceCount(siteId));

            String[] acLvIds = getDeviceAccessLevelIds(siteId, deviceId);

            for (String componentId : acLvIds) {

                String devTimeZone = getTimeZone(deviceId);
                if (devTimeZone == null || devTimeZone.isEmpty()) {
                    continue;
                }

                // The zone name is turned into a GMT offset string, which formatTime needs to
                // render the instant in device-local time.
                String devTZ = ServerTime.getInstance().toGmtOffset(devTimeZone);

                // When the time lies inside the stored DST window, the DST offset in minutes is
                // added as milliseconds, so the formatted local time below already includes the
                // DST shift.
                long applyTime = applyDstOffset(devTimeZone, siteId, time);

                String aclCheckTime = ServerTime.getInstance().formatTime(devTZ, applyTime);;

                // The formatted string is split on spaces: index 0 is the date, 1 the time of day,
                // and 2 the weekday name. The weekday is upper-cased before it goes to the
                // schedule and day/time queries. A string with fewer than three parts throws here,
                // which the outer catch absorbs.
                String[] times = aclCheckTime.split(" ");
                String nowTime = times[1];
                String day = times[2].toUpperCase();

                // An anonymous HashMap subclass seeded with the formatted time. It can capture
                // aclCheckTime because that local is effectively final.
                HashMap data = new HashMap() {
                    {
                        put("local_time_format", aclCheckTime);
                    }
                };
                // The period is absent when the database is unset, the query fails, or the level
                // has no period, and then the two period keys are left out.
                Period period = getAccessPeriod(componentId);
                if (period != null) {
                    data.put("period_start_date", "" + period.startDate);
                    data.put("period_end_date", "" + period.endDate);
                }

                // The schedule window is looked up by today's upper-cased weekday and this level's
                // id. The start and end keys are added only when a window exists.
                TimeRange scheduleTime = getScheduleTime(day, componentId);
                if (scheduleTime != null) {
                    data.put("schedule_time_start_date", scheduleTime.startTime);
                    data.put("schedule_time_end_date", scheduleTime.endTime);
                }

                data.put("component", getComponent(componentId));

                // The day/time check is keyed by the device and site, and it yields 1 on a match
                // and 816 otherwise.
                long result = checkTimeAndDay(day, nowTime, siteId, deviceId);
                data.put("result", "" + result);
                ret.put(componentId, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * For each entry with the keys timeZone and dst, deletes any DST rule already stored for that
     * zone and site and then stores the new one, so a re-sent zone replaces its rule rather than
     * adding a second. An entry whose dst map is null still has its old rule removed but gets no
     * new one.
     */
    public void setTimeZones(ArrayList timeZones, final String siteId) {
        Iterator iterator = timeZones.iterator();
        while (iterator.hasNext()) {
            HashMap elementMap = (HashMap) iterator.next();

            final String timeZone = (String) elementMap.get("timeZone");
            final HashMap dst = (HashMap) elementMap.get("dst");

            Callable<String> c = new Callable<String>() {
                @Override
                public String call() {
                    return getDatabase().getAccessFloorDao().getDstId(timeZone, siteId);
                }
            };

            // Blocks until the lookup finishes. If it fails, timeZoneId keeps the empty string and
            // nothing is removed.
            Future<String> f = Executors.newSingleThreadExecutor().submit(c);
            String timeZoneId = "";
            try {
                timeZoneId = f.get();
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
            }

            try {
                if (timeZoneId != null && timeZoneId.length() > 0) {
                    // The start and end entries are deleted before the rule row they belong to, by
                    // the same rule id.
                    removeDstTime(timeZoneId);
                    removeDst(timeZoneId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Both the zone name and the dst map are required, because setDst stores the rule
            // under this zone and site.
            if (timeZone != null && dst != null) {
                setDst(dst, timeZone, siteId);
            }
        }
    }

    /**
     * Returns false only when the database is unset. A delete that fails inside runDbTask is
     * printed there, and this method still returns true.
     */
    public boolean removeAccessLevelData(final String acLvId) {
        if (ctx != null) {
            CsvLogger.logDebug(logTag, "daoRemoveAccessLevel : " + acLvId);
        }

        if (database == null) {
            if (ctx != null) {
                CsvLogger.logCsvEntry(logTag, "daoRemoveAccessLevel : db not init");
            }
            return false;
        }

        runDbTask(new Callable<Void>() {
            @Override
            public Void call() {
                getDatabase().getAccessFloorDao().deleteAccessLevel(acLvId);
                return null;
            }
        });

        return true;
    }

    /**
     * Has no database check: when the database is unset or the query throws, the empty array is
     * returned. Otherwise the DAO result is passed through unchanged, and checkAccessible handles
     * both null and empty.
     */
    public final String[] getDeviceAccessLevelIds(String siteId, String deviceId) {
        final String tmpSiteId   =   siteId;
        final String tmpdeviceId    =   deviceId;
        String [] acLvIds = new String[0];

        Callable<String[]> c = new Callable<String[]>() {
            @Override
            public String[] call() {
                return getDatabase().getAccessFloorDao().getDeviceAccessLevelIds(tmpSiteId, tmpdeviceId);
            }
        };

        Future<String[]> f = Executors.newSingleThreadExecutor().submit(c);
        try {
            acLvIds = f.get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return acLvIds;
    }

    /**
     * The stored offset is in minutes. With an offset of 60 and a time inside the DST window, 60 *
     * 60 * 1000 = 3,600,000 ms is added; outside the window the time is returned unchanged. The
     * applied minutes, 0 or the offset, are also recorded under deviceDst in the analytics logger.
     */
    public final long applyDstOffset(String devTimeZone, String siteId, long time) {

        long applyDst;
        if (isInDst(devTimeZone, siteId, time)) {
            applyDst = getDstOffset(devTimeZone, siteId, time);
        } else {
            applyDst = 0;
        }
        AnalyticsLogger.getInstance().put("deviceDst", applyDst);

        return time + applyDst * 60 * 1000;
    }

    /**
     * Reads the start/end window stored for this level on the given weekday. The result is null
     * when none is found, the database is unset, or the query fails.
     */
    public final TimeRange getScheduleTime(final String day, final String acLvId) {
        TimeRange timeRange = null;
        Callable<TimeRange> c = new Callable<TimeRange>() {
            @Override
            public TimeRange call() {
                return getDatabase().getAccessFloorDao().getScheduleTime(day, acLvId);
            }
        };

        Future<TimeRange> f = Executors.newSingleThreadExecutor().submit(c);
        try {
            timeRange = f.get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return timeRange;
    }

    /**
     * Throws on an empty list, while setDevices and setScheduleTimes log and return instead;
     * setAccessLevel catches the exception. Each element must be a HashMap and is handed to
     * setSchedule, which writes the schedule row and then its times.
     */
    public final void setSchedules(ArrayList schedules, String alId) throws Exception {
        if (ctx != null) {
            CsvLogger.logDebug(logTag, "setSchedules");
        }

        int length = schedules.size();
        if (length <= 0) {
            throw new Exception("setSchedules, Wrong data length");
        }

        Iterator iterator = schedules.iterator();
        while (iterator.hasNext()) {
            HashMap elementMap = (HashMap) iterator.next();
            setSchedule(elementMap, alId);
        }
    }

    /**
     * Deletes every schedule row of the level id. removeAccessLevelCascade calls this after it has
     * already removed those schedules' time rows.
     */
    public boolean removeAccessSchedules(final String alId) {
        if (ctx != null) {
            CsvLogger.logDebug(logTag, "daoRemoveAccessSchedules : " + alId);
        }

        if (database == null) {
            if (ctx != null) {
                CsvLogger.logCsvEntry(logTag, "daoRemoveAccessSchedules : db not init");
            }
            return false;
        }

        runDbTask(new Callable<Void>() {
            @Override
            public Void call() {
                getDatabase().getAccessFloorDao().deleteAccessSchedules(alId);
                return null;
            }
        });

        return true;
    }

    /**
     * Evaluates every access level mapped to the device. A level returning 2 ends the loop with 1;
     * otherwise all codes are collected and merged by combineResults. When the device has no
     * levels, or the lookup returned null, 814 is returned.
     */
    public int checkAccessible(String siteId, String deviceId, long time) {
        if (ctx != null) {
            CsvLogger.logDebug(logTag, "Check Accesible : " + deviceId);
        }

        String[] acLvIds = getDeviceAccessLevelIds(siteId, deviceId);

        if (acLvIds == null || acLvIds.length == 0) {
            if (ctx != null) {
                CsvLogger.logCsvEntry(logTag, "invalid DB data AccessLevelId");
            }
            return 814;
        }

        // Holds the boxed Integer codes, which combineResults searches with contains and reads by
        // index.
        ArrayList results = new ArrayList();

        CsvLogger.logDebug("MB-643", "AccessLevel Id count : " + acLvIds.length);

        for (String acLvId : acLvIds) {

            int result = checkAccessLevel(acLvId, siteId, deviceId, time);
            // an always accessible level grants access immediately
            if (result == 2) {
                return 1;
            }
            results.add(result);
        }

        // Example: for the level codes [816, 815] the result is 815, for [819, 1] it is 1, and for
        // [816, 819] it is 816, the first element.
        return combineResults(results);
    }

    /**
     * Returns the DAO value for this zone and site, or the empty string when the query fails or
     * the database is unset.
     */
    public String getDstTimeZone(final String devTimeZone, final String siteId) {
        Callable<String> c = new Callable<String>() {
            @Override
            public String call() {
                return getDatabase().getAccessFloorDao().getDstTimeZone(devTimeZone, siteId);
            }
        };

        String dstId = "";
        Future<String> f = Executors.newSingleThreadExecutor().submit(c);
        try {
            dstId = f.get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dstId;
    }

    /**
     * Deletes the card record with this id. The result is false only when the database is unset,
     * and task failures are printed by runDbTask.
     */
    public boolean removeCardData(final String cardId) {
        if (ctx != null) {
            CsvLogger.logDebug(logTag, "daoRemoveCardData : " + cardId);
        }

        if (database == null) {
            if (ctx != null) {
                CsvLogger.logCsvEntry(logTag, "daoRemoveCardData : db not init");
            }
            return false;
        }

        runDbTask(new Callable<Void>() {
            @Override
            public Void call() {
                getDatabase().getAccessFloorDao().deleteCardData(cardId);
                return null;
            }
        });

        return true;
    }

    /**
     * Deletes the DST rule row with this id. Callers delete its start/end entries first with
     * removeDstTime.
     */
    public boolean removeDst(final String dstid) {
        if (ctx != null) {
            CsvLogger.logDebug(logTag, "daoRemoveDst: " + dstid);
        }

        if (database == null) {
            if (ctx != null) {
                CsvLogger.logCsvEntry(logTag, "daoRemoveDst : db not init");
            }
            return false;
        }

        runDbTask(new Callable<Void>() {
            @Override
            public Void call() {
                getDatabase().getAccessFloorDao().deleteDst(dstid);
                return null;
            }
        });

        return true;
    }

    /**
     * Builds the current DST window from the stored start entry (flag 1) and end entry (flag 0)
     * and tests whether time lies inside it. Each entry gives a year, month, week ordinal, weekday
     * name and time of day, which ServerTime.getWeekdayTime turns into an instant at the device's
     * GMT offset. Returns false when no rule, or either of its entries, is stored.
     */
    public boolean isInDst(String devTimeZone, String siteId, long time) {
        String dstId = getDstId(devTimeZone, siteId);
        if (dstId == null) {
            CsvLogger.logCsvEntry(logTag, "dstId NULL");
            return false;
        }

        DstEntry startDstInfo   = getDstEntry(dstId, 1);
        DstEntry endDstInfo     = getDstEntry(dstId, 0);
        if (startDstInfo == null || endDstInfo == null) {
            CsvLogger.logCsvEntry(logTag, "dst start/end time is NULL");
            return false;
        }

        // This offset, in minutes, is subtracted from the end instant below.
        long timeOffset         = getDstOffset(devTimeZone, siteId, time);
        String devTZ             = ServerTime.toGmtOffset(devTimeZone);
        int yearNow             = ServerTime.getYear(time, devTZ);
        // The current year and month are read in device-local time; they are used only when the
        // rule has no fixed years.
        int monthNow            = ServerTime.getMonth(time, devTZ);

        int startYear   = (int)startDstInfo.getYear();
        int endYear     = (int)endDstInfo.getYear();
        int startMonth  = (int)startDstInfo.getMonth();
        int endMonth    = (int)endDstInfo.getMonth();
        int startWeek   = (int)startDstInfo.getWeek();
        int endWeek     = (int)endDstInfo.getWeek();

        String startDayofWeek   = startDstInfo.getDayOfWeek();
        String endDayofWeek     = endDstInfo.getDayOfWeek();

        String startTime        = startDstInfo.getTime();
        String endTime          = endDstInfo.getTime();

        // a rule without fixed years takes its years from the current date
        if (startYear == 0 || endYear == 0) {
            // A start month after the end month means the window spans the new year. Example with
            // start 10 and end 4: in month 11 the end month is earlier, so the window runs from
            // this year's month 10 to next year's month 4; in month 2, or in month 4 itself, it
            // runs from last year's month 10 to this year's month 4. When start is not after end,
            // both use the current year.
            if (startMonth > endMonth) {
                if (endMonth < monthNow) {
                    startYear = yearNow;
                    endYear = yearNow + 1;
                } else {
                    startYear = yearNow - 1;
                    endYear = yearNow;
                }
            } else {
                startYear   = yearNow;
                endYear     = yearNow;
            }
        }

        // Weekday names are converted to the numbers getWeekdayTime expects, using ServerTime's
        // mapping.
        int startDayOfWeekNum   = ServerTime.getInstance().getWeekdayNumber(startDayofWeek);
        int endDayOfWeekNum     = ServerTime.getInstance().getWeekdayNumber(endDayofWeek);

        long startTimeLong  = ServerTime.getWeekdayTime(startYear, startMonth, startWeek, startDayOfWeekNum, startTime, devTZ);
        // The end instant is moved back by the offset. With an offset of 60, the window closes
        // 3,600,000 ms before the computed end time.
        long endTimeLong    = ServerTime.getWeekdayTime(endYear, endMonth, endWeek, endDayOfWeekNum, endTime, devTZ) - timeOffset * 60 * 1000;

        CsvLogger.logDebug(logTag, "isInDstDate?:" + startTimeLong + "<" + time + "<" + endTimeLong);

        // The window is half-open: a time equal to the start counts as inside, and a time equal to
        // the end does not.
        return (startTimeLong <= time && time < endTimeLong);
    }
    
    /**
     * Returns null when the database is unset, the empty array when the query fails, and otherwise
     * the DAO's getAccessLevelIds result. getAccessibleScheduleTimes uses this method, while
     * checkAccessible uses getDeviceAccessLevelIds.
     */
    public final String[] getAccessLevelIds(final String siteId, final String deviceId) {
        if (database == null) {
            if (ctx != null) {
                CsvLogger.logCsvEntry(logTag, "getAccessLevelIds : db not init");
            }
            return null;
        }

        String[] acLvIds = new String[0];

        Callable<String[]> c = new Callable<String[]>() {
            @Override
            public String[] call() {
                return getDatabase().getAccessFloorDao().getAccessLevelIds(siteId, deviceId);
            }
        };

        Future<String[]> f = Executors.newSingleThreadExecutor().submit(c);
        try {
            acLvIds = f.get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return acLvIds;
    }

    /**
     * Stores one card record built from the data string, its id and the modification time. Nothing
     * is written when data, cardId or the database is null.
     */
    public void setCardData(String data, String cardId, long lastModifiedAt) {
        if (ctx != null) {
            CsvLogger.logDebug(logTag, "setCardData, cardId : " + cardId + ", lastModifiedAt : " + lastModifiedAt);
        }

        final String cardData        = data;
        final String cardLoca        = cardId;
        final long cardLastModified  = lastModifiedAt;

        if (cardData == null || cardId == null || database == null) {
            if (ctx != null) {
                CsvLogger.logCsvEntry(logTag, "card data is invalidation");
            }
            return;
        }

        // The record is built outside the Callable as a final local, so the task captures a single
        // prepared object.
        final CardData card = new CardData(cardData, cardLoca, cardLastModified);
        try {
            runDbTask(new Callable<Void>() {
                @Override
                public Void call() {
                    getDatabase().getAccessFloorDao().insertCardData(card);
                    return null;
                }
            });
        } catch (Exception e) {
            if (ctx != null) {
                CsvLogger.logCsvEntry(logTag, "card data is invalidation : " + e.toString());
            }
            return;
        }
    }

    /**
     * Deletes the start/end entries of the DST rule with this id. It must run before removeDst so
     * the entries go together with their rule.
     */
    public boolean removeDstTime(final String dstid) {
        if (ctx != null) {
            CsvLogger.logDebug(logTag, "daoRemoveDstTime: " + dstid);
        }

        if (database == null) {
            if (ctx != null) {
                CsvLogger.logCsvEntry(logTag, "daoRemoveDstTime: db not init");
            }
            return false;
        }

        runDbTask(new Callable<Void>() {
            @Override
            public Void call() {
                getDatabase().getAccessFloorDao().deleteDstTime(dstid);
                return null;
            }
        });

        return true;
    }

    /**
     * Returns true only when the DAO value is exactly 1. A value of 0 or 2, or a failed query,
     * gives false.
     */
    public boolean isAccessLevelMapped(final String siteId, final String deviceId) {
        Callable<Long> c = new Callable<Long>() {
            @Override
            public Long call() {
                return getDatabase().getAccessFloorDao().checkAccessLevelMapped(siteId, deviceId);
            }
        };

        long result = 0;
        Future<Long> f = Executors.newSingleThreadExecutor().submit(c);
        try {
            result = f.get();
        } catch (Exception e) {
            CsvLogger.logCsvEntry(logTag, e.toString());
        }
        return result == 1;
    }
   
    /**
     * Deletes holiday rows by the given id. removeHolidays passes a site id here after clearing
     * the holiday time rows.
     */
    public boolean removeHoliday(final String holidayId) {
        if (ctx != null) {
            CsvLogger.logDebug(logTag, "daoRemoveHoliday : " + holidayId);
        }

        if (database == null) {
            if (ctx != null) {
                CsvLogger.logCsvEntry(logTag, "daoRemoveHoliday : db not init");
            }
            return false;
        }

        runDbTask(new Callable<Void>() {
            @Override
            public Void call() {
                getDatabase().getAccessFloorDao().deleteHoliday(holidayId);
                return null;
            }
        });

        return true;
    }

    /**
     * inputDate is the date part of formatTime's output from checkAccessLevel. A result of exactly
     * 1 means a holiday. A failed query counts as not a holiday, so the remaining checks decide
     * access.
     */
    public final boolean isHoliday(final String acLvId, final String inputDate) {
        Callable<Long> c = new Callable<Long>() {
            @Override
            public Long call() {
                return getDatabase().getAccessFloorDao().checkHoliday(acLvId, inputDate);
            }
        };

        Future<Long> f = Executors.newSingleThreadExecutor().submit(c);
        try {
            long res = f.get();
            CsvLogger.logDebug(logTag, "isHoliday alId: " + acLvId + ", date : " + inputDate + ", res : " + res);
            return res == 1;
        } catch (Exception e) {
            CsvLogger.logCsvEntry(logTag, "Exception isHoliday : " + e.toString());
            return false;
        }
    }

    /**
     * Deletes the time rows of one holiday id. removeHolidays calls it for each holiday of a site.
     */
    public boolean removeHolidayTime(final String holidayTimeId) {
        if (ctx != null) {
            CsvLogger.logDebug(logTag, "daoRemoveHolidayTime : " + holidayTimeId);
        }

        if (database == null) {
            if (ctx != null) {
                CsvLogger.logCsvEntry(logTag, "daoRemoveHolidayTime : db not init");
            }
            return false;
        }

        runDbTask(new Callable<Void>() {
            @Override
            public Void call() {
                getDatabase().getAccessFloorDao().deleteHolidayTime(holidayTimeId);
                return null;
            }
        });

        return true;
    }

    /**
     * Moves an HH:mm string back one minute with wrap-around: 18:30 becomes 18:29, 09:00 becomes
     * 08:59, 00:00 becomes 23:59, and 24:00 becomes 23:59. Text after a second colon is dropped.
     * Non-numeric parts return the input unchanged. A string without a colon throws
     * ArrayIndexOutOfBoundsException before the try block, so that exception reaches the caller.
     */
    public String decrementEndTime(String endTime) {
        String[] times = endTime.split(":");
        String hour     = times[0];
        String minute   = times[1];

        int hourVal     = 0;
        int minuteVal   = 0;
        try {
            hourVal     = Integer.parseInt(hour);
            minuteVal   = Integer.parseInt(minute);

            // At a whole hour the minute wraps to 59 and the hour drops by one. Hour 0 wraps to 23
            // rather than -1.
            if (minuteVal == 0) {
                if (hourVal == 0) {
                    hourVal = 23;
                } else {
                    hourVal = hourVal - 1;
                }
                minuteVal = 59;
            } else {
                minuteVal = minuteVal - 1;
            }

            // Re-padded to two digits, so 9 and 5 give "09:05", which keeps the HH:mm shape of the
            // stored times.
            hour    = String.format("%02d", hourVal);
            minute  = String.format("%02d", minuteVal);

            return hour + ":" + minute;
        } catch (Exception e) {
            if (ctx != null) {
                CsvLogger.logCsvEntry(logTag, "endTime Replase Failed : " + e.toString());
            }
            return endTime;
        }
    }

    /**
     * Returns the site's device count, or 0 when the database is unset or the query fails.
     */
    public long getAccessDeviceCount(final String siteId) {
        if (database == null) {
            return 0;
        }

        final String tmpSiteId = siteId;
        Callable<Long> c = new Callable<Long>() {
            @Override
            public Long call() {
                return getDatabase().getAccessFloorDao().getAccessDeviceCount(tmpSiteId);
            }
        };

        Future<Long> f = Executors.newSingleThreadExecutor().submit(c);
        try {
            long res = f.get();
            return res;
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Returns the component stored with the level, which setAccessLevel sets to ELEVATOR or DOOR
     * when none is given. The result is "" when the query fails.
     */
    public final String getComponent(final String componentId) {
        Callable<String> c = new Callable<String>() {
            @Override
            public String call() {
                return getDatabase().getAccessFloorDao().getComponent(componentId);
            }
        };

        String component = "";
        Future<String> f = Executors.newSingleThreadExecutor().submit(c);
        try {
            component = f.get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return component;
    }

    /**
     * Runs the site access-level id query with the given id as its argument. Returns null when the
     * database is unset, and the empty array on failure.
     */
    public String[] getAccessLevelIdList(final String acLvId) {
        if (database == null) {
            if (ctx != null) {
                CsvLogger.logCsvEntry(logTag, "getAccessLevelIds : db not init");
            }
            return null;
        }

        String[] acLvIds = new String[0];

        Callable<String[]> c = new Callable<String[]> () {
            @Override
            public String[] call() {
                return getDatabase().getAccessFloorDao().getSiteAccessLevelIds(acLvId);
            }
        };

        Future<String[]> f = Executors.newSingleThreadExecutor().submit(c);
        try {
            acLvIds = f.get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return acLvIds;
    }

    /**
     * Returns the DAO's long result for the removal by this id. The result is -1 when the database
     * is unset or the query fails, so -1 never comes from the DAO path alone.
     */
    public long deleteAccessLevel(final String alId) {
        if (database == null) {
            if (ctx != null) {
                CsvLogger.logCsvEntry(logTag, "removeAccessLevel : db not init");
            }
            return -1;
        }

        Callable<Long> c = new Callable<Long>() {
            @Override
            public Long call() {
                return getDatabase().getAccessFloorDao().removeAccessLevel(alId);
            }
        };

        Future<Long> f = Executors.newSingleThreadExecutor().submit(c);
        long deletedECount;
        try {
            deletedECount = f.get();
        } catch (Exception e) {
            e.printStackTrace();
            deletedECount = -1;
        }

        return deletedECount;
    }

    /**
     * Returns the level's stored start/end period, or null when the database is unset, the level
     * has none, or the query fails.
     */
    public final Period getAccessPeriod(final String acLvId) {
        if (database == null) {
            if (ctx != null) {
                CsvLogger.logCsvEntry(logTag, "getAccessLevelPeriod : db not init");
            }
            return null;
        }

        Period period = null;
        Callable<Period> c = new Callable<Period>() {
            @Override
            public Period call() {
                return getDatabase().getAccessFloorDao().getAccessPeriod(acLvId);
            }
        };

        Future<Period> f = Executors.newSingleThreadExecutor().submit(c);
        try {
            period = f.get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return period;
    }

    /**
     * Checks run in a fixed order and the first that decides returns: 814 when the device has no
     * time zone; 819 outside the level's period; 2 when the site is always accessible; 814 when
     * the local date is empty; 815 on a holiday; otherwise 1 or 816 from the day/time query.
     * Because the period check runs first, an expired level is refused even on an
     * always-accessible site.
     */
    public final int checkAccessLevel(String acLvId, String siteId, String deviceId, long time) {
        String devTimeZone = getTimeZone(deviceId);
        if (devTimeZone == null || devTimeZone.isEmpty()) {
            return 814;
        }
        AnalyticsLogger.getInstance().put("deviceTimezone", devTimeZone);

        CsvLogger.logDebug("MB-643", "check aclvId " + acLvId);

        String timezoneOffsetStr = ServerTime.getInstance().toGmtOffset(devTimeZone);
        if (ctx != null) {
            CsvLogger.logDebug(logTag, "TIMEZONE name to GMT string : " + timezoneOffsetStr);
        }

        // The period is compared against the raw time passed in, before any DST shift is applied.
        if (!isWithinPeriod(acLvId, time)) {
            return 819;
        }

        // This flag is looked up by site only, so every level of the site gets 2 once it has
        // passed its own period check.
        if (isAlwaysAccessible(siteId)) {
            if (ctx != null) {
                CsvLogger.logDebug(logTag, "Always Accessible");
                CsvLogger.logDebug("MB-643", "return Always Accessible");
            }
            return 2;
        }

        // The DST shift is applied before formatting, so the date used for the holiday check and
        // the weekday and time used for the schedule check all include it.
        long applyTime = applyDstOffset(devTimeZone, siteId, time);

        String aclCheckTime = ServerTime.getInstance().formatTime(timezoneOffsetStr, applyTime);;

        String[] times = aclCheckTime.split(" ");
        String nowDate = times[0];
        String nowTime = times[1];
        String day = times[2].toUpperCase();

        // An empty date part means formatTime did not yield a usable date. The result is then 814
        // rather than a holiday or schedule answer.
        if (nowDate.length() == 0) {
            if (ctx != null) {
                CsvLogger.logCsvEntry(logTag, "invalid get Data");
            }
            return 814;
        }

        if (isHoliday(acLvId, nowDate)) {
            if (ctx != null) {
                CsvLogger.logCsvEntry(logTag, "Today is Holiday");
            }
            return 815;
        }

        long result = checkTimeAndDay(day, nowTime, siteId, deviceId);
        if (ctx != null) {
            CsvLogger.logDebug("MB-643", day + "," + nowTime + "," + siteId + "," + deviceId + ", res " + result);
        }

        return (int) result;
    }

    /**
     * The same as deleteAccessLevel, but calls the DAO's by-id removal. The result is -1 when the
     * database is unset or the query fails.
     */
    public long deleteAccessLevelById(final String alId) {
        if (database == null) {
            if (ctx != null) {
                CsvLogger.logCsvEntry(logTag, "removeAccessLevel : db not init");
            }
            return -1;
        }

        Callable<Long> c = new Callable<Long>() {
            @Override
            public Long call() {
                return getDatabase().getAccessFloorDao().removeAccessLevelById(alId);
            }
        };

        Future<Long> f = Executors.newSingleThreadExecutor().submit(c);
        long deletedECount;
        try {
            deletedECount = f.get();
        } catch (Exception e) {
            e.printStackTrace();
            deletedECount = -1;
        }

        return deletedECount;
    }

    /**
     * Merges per-level codes by priority. A null or empty list gives 817. Any 815 wins. Otherwise
     * any 1 wins. Otherwise the first code is returned, so [816, 819] gives 816 and [819, 816]
     * gives 819.
     */
    public int combineResults(ArrayList results) {
        if (results == null || results.size() == 0) {
            return 817;
        }

        CsvLogger.logDebug("MB-643", "results : " + results.toString());
        // contains(815) works because the elements are boxed Integers and the literal is autoboxed
        // to an equal Integer.
        if (results.contains(815)) {
            CsvLogger.logDebug("MB-643", "return Holiday");
            return 815;
        }

        if (results.contains(1)) {
            CsvLogger.logDebug("MB-643", "return Connectable");
            return 1;
        }

        CsvLogger.logDebug("MB-643", "return " + results.get(0));
        // The cast unboxes the Integer that checkAccessible added.
        return (int) results.get(0);
    }

    /**
     * Runs the same site access-level id query as getAccessLevelIdList with the given id. Returns
     * null when the database is unset, and the empty array on failure.
     */
    public String[] getCustomAccessLevelIds(final String acLvId) {
        if (database == null) {
            if (ctx != null) {
                CsvLogger.logCsvEntry(logTag, "getCustomAccessLevelIds : db not init");
            }
            return null;
        }

        String[] acLvIds = new String[0];

        Callable<String[]> c = new Callable<String[]> () {
            @Override
            public String[] call() {
                return getDatabase().getAccessFloorDao().getSiteAccessLevelIds(acLvId);
            }
        };

        Future<String[]> f = Executors.newSingleThreadExecutor().submit(c);
        try {
            acLvIds = f.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return acLvIds;
    }

    /**
     * First parses the value's text, so the Long 5, the Integer 5 and the string "5" all give 5. A
     * Double such as 5.0 fails that parse and is truncated by longValue, so 2.9 gives 2. A null or
     * any other type gives -1, which callers treat as missing, so a stored -1 reads the same as an
     * absent value.
     */
    public final long toLong(final Object obj) {
        long ret = -1;
        try {
            ret = Long.parseLong(obj.toString());
        } catch (Exception e) {
        }
        try {
            // The Double fallback is tried only when parsing left the -1 sentinel. A non-Double
            // then fails the cast and is ignored.
            if (ret == -1) {
                ret = ((Double) obj).longValue();
            }
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Returns the device's stored zone name, or "" when the query fails or the database is unset.
     * The DAO may also yield null, and callers test for both.
     */
    public final String getTimeZone(final String deviceId) {
        Callable<String> c = new Callable<String>() {
            @Override
            public String call() {
                return getDatabase().getAccessFloorDao().getDeviceTimeZone(deviceId);
            }
        };

        Future<String> f = Executors.newSingleThreadExecutor().submit(c);
        String timezone = "";
        try {
            timezone = f.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timezone;
    }


    /**
     * Uses the same two conversions as toLong but returns defaultVal when both fail.
     * setAccessLevel passes -1 for startDate and endDate, and isWithinPeriod reads a negative end
     * as an open period.
     */
    public final long parseLongOr(final Object obj, long defaultVal) {
        long ret = defaultVal;
        try {
            ret = Long.parseLong(obj.toString());
        } catch (Exception e) {
            try {
                ret = ((Double) obj).longValue();
            } catch (Exception e1) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Returns true only when the DAO value for this site, queried with a fixed second argument of
     * 0, is exactly 1. A failed query gives false.
     */
    public final boolean isAlwaysAccessible(final String siteId) {
        Callable<Long> c = new Callable<Long>() {
            @Override
            public Long call() {
                return getDatabase().getAccessFloorDao().checkAlwaysAccessible(siteId, 0);
            }
        };

        long res = 0;
        Future<Long> f = Executors.newSingleThreadExecutor().submit(c);
        try {
            res = f.get();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return res == 1;
    }

    /**
     * Returns the stored DST offset in minutes for the zone and site, or 0 when the database is
     * unset or the query fails. applyDstOffset and isInDst both convert it with * 60 * 1000.
     */
    public long getDstOffset(String devTimeZone, String siteId, long time) {
        if (ctx != null) {
            CsvLogger.logDebug(logTag, "daoGetDstOffset: " + siteId);
        }

        if (database == null) {
            if (ctx != null) {
                CsvLogger.logCsvEntry(logTag, "daoGetDstOffset : db not init");
            }
            return 0;
        }

        Callable<Long> c = new Callable<Long>() {
            @Override
            public Long call() {
                return getDatabase().getAccessFloorDao().getDstOffset(devTimeZone, siteId);
            }
        };
        
        long dstOffset = 0;
        Future<Long> f = Executors.newSingleThreadExecutor().submit(c);
        try {
            dstOffset = f.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        return dstOffset;
    }

    /**
     * Deletes a level's children before the level row: first the time rows of each of its
     * schedules, then its schedules, devices and floors, and finally the level data. If the
     * schedule-uid lookup fails, nothing is deleted.
     */
    public void removeAccessLevelCascade(final String acLvId) {
        if (database == null) {
            if (ctx != null) {
                CsvLogger.logCsvEntry(logTag, "removeAccessLevel : db not init");
            }
            return;
        }

        Callable<long[]> c = new Callable<long[]>() {
            @Override
            public long[] call() {
                return getDatabase().getAccessFloorDao().getAccessScheduleUids(acLvId);
            }
        };

        long [] acLvUid = null;

        Future<long[]> f = Executors.newSingleThreadExecutor().submit(c);
        try {
           acLvUid = f.get();
        } catch (Exception e) {
            if (ctx != null) {
                CsvLogger.logCsvEntry(logTag, "removeAccessLevels : " + e.toString());
            }
            return;
        }

        try {
            // A failure anywhere in this chain, including a null uid array, is logged, and the
            // deletes after it are skipped.
            for (long uid : acLvUid) {
                removeScheduleTime(uid);
            }

            removeAccessSchedules(acLvId);
            removeAccessDevice(acLvId);
            removeAccessFloors(acLvId);
            removeAccessLevelData(acLvId);
        } catch (Exception e) {
            CsvLogger.logCsvEntry(logTag, e.toString());
        }

        if (ctx != null) {
            CsvLogger.logDebug(logTag, "remove accessLevel [id:" + acLvId + "] Done");
        }
    }

    /**
     * day is the upper-cased weekday name and nowTime is the time part of formatTime's output. A
     * DAO value of exactly 1 maps to 1; anything else, including a failed query that leaves res at
     * 0, maps to 816.
     */
    public final long checkTimeAndDay(String day, String nowTime, String siteId, String deviceId) {
        final String tmpDay    = day;
        final String tmpTime    = nowTime;
        final String tmpSiteId = siteId;
        final String tmpdeviceId = deviceId;

        Callable<Long> c = new Callable<Long>() {
            @Override
            public Long call() {
                return getDatabase().getAccessFloorDao().checkTimeAndDay(tmpDay, tmpTime, tmpSiteId, tmpdeviceId);
            }
        };

        long res = 0;
        Future<Long> f = Executors.newSingleThreadExecutor().submit(c);
        try {
            res = f.get();
        } catch (Exception e) {
            CsvLogger.logCsvEntry(logTag, e.toString());
        }

        CsvLogger.logDebug(logTag, (res == 1) ? "Accessible Time and DayOfWeek" : "Not Accessible Time and DayOfWeek");

        return (res == 1) ? 1 : 816;
    }

    /**
     * Removes every access level of the site through removeAccessLevelCascade, then the site's
     * holidays and DST rules. Returns false, without touching holidays or DST rules, when the
     * database is unset, the site has no levels, or the id query fails.
     */
    public boolean removeAccessLevels(final String siteId) {
        if (ctx != null) {
            CsvLogger.logDebug(logTag, "removeAccessLevels");
        }

        if (database == null) {
            if (ctx != null) {
                CsvLogger.logCsvEntry(logTag, "removeAccessLevels: db not init");
            }
            return false;
        }

        Callable<String[]> c = new Callable<String[]>() {
            @Override
            public String[] call() {
                return getDatabase().getAccessFloorDao().getSiteAccessLevelIds(siteId);
            }
        };

        String [] alIdArray;

        Future<String[]> f = Executors.newSingleThreadExecutor().submit(c);
        try {
            alIdArray = f.get();

            // A null array from the DAO throws here, which the catch turns into false.
            if (alIdArray.length <= 0) {
                if (ctx != null) {
                    CsvLogger.logCsvEntry(logTag, "Have not any ALs Ids");
                }
                return false;
            }
        } catch (Exception e) {
            if (ctx != null) {
                CsvLogger.logCsvEntry(logTag, "removeAccessLevels : " + e.toString());
            }
            return false;
        }

        // Each level is cascaded separately, and one level's failure is logged inside the cascade
        // without stopping the next.
        for (String alId : alIdArray) {
            removeAccessLevelCascade(alId);
        }

        removeHolidays(siteId);
        removeDsts(siteId);

        return true;
    }

    /**
     * Has no database check: when the id query fails, the empty array leaves nothing to delete.
     * For each rule, its entries are removed before the rule row.
     */
    public void removeDsts(final String siteId) {
        Callable<String[]> c = new Callable<String[]>() {
            @Override
            public String[] call() {
                return getDatabase().getAccessFloorDao().getDstIds(siteId);
            }
        };

        String[] dstArray = new String[0];
        Future<String[]> f = Executors.newSingleThreadExecutor().submit(c);
        try {
            dstArray = f.get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (String dst : dstArray) {
            removeDstTime(dst);
            removeDst(dst);
        }
    }

    /**
     * Clears the time rows of each holiday id of the site, then passes the site id to
     * removeHoliday. A failed id query logs and returns before anything is deleted.
     */
    public void removeHolidays(final String siteId) {
        if (ctx != null) {
            CsvLogger.logDebug(logTag, "removeHoliday");
        }

        if (database == null) {
            if (ctx != null) {
                CsvLogger.logCsvEntry(logTag, "removeAccessLevel : db not init");
            }
            return;
        }

        Callable<String[]> c = new Callable<String[]>() {
            @Override
            public String[] call() {
                return getDatabase().getAccessFloorDao().getHolidayIds(siteId);
            }
        };

        String [] holidayArray = null;

        Future<String[]> f = Executors.newSingleThreadExecutor().submit(c);
        try {
            holidayArray = f.get();
        } catch (Exception e) {
            CsvLogger.logCsvEntry(logTag, e.toString());
            return;
        }

        if (holidayArray.length > 0) {
            for (String holidayId : holidayArray) {
                removeHolidayTime(holidayId);
            }
        }

        // This runs even when the site has no holiday ids.
        removeHoliday(siteId);

        if (ctx != null) {
            CsvLogger.logDebug(logTag, "remove Holidays [id:" + siteId + "] Done");
        }
    }

    /**
     * startEnd selects the entry: 1 for the start and 0 for the end, as setDst writes them.
     * Returns null when the database is unset, the entry is missing, or the query fails.
     */
    public DstEntry getDstEntry(final String dstId, final int startEnd) {
        if (ctx != null) {
            CsvLogger.logDebug(logTag, "daoGetDstOffset: " + dstId);
        }

        if (database == null) {
            if (ctx != null) {
                CsvLogger.logCsvEntry(logTag, "daoGetDstOffset : db not init");
            }
            return null;
        }

        Callable<DstEntry> c = new Callable<DstEntry>() {
            @Override
            public DstEntry call() {
                return getDatabase().getAccessFloorDao().getDstEntry(dstId, startEnd);
            }
        };

        DstEntry dstEntry = null;
        Future<DstEntry> f = Executors.newSingleThreadExecutor().submit(c);
        try {
            dstEntry = f.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        return dstEntry;
    }

    /**
     * Runs one write on its own single-thread executor and waits for it. Any exception from the
     * task is printed and swallowed, so callers get the same result for a failed write and a
     * successful one. The return value is always null.
     */
    public final Void runDbTask(Callable<Void> c) {
        Future<Void> f = Executors.newSingleThreadExecutor().submit(c);
        try {
            return f.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Converts each raw DAO element to a long by casting it to Double, so the list holds Long
     * values. A non-Double element makes the task fail, and then null is returned, which
     * getAccessibleScheduleTimes skips.
     */
    public final ArrayList getScheduleTimes(final String alId, final String acScId) {
        Callable<ArrayList> c = new Callable<ArrayList>() {
            @Override
            public ArrayList call() {
                ArrayList query = getDatabase().getAccessFloorDao().getScheduleTimes(alId, acScId);
                ArrayList times = new ArrayList();
                for (Object obj : query) {
                    times.add(((Double) obj).longValue());
                }
                return times;
            }
        };

        ArrayList query = null;

        Future<ArrayList> f = Executors.newSingleThreadExecutor().submit(c);
        try {
            query = f.get();
        } catch (Exception e) {
            CsvLogger.logCsvEntry(logTag, e.toString());
        }

        return query;
    }

    /**
     * The array is sized to the input and trimmed to the entries actually filled before the
     * insert. An entry needs "st", "et" and a parseable "limitation".
     */
    public final void setScheduleTimes(ArrayList schedules, long asId) {
        if (ctx != null) {
            CsvLogger.logDebug(logTag, "setScheduleTimes");
        }

        int length = schedules.size();
        if (length <= 0) {
            if (ctx != null) {
                CsvLogger.logCsvEntry(logTag, "setScheduleTimes, Wrong data length");
            }
            return;
        }

        // Sized for every input entry; the invalid entries skipped below leave unfilled slots at
        // the end.
        final AccessScheduleTime[] acsts = new AccessScheduleTime[length];

        int i = 0;
        Iterator iterator = schedules.iterator();
        while (iterator.hasNext()) {
            HashMap elementMap = (HashMap) iterator.next();

            String st               = (String) elementMap.get("st");
            String et               = (String) elementMap.get("et");
            // toLong gives -1 for a missing or unparseable limitation, which the check below
            // rejects.
            long limitation         = toLong(elementMap.get("limitation"));
            // end times are stored one minute earlier
            String decrementedEtime = et == null ? null : decrementEndTime(et);

            if (st == null || et == null || limitation == -1) {
                if (ctx != null) {
                    CsvLogger.logCsvEntry(logTag, "invalid schedule data");
                }
                continue;
            }

            acsts[i++] = new AccessScheduleTime(asId, st, decrementedEtime, limitation);
        }

        // Example: three entries with one missing "et" fill slots 0 and 1, so i is 2 and a
        // two-element array is inserted.
        final AccessScheduleTime[] storedTimes = Arrays.copyOf(acsts, i);
        // The insert runs even when every entry was skipped, and it then receives an empty array.
        runDbTask(new Callable<Void>() {
            @Override
            public Void call() {
                getDatabase().getAccessFloorDao().insertAccessScheduleTimes(storedTimes);
                return null;
            }
        });
    }

    /**
     * Writes one AccessFloors row per element, with deviceId converted by DataUtils.toStringSafe
     * and the floors list passed as given. The unset-database case is only logged.
     */
    public void setAccessFloors(ArrayList floors, String acLvId) {
        if (ctx != null) {
            CsvLogger.logDebug(logTag, "setAccessFloors");
        }

        if (database == null && ctx != null) {
            CsvLogger.logCsvEntry(logTag, "setAccessFloors: db not init");
        }

        try {
            int i = 0;
            // An element that is not a HashMap throws before the insert, so the catch drops the
            // whole batch.
            final AccessFloors[] acFloors       = new AccessFloors[floors.size()];
            final String alid                   = acLvId;
            Iterator iterator = floors.iterator();
            while (iterator.hasNext()) {
                HashMap floorsMap   = (HashMap) iterator.next();

                String devLoca = DataUtils.toStringSafe(floorsMap.get("deviceId"));
                ArrayList visibleFloorList = (ArrayList) floorsMap.get("floors");

                acFloors[i++] = new AccessFloors(alid, devLoca, visibleFloorList);
            }

            runDbTask(new Callable<Void>() {
                @Override
                public Void call() {
                    getDatabase().getAccessFloorDao().insertAccessFloors(acFloors);
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rejects the map when id, siteId, lastModifiedAt, weekLimitation or type is missing; missing
     * numbers read as -1 through toLong. It then writes the holiday set, the level row, and its
     * schedules, devices, time zones and floors in that order. Each section catches its own
     * failure, so one bad section does not stop the later ones.
     */
    public void setAccessLevel(HashMap elementMap) {
        if (ctx != null) {
            CsvLogger.logDebug(logTag, "setAccessLevel : " + elementMap.toString());
        }

        String alId             = (String) elementMap.get("id");
        // Boxed as a Long, so the comparison with -1 below unboxes it.
        Long lastModifiedAt     = toLong(elementMap.get("lastModifiedAt"));
        String siteId           = (String) elementMap.get("siteId");
        long weekLimitation     = toLong(elementMap.get("weekLimitation"));

        ArrayList devices       = (ArrayList) elementMap.get("devices");
        ArrayList weekSchedules = (ArrayList) elementMap.get("weekSchedules");
        HashMap holidays        = (HashMap) elementMap.get("holiday");
        ArrayList timeZones     = (ArrayList) elementMap.get("timeZones");
        ArrayList floors        = (ArrayList) elementMap.get("floors");

        String holidayId        = null;
        if (holidays != null) {
            holidayId           = (String) holidays.get("id");
        }

        long type       = toLong(elementMap.get("type"));
        long startDate  = parseLongOr(elementMap.get("startDate"), -1);
        long endDate    = parseLongOr(elementMap.get("endDate"), -1);

        // When no component is given, ELEVATOR is chosen whenever the key "floors" exists, even
        // with a null value, and DOOR otherwise.
        String component = DataUtils.toStringSafe(elementMap.get("component"));
        if (component.isEmpty()) {
            if(elementMap.containsKey("floors"))
                component= "ELEVATOR";
            else
                component= "DOOR";
        }
        
        if (alId == null || lastModifiedAt == -1 || siteId == null || weekLimitation == -1 || type == -1) {
            if (ctx != null) {
                CsvLogger.logCsvEntry(logTag, "setAccessLevel is invalidation");
            }
            return;
        }

        if (ctx != null) {
            CsvLogger.logDebug(logTag,
                    "success check validation > insert ACLevel, id : " + alId + " , last modified time :" + lastModifiedAt
                    + " , site id:" + siteId);
        }

        // The holiday set is written before the level row, which stores only the holiday id.
        if (holidays != null) {
            try {
                setHolidays(holidays);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // startDate and endDate are -1 when missing. isWithinPeriod then accepts any time from -1
        // on, with no end.
        final AccessLevel accessLevel = new AccessLevel(alId, holidayId, lastModifiedAt, type, weekLimitation, siteId,component,startDate,endDate);
        runDbTask(new Callable<Void>() {
            @Override
            public Void call() {
                getDatabase().getAccessFloorDao().insertAccessLevel(accessLevel);
                return null;
            }
        });

        if (weekSchedules != null) {
            try {
                setSchedules(weekSchedules, alId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (devices != null) {
            try {
                setDevices(devices, alId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Time zones are stored per site, so each level of the site that carries them replaces the
        // site's DST rules again.
        if (timeZones != null) {
            try {
                setTimeZones(timeZones, siteId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (floors != null) {
            setAccessFloors(floors, alId);
        }
    }

    /**
     * Inserts the schedule row for one weekday, reads back an id for the level with
     * getAccessScheduleId, and writes the day's time windows under that id. The read must follow
     * the insert, which runDbTask's blocking wait ensures. A missing limitation is stored as -1,
     * because no check is made here.
     */
    public final void setSchedule(HashMap schedule, String alId) {
        if (ctx != null) {
            CsvLogger.logDebug(logTag, "setSchedule");
        }

        String dayOfWeek    = (String)schedule.get("dayOfWeek");
        long limitation     = toLong(schedule.get("limitation"));
        ArrayList times     = (ArrayList) schedule.get("times");

        if (dayOfWeek == null || times == null) {
            if (ctx != null) {
                CsvLogger.logCsvEntry(logTag, "invalid schedule data");
            }
            return;
        }

        final AccessSchedule as = new AccessSchedule(alId, dayOfWeek, limitation);
        final String tmpAlId    = alId;

        runDbTask(new Callable<Void>() {
            @Override
            public Void call() {
                getDatabase().getAccessFloorDao().insertAccessSchedule(as);
                return null;
            }
        });

        Callable<Long> c = new Callable<Long>() {
            @Override
            public Long call() {
                return getDatabase().getAccessFloorDao().getAccessScheduleId(tmpAlId);
            }
        };

        // If the id lookup fails, asId stays 0 and the times are still written under it.
        long asId = 0;
        Future<Long> f = Executors.newSingleThreadExecutor().submit(c);
        try {
            asId = f.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        if (ctx != null) {
            CsvLogger.logDebug(logTag, "get asId : " + asId);
        }

        setScheduleTimes(times, asId);
    }

    /**
     * Writes one rule row and two entries for it: flag 1 holds the start and flag 0 the end, as
     * getDstEntry reads them in isInDst. Year, month and week go through toLong, so a missing
     * value is stored as -1. A year of 0 makes isInDst take the years from the current date.
     */
    public void setDst(HashMap dst, String devTimeZone, String siteId) {
        String id               = (String)dst.get("id");
        long timeOffsetMinute   = toLong(dst.get("timeOffsetMinute"));

        if (id == null) {
            if (ctx != null) {
                CsvLogger.logCsvEntry(logTag, "invalid dst data");
            }
            return;
        }

        HashMap start   = (HashMap)dst.get("start");
        HashMap end     = (HashMap)dst.get("end");

        if (start == null || end == null) {
            if (ctx != null) {
                CsvLogger.logCsvEntry(logTag, "empty start/end dst infomation");
            }
            return;
        }

        long startYear      = 0;
        long endYear        = 0;
        long startMonth     = 0;
        long startWeekord   = 0;
        String startDayOfWeek = null;
        String startTime    = null;
        long endMonth       = 0;
        long endWeekord     = 0;
        String endDayOfWeek = null;
        String endTime      = null;

        try {
            startYear   = toLong(start.get("year"));
            endYear     = toLong(end.get("year"));
        } catch (Exception e) {
            e.printStackTrace();
            startYear   = 0;
            endYear     = 0;
        }
        startMonth      = toLong(start.get("month"));
        startWeekord    = toLong(start.get("week"));
        startDayOfWeek  = (String)start.get("dayOfWeek");
        startTime       = (String)start.get("time");

        endMonth        = toLong(end.get("month"));
        endWeekord      = toLong(end.get("week"));
        endDayOfWeek    = (String)end.get("dayOfWeek");
        endTime         = (String)end.get("time");

        // Only the weekday names are required. The time strings may be null and are stored as
        // given.
        if (startDayOfWeek == null || endDayOfWeek == null) {
            if (ctx != null) {
                CsvLogger.logCsvEntry(logTag, "can not parsed DST elements");
            }
            return;
        }

        final Dst dst1          = new Dst(id, devTimeZone, siteId, timeOffsetMinute);
        final DstEntry entry1   = new DstEntry(id, 1L, startYear, startMonth, startWeekord, startDayOfWeek, startTime);
        final DstEntry entry2   = new DstEntry(id, 0L, endYear, endMonth, endWeekord, endDayOfWeek, endTime);

        // The rule and both entries are written in one task, so the entries are inserted after
        // their rule.
        runDbTask(new Callable<Void>() {
            @Override
            public Void call() {
                getDatabase().getAccessFloorDao().insertDst(dst1);
                getDatabase().getAccessFloorDao().insertDstEntry(entry1);
                getDatabase().getAccessFloorDao().insertDstEntry(entry2);
                return null;
            }
        });
    }

    /**
     * Deletes the time rows of one schedule. The ids come from getAccessScheduleUids in
     * removeAccessLevelCascade.
     */
    public boolean removeScheduleTime(final long scheduleTimeId) {
        if (ctx != null) {
            CsvLogger.logDebug(logTag, "daoRemoveAccessScheduleTimes : " + scheduleTimeId);
        }

        if (database == null) {
            if (ctx != null) {
                CsvLogger.logCsvEntry(logTag, "daoRemoveAccessScheduleTimes : db not init");
            }
            return false;
        }

        runDbTask(new Callable<Void>() {
            @Override
            public Void call() {
                getDatabase().getAccessFloorDao().deleteAccessScheduleTimes(scheduleTimeId);
                return null;
            }
        });

        return true;
    }

    /**
     * Deletes every device row mapped to the level id.
     */
    public boolean removeAccessDevice(final String acLvId) {
        if (ctx != null) {
            CsvLogger.logDebug(logTag, "daoRemoveAccessDevice : " + acLvId);
        }

        if (database == null) {
            if (ctx != null) {
                CsvLogger.logCsvEntry(logTag, "daoRemoveAccessDevice : db not init");
            }
            return false;
        }

        runDbTask(new Callable<Void>() {
            @Override
            public Void call() {
                getDatabase().getAccessFloorDao().deleteAccessDevice(acLvId);
                return null;
            }
        });

        return true;
    }

    /**
     * Both ends are inclusive: with startDate 1000 and endDate 2000, the times 1000 and 2000 pass,
     * while 999 and 2001 fail. With no stored period, or the database unset, the result is false.
     */
    public final boolean isWithinPeriod(String alId, long time) {
        Period period = getAccessPeriod(alId);

        if (period == null || (time < period.startDate)) {
            return false;
        }

        // a negative end date means the period has no end
        return (time <= period.endDate || period.endDate < 0);
    }

    /**
     * Returns the id of the DST rule for the zone and site. The result is null when the database
     * is unset, no rule exists, or the query fails, and isInDst treats null as not in DST.
     */
    public String getDstId(final String devTimeZone, final String siteId) {
        if (ctx != null) {
            CsvLogger.logDebug(logTag, "daoGetDstOffset: " + siteId);
        }

        if (database == null) {
            if (ctx != null) {
                CsvLogger.logCsvEntry(logTag, "daoGetDstOffset : db not init");
            }
            return null;
        }

        Callable<String> c = new Callable<String>() {
            @Override
            public String call() {
                return getDatabase().getAccessFloorDao().getDstId(devTimeZone, siteId);
            }
        };

        String dstId = null;
        Future<String> f = Executors.newSingleThreadExecutor().submit(c);
        try {
            dstId = f.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        return dstId;
    }

    /**
     * Collects the stored schedule times of every level that checkAccessLevel rates 2 or 1, in
     * level order, keeping duplicates across levels. The deviceId is passed as the second key of
     * getScheduleTimes. The result is an empty list when the device has no levels or the database
     * is unset.
     */
    public ArrayList getAccessibleScheduleTimes(String deviceId, String siteId, long time) {
        ArrayList resultTimes = new ArrayList();

        String[] acLvIds = getAccessLevelIds(siteId, deviceId);

        if (acLvIds == null || acLvIds.length == 0) {
            return resultTimes;
        }

        for (final String acLvId : acLvIds) {
            int result = checkAccessLevel(acLvId, siteId, deviceId, time);
            if (result == 2 || result == 1) {
                ArrayList times = getScheduleTimes(acLvId, deviceId);
                if (times != null) {
                    resultTimes.addAll(times);
                }
            }
        }

        return resultTimes;
    }

    /**
     * Throws on an empty list. Each element must be a HashMap, and invalid maps are skipped inside
     * setAccessLevel without stopping the loop.
     */
    public void setAccessLevels(ArrayList alArg) throws Exception {
        if (ctx != null) {
            CsvLogger.logDebug(logTag, "setAccessLevels");
        }

        int length = alArg.size();
        if (length <= 0) {
            throw new Exception("setAccessLevels , Wrong data length");
        }

        Iterator iterator = alArg.iterator();
        while (iterator.hasNext()) {
            HashMap elementMap = (HashMap) iterator.next();
            setAccessLevel(elementMap);
        }
    }

    /**
     * Requires id, serial, model, name and timeZone for each device, while devicePublicKey may be
     * null. Entries missing a required field are skipped, and the filled part of the array is
     * inserted in one batch.
     */
    public final void setDevices(ArrayList devices, String alId) {
        if (ctx != null) {
            CsvLogger.logDebug(logTag, "setDevices");
        }

        int length = devices.size();
        if (length <= 0) {
            if (ctx != null) {
                CsvLogger.logCsvEntry(logTag, "invalid devices count");
            }
            return;
        }

        int i = 0;

        final AccessDevice[] acds   = new AccessDevice[length];

        Iterator iterator = devices.iterator();
        while (iterator.hasNext()) {
            HashMap elementMap = (HashMap) iterator.next();

            String id       = (String) elementMap.get("id");
            String serial   = (String) elementMap.get("serial");
            String model    = (String) elementMap.get("model");
            String name     = (String) elementMap.get("name");
            String timeZone = (String) elementMap.get("timeZone");
            String publicKey= (String) elementMap.get("devicePublicKey");

            if (id == null || serial == null || model == null || name == null || timeZone == null) {
                if (ctx != null) {
                    CsvLogger.logCsvEntry(logTag, "invalid device data");
                }
                continue;
            }
            
            acds[i++] = new AccessDevice(alId, serial, model, name, timeZone, id,publicKey);
        }

        // Example: four devices with one missing "serial" give i = 3, so a three-element copy is
        // inserted.
        final AccessDevice[] storedDevices = Arrays.copyOf(acds, i);
        runDbTask(new Callable<Void>() {
            @Override
            public Void call() {
                getDatabase().getAccessFloorDao().insertAccessDevices(storedDevices);
                return null;
            }
        });
    }

    /**
     * If a holiday with this id already exists, the site's holiday rows are cleared by
     * removeHolidays before the holiday row and its entries are written again.
     */
    public final void setHolidays(HashMap holidays) {
        if (ctx != null) {
            CsvLogger.logDebug(logTag, "setHolidays");
        }

        String id           = (String) holidays.get("id");
        String siteId       = (String) holidays.get("siteId");
        String name         = (String) holidays.get("name");
        ArrayList entries   = (ArrayList) holidays.get("holidays");
        // entries is read before the validity checks, so a map without "holidays" throws a
        // NullPointerException to the caller, which setAccessLevel catches.
        int length          = entries.size();

        if (id == null || siteId == null || name == null) {
            if (ctx != null) {
                CsvLogger.logCsvEntry(logTag, "invalid holiday data");
            }
            return;
        }

        Callable<Long> c = new Callable<Long>() {
            @Override
            public Long call() {
                return getDatabase().getAccessFloorDao().checkHolidayExists(id);
            }
        };

        long isInsertedData = 0;
        Future<Long> f = Executors.newSingleThreadExecutor().submit(c);
        try {
            isInsertedData = f.get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only a DAO value of exactly 1 counts as already stored. A failed check leaves 0, and the
        // old rows are kept.
        if (isInsertedData == 1) {
            removeHolidays(siteId);
        }

        final Holiday holiday = new Holiday(id, name, siteId);
        runDbTask(new Callable<Void>() {
            @Override
            public Void call() {
                getDatabase().getAccessFloorDao().insertHoliday(holiday);
                return null;
            }
        });

        // A holiday set with no entries still gets its holiday row.
        if (length <= 0) {
            return;
        }

        int i = 0;

        final HolidayEntry[] hes = new HolidayEntry[length];

        Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            HashMap elementMap  = (HashMap) iterator.next();
            if (ctx != null) {
                CsvLogger.logDebug(logTag, "setHoliday");
            }

            String entryId      = (String) elementMap.get("id");
            String entryName    = (String) elementMap.get("name");
            String startDate    = (String) elementMap.get("startDate");
            String endDate      = (String) elementMap.get("endDate");

            if (entryId == null || entryName == null || startDate == null) {
                if (ctx != null) {
                    CsvLogger.logCsvEntry(logTag, "invalid holiday data");
                }
                continue;
            }

            // An entry without an end date becomes a single-day holiday, ending on its start date.
            if (endDate == null) {
                endDate = startDate;
            }

            hes[i++] = new HolidayEntry(entryId, id, entryName, startDate, endDate);
        }

        // Entries skipped for a missing id, name or start date leave slots that this copy trims
        // away.
        final HolidayEntry[] storedEntries = Arrays.copyOf(hes, i);
        runDbTask(new Callable<Void>() {
            @Override
            public Void call() {
                getDatabase().getAccessFloorDao().insertHolidayEntries(storedEntries);
                return null;
            }
        });
    }

    /**
     * Deletes the floor rows stored for the level id. removeAccessLevelCascade calls it after the
     * devices are removed.
     */
    public boolean removeAccessFloors(final String alId) {
        if (ctx != null) {
            CsvLogger.logDebug(logTag, "daoRemoveAccessFloors: " + alId);
        }

        if (database == null) {
            if (ctx != null) {
                CsvLogger.logCsvEntry(logTag, "daoRemoveAccessFloors: db not init");
            }
            return false;
        }

        runDbTask(new Callable<Void>() {
            @Override
            public Void call() {
                getDatabase().getAccessFloorDao().deleteAccessFloors(alId);
                return null;
            }
        });

        return true;
    }

    /**
     * The timestamp stored with a level's extra info (setCardData keeps it in the card table under
     * the level id); 0 when there is none or the query fails.
     */
    public long getTimestamp(final String alId) {
        return queryLong(new Callable<Long>() {
            @Override
            public Long call() {
                return getDatabase().getAccessFloorDao().getCardLastModified(alId);
            }
        });
    }

    /** The level's last_modified_at; 0 when it is not stored or the query fails. */
    public long getLastModifiedAt(final String alId) {
        return queryLong(new Callable<Long>() {
            @Override
            public Long call() {
                return getDatabase().getAccessFloorDao().getLastModifiedAt(alId);
            }
        });
    }

    /**
     * Returns 0 when the database is unset, the query yields null, or it throws, so callers see
     * the same 0 for a stored zero and a missing value.
     */
    public final long queryLong(Callable<Long> c) {
        if (database == null) {
            return 0;
        }
        try {
            Long value = Executors.newSingleThreadExecutor().submit(c).get();
            return value == null ? 0 : value;
        } catch (Exception e) {
            return 0;
        }
    }
}
