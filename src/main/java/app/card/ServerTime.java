/*
 * Keeps a clock offset from the server and converts between epoch milliseconds and zoned calendar
 * values. requestServerTime pings the server and passes the timestamp from a valid reply, in
 * seconds, to syncServerTime. syncServerTime stores the server-minus-local difference in
 * CardPreferences, and getServerTime adds it to the local clock. The static date helpers accept
 * either GMT-offset ids or zone names, and turn names into fixed GMT offsets first.
 */
package app.card;

import com.fasterxml.jackson.databind.ObjectMapper;

import app.device.BuildConfig;
import app.device.CardPreferences;
import app.holder.HttpClient;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public class ServerTime {

  public static String tag = "l";

  public static String getTag() {
    return tag;
  }

  public static ServerTime instance;

  public static synchronized ServerTime getInstance() {
    if (instance == null) {
      instance = new ServerTime();
    }
    return instance;
  }


  /**
   * Names map to Calendar.DAY_OF_WEEK values, with Sunday as 1. getWeekdayNumber unboxes the
   * lookup, so an unknown or lower-case name throws NullPointerException.
   */
  public HashMap weekdays;

  public ServerTime() {
    weekdays = new HashMap();
    weekdays.put("SUNDAY", 1);
    weekdays.put("MONDAY", 2);
    weekdays.put("TUESDAY", 3);
    weekdays.put("WEDNESDAY", 4);
    weekdays.put("THURSDAY", 5);
    weekdays.put("FRIDAY", 6);
    weekdays.put("SATURDAY", 7);
  }

  public static long serverTimeOffset;

  public int getWeekdayNumber(String day) {
    return (int) weekdays.get(day);
  }

  public long getServerTime() {
    // The offset is stored in seconds and scaled to milliseconds here, so a 10-second difference
    // adds 10000 ms.
    return (long) (System.currentTimeMillis() + (CardPreferences.getInstance().getServerTs() * 1000L));
  }

  public static int getMonth(long epochMillis, String zoneId) {
    zoneId =
        zoneId.startsWith("GMT") ? zoneId : toGmtOffset(zoneId); // the offset can be also absolute
    Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(zoneId));
    cal.setTimeInMillis(epochMillis);
    // Calendar months start at zero, hence the +1.
    return cal.get(Calendar.MONTH) + 1;
  }

  public static int getYear(long epochMillis, String zoneId) {
    zoneId =
        zoneId.startsWith("GMT") ? zoneId : toGmtOffset(zoneId); // the offset can be also absolute
    Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(zoneId));
    cal.setTimeInMillis(epochMillis);
    return cal.get(Calendar.YEAR);
  }

  /**
   * Finds the weekNo-th given weekday of the month. If that occurrence does not exist, the lenient
   * calendar rolls into another month, and the code falls back to the fourth occurrence. The date
   * is then formatted in the zone and joined with time, given as HH:mm, by parseDateTime.
   */
  public static long getWeekdayTime(int year, int month, int weekNo, int dayNumber, String time,
      String zone) {
    zone = zone.startsWith("GMT") ? zone : toGmtOffset(zone); // the offset can be also absolute
    month = month - 1; // Calendar months start from zero
    TimeZone timezone = TimeZone.getTimeZone(zone);
    Calendar calendar = Calendar.getInstance(timezone);
    calendar.set(Calendar.YEAR, year);
    calendar.set(Calendar.MONTH, month);
    calendar.set(Calendar.DAY_OF_WEEK_IN_MONTH, weekNo);
    calendar.set(Calendar.DAY_OF_WEEK, dayNumber);

    if (calendar.get(Calendar.MONTH) != month) {
      calendar.set(Calendar.YEAR, year);
      calendar.set(Calendar.MONTH, month);
      calendar.set(Calendar.DAY_OF_WEEK_IN_MONTH, weekNo);
      calendar.set(Calendar.DAY_OF_WEEK, dayNumber);
      calendar.set(Calendar.DAY_OF_WEEK_IN_MONTH, 4);
    }

    DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    df.setTimeZone(timezone);
    String formatted = df.format(calendar.getTime());

    return parseDateTime(formatted, time, zone);
  }

  public static long parseDateTime(String day, String time, String zone) {
    zone = zone.startsWith("GMT") ? zone : toGmtOffset(zone); // the offset can be also absolute
    DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm Z");
    df.setTimeZone(TimeZone.getTimeZone(zone));
    Date date = null;
    try {
      String dateStr = day + " " + time + " " + zone;
      date = df.parse(dateStr);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return date.getTime();
  }

  /**
   * Uses only the raw offset, so daylight saving is ignored. For +5:30 (19800000 ms), hours are 5
   * and minutes 330 % 60 = 30, giving "GMT+0530"; -3:30 gives "GMT-0330". An unknown name resolves
   * to GMT and yields "GMT+0000".
   */
  public static String toGmtOffset(String tzName) { // NOTE: some time zone can be of type GMT+08:45
    TimeZone timeZone = TimeZone.getTimeZone(tzName);
    int hours = Math.abs((timeZone.getRawOffset()) / 1000 / 3600); // RawMinutes/60
    int min =
        Math.abs(
            timeZone.getRawOffset() / 1000 / 60 % 60); // for some the mins are non zero like GMT+08:45
    return "GMT"
        + ((timeZone.getRawOffset() < 0) ? "-" : "+")
        + String.format("%02d", hours)
        + String.format("%02d", min);
  }

  /**
   * serverTimeUnit is in seconds. A server value of 1000 against a local 990 stores a difference
   * of 10, which is also kept in the static serverTimeOffset.
   */
  public long syncServerTime(long serverTimeUnit) {
    long server = serverTimeUnit;
    long localSecond = System.currentTimeMillis() / 1000;
    // +, - is differentiate by bothways.
    long diff = server - localSecond;
    CardPreferences.getInstance().setServerTs(diff);
    CsvLogger.logNoOp(tag,
        "SyncServer Time, server : " + server + ", local : " + localSecond + ", diff : "
            + diff);
    return serverTimeOffset = CardPreferences.getInstance().getServerTs();
  }

  public String formatTime(String zone, long time) {
    String format;
    format = "yyyy-MM-dd HH:mm EEEE Z";
    SimpleDateFormat df = new SimpleDateFormat(format, Locale.ENGLISH);
    Calendar _calendar = Calendar.getInstance();
    df.setCalendar(_calendar);
    _calendar.setTimeZone(TimeZone.getTimeZone(zone));
    df.setTimeZone(TimeZone.getTimeZone(zone));

    Date date = new Date(time);
    // If the zone is in daylight time at this instant, the instant is moved back by the DST
    // saving. The printed wall clock is then the standard-time one, an hour earlier for a 3600000
    // ms saving.
    long dstOffset = 0;
    if (TimeZone.getTimeZone(zone).inDaylightTime(date)) {
      dstOffset = TimeZone.getTimeZone(zone).getDSTSavings();
    }
    date = new Date(date.getTime() - dstOffset);
    String formattedTime = df.format(date);

    return formattedTime;
  }

  public final void requestServerTime() {

    String urlPrefix = BuildConfig.baseUrl;
    String URL = urlPrefix + "/status/ping";

    CsvLogger.logNoOp(tag, "Called getTimeFromServer : " + URL);

    HttpClient.getInstance().get(URL, null, new HttpClient.HttpCallback() {
      @Override
      public void onFailure(String errorMessage) {
        CsvLogger.logCsvEntry(ServerTime.getTag(), "ping Failed");
      }

      @Override
      public void onTextResponse(Object item, String progressStatus) {

      }

      @Override
      public void onJsonResponse(Object item, HashMap map) {
        CsvLogger.logNoOp(ServerTime.getTag(), "onResult");
        // The HTTP layer hands over the raw body under "record". That body is parsed as JSON whose
        // status, message and ts must be 200, "success" and non-zero before the offset is updated.
        String body = (String) map.get("record");
        if (body == null) {
          CsvLogger.logCsvEntry(ServerTime.getTag(), "getTimeFromServer invalid body");
          return;
        }

        ObjectMapper mapper = new ObjectMapper();
        try {
          HashMap bodyMap = (HashMap) mapper.readValue(body, HashMap.class);

          String result = (String) bodyMap.get("message");
          int code = (Integer) bodyMap.get("status");
          long ts = Long.parseLong(bodyMap.get("ts").toString());

          if (code == 200 && result.equals("success") && ts != 0) {
            CsvLogger.logNoOp(ServerTime.getTag(), "SetServerTime : " + ts);
            ServerTime.getInstance().syncServerTime(ts);
          } else {
            CsvLogger.logCsvEntry(ServerTime.getTag(), "wrong data getTimeFromServer");
          }
        } catch (IOException e) {
          CsvLogger.logCsvEntry(ServerTime.getTag(),
              "wrong data getTimeFromServer : " + e.toString());
        }
      }
    });
  }

  /**
   * Only sends a new request. The offset changes once the asynchronous reply arrives.
   */
  public void refresh() {
    requestServerTime();
  }
}
