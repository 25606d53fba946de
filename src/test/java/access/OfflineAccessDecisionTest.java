/*
 * Builds a fresh in-memory Room database per test, stores two access levels for one holder and
 * checks CardAccessChecker's result codes. The office level covers one reader, with Wednesday and
 * Thursday windows and a holiday that falls on the queried Thursday; an expired level covers a
 * second reader. Other tests cover removing the holder's levels and the grace time after the
 * network has been disconnected. Setup runs in order: database, AccessManager, CardPreferences,
 * then the levels.
 */
package access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.room.Room;
import androidx.test.core.app.ApplicationProvider;

import app.card.CardAccessChecker;
import app.card.ServerTime;
import app.device.CardPreferences;

import com.belrevo.android.libsupremaac.db.room.IntelligentDatabase;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The reader's offline question "may this card open this door now?", answered from the access
 * levels the server sent (stored as CardHolderManager stores them) in an in-memory Room database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfflineAccessDecisionTest {
    static final String HOLDER = "user-7";

    @Before
    public void setUp() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // The static database instance is replaced before AccessManager is requested, and
        // AccessManager.instance is nulled so getInstance(context) is called on a cleared
        // singleton.
        IntelligentDatabase.instance = Room.inMemoryDatabaseBuilder(context, IntelligentDatabase.class).build();
        AccessManager.instance = null;
        AccessManager.getInstance(context);
        CardPreferences.getInstance().init(context);

        // Start and end are -1 here; the tests still expect this level to grant access inside its
        // Wednesday window.
        HashMap office = level("al-office", -1, -1,
                device("dev-1", "540001"),
                schedule("WEDNESDAY", "09:00", "18:00"), schedule("THURSDAY", "09:00", "18:00"));
        HashMap holidays = new HashMap();
        holidays.put("id", "hol-1");
        holidays.put("siteId", HOLDER);
        holidays.put("name", "Company holidays");
        // The holiday date is the Thursday the tests query, so that day yields 815 even though a
        // Thursday window exists.
        holidays.put("holidays", list(map("id", "hd-1", "name", "Closing day", "startDate", "2026-12-10")));
        office.put("holiday", holidays);
        // Its end lies before the queried Wednesday, so a query on reader 540002 expects 819 even
        // inside its all-day window.
        HashMap expired = level("al-old", 0, millis("2026-01-01T00:00Z"),
                device("dev-2", "540002"), schedule("WEDNESDAY", "00:00", "24:00"));
        AccessManager.getInstance().setAccessLevels(list(office, expired));
    }

    @After
    public void tearDown() {
        // Closed and nulled so the next setUp builds a new database instead of reusing this one's
        // rows.
        IntelligentDatabase.instance.close();
        IntelligentDatabase.instance = null;
    }

    /**
     * Every decision uses card type "2", the fixed holder and the query time in epoch
     * milliseconds.
     */
    static int decide(String readerSerial, String when) {
        return CardAccessChecker.checkCardType("2", HOLDER, readerSerial, millis(when));
    }

    @Test
    public void scheduleHolidayPeriodAndUnknownReaderGiveTheirCodes() {
        assertEquals("inside Wednesday's window", 1, decide("540001", "2026-12-09T10:00Z"));
        assertEquals("last minute of the window", 1, decide("540001", "2026-12-09T17:59Z"));
        // 17:59 grants and 18:00 does not, so the window's end time excludes its own minute.
        assertEquals("window end is exclusive", 816, decide("540001", "2026-12-09T18:00Z"));
        assertEquals("no schedule on Friday", 816, decide("540001", "2026-12-11T10:00Z"));
        assertEquals("Thursday is a holiday", 815, decide("540001", "2026-12-10T10:00Z"));
        assertEquals("level expired", 819, decide("540002", "2026-12-09T10:00Z"));
        assertEquals("reader not in any level", 814, decide("549999", "2026-12-09T10:00Z"));
        assertEquals("other card types are not checked", 1, CardAccessChecker.checkCardType("0", HOLDER, "549999", 0));
    }

    @Test
    public void removingTheHoldersLevelsLeavesNoAccess() {
        assertTrue(AccessManager.getInstance().isAccessLevelMapped(HOLDER, "540001"));
        assertTrue(AccessManager.getInstance().removeAccessLevels(HOLDER));
        assertFalse(AccessManager.getInstance().isAccessLevelMapped(HOLDER, "540001"));
        assertEquals(814, decide("540001", "2026-12-09T10:00Z"));
    }

    @Test
    public void offlineForADayEndsTheGraceTime() {
        CardAccessChecker.setLastResult(1);
        // Disconnected 23 hours before server time still returns 1 and 25 hours returns 813, so
        // the limit lies between them; setLastResult(1) sets the previous result first.
        CardPreferences.getInstance().setNetworkDisconnectTimeValue(ServerTime.getInstance().getServerTime() - 23 * 3600_000L);
        assertEquals(1, CardAccessChecker.checkGraceTime("2"));
        CardPreferences.getInstance().setNetworkDisconnectTimeValue(ServerTime.getInstance().getServerTime() - 25 * 3600_000L);
        assertEquals(813, CardAccessChecker.checkGraceTime("2"));
        assertEquals("card type 0 has no grace time", 1, CardAccessChecker.checkGraceTime("0"));
    }

    static long millis(String iso) {
        return ZonedDateTime.parse(iso).toInstant().toEpochMilli();
    }

    static HashMap map(Object... kv) {
        HashMap m = new HashMap();
        // Arguments alternate key and value; an odd count throws ArrayIndexOutOfBoundsException at
        // kv[i + 1].
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    static ArrayList list(Object... items) {
        return new ArrayList(Arrays.asList(items));
    }

    static HashMap device(String id, String serial) {
        return map("id", id, "serial", serial, "model", "XPD2", "name", "Door " + serial, "timeZone", "UTC");
    }

    static HashMap schedule(String day, String st, String et) {
        // Numeric fields are given as Double values, as are the level's dates and limits below.
        return map("dayOfWeek", day, "limitation", 1.0, "times", list(map("st", st, "et", et, "limitation", 1.0)));
    }

    static HashMap level(String id, long start, long end, HashMap device, HashMap... schedules) {
        return map("id", id, "lastModifiedAt", 1.0, "siteId", HOLDER, "weekLimitation", 1.0, "type", 1.0,
                "startDate", (double) start, "endDate", (double) end,
                "devices", list(device), "weekSchedules", list((Object[]) schedules));
    }
}
