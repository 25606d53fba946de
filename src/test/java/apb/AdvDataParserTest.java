/*
 * Builds advertisement bytes as a run of length-type-data records and checks the map that
 * AdvDataParser.parseAdvBytes makes of them. The tests expect the two manufacturer records to be
 * read as one joined byte run. A reader advert yields a device type, a reserved byte, a time and a
 * key. An advert carrying the APB service yields a serial number with no key or time.
 * getDeviceTypeName and getElapsedTimeBucket read from that map, and short or malformed input must
 * give an empty map.
 */
package apb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.device.ApbCommand;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import org.junit.Test;

/** A reader's advertisement, as the scanner hands it over, turned into the named fields. */
public class AdvDataParserTest {
    /**
     * Builds one record: a length byte counting the type byte plus the data, then the type, then
     * the data. For example, three data bytes give a length of 4 and a five-byte array.
     */
    static byte[] record(int type, byte... data) {
        byte[] r = new byte[data.length + 2];
        r[0] = (byte) (data.length + 1);
        r[1] = (byte) type;
        System.arraycopy(data, 0, r, 2, data.length);
        return r;
    }

    /**
     * Every advert has five records in a fixed order: the service list, the name DP_0_1A2B, the
     * two manufacturer records and the service data. Each test therefore varies only the service
     * and manufacturer bytes.
     */
    static byte[] advert(byte[] service, byte[] manuf1, byte[] manuf2) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(record(0x03, service));
        out.writeBytes(record(0x09, "DP_0_1A2B".getBytes()));
        out.writeBytes(record(0xFF, manuf1));
        out.writeBytes(record(0xFF, manuf2));
        out.writeBytes(record(0x16, (byte) 1, (byte) 2, (byte) 0, (byte) 0x1b));
        return out.toByteArray();
    }

    @Test
    public void readerAdvertGivesTypeTimeKeyNameAndServiceData() {
        byte[] manuf1 = {0x1b, 0x00, 0x07, 0x04, 0x03, 0x02};
        byte[] manuf2 = {0x01, (byte) 0xAA, (byte) 0xBB, (byte) 0xCC};
        // Joined, the manufacturer bytes read 1b 00 07 04 03 02 01 AA BB CC. The expectations take
        // bytes 0–1 as the device type, byte 2 as reserved, bytes 3–6 as the time and everything
        // after them as the key.
        HashMap map = AdvDataParser.parseAdvBytes(advert(new byte[] {(byte) 0xdd, (byte) 0xa9}, manuf1, manuf2));

        assertArrayEquals(new byte[] {0x1b, 0x00}, (byte[]) map.get("deviceType"));
        assertArrayEquals(new byte[] {0x07}, (byte[]) map.get("reserved"));
        assertArrayEquals("utc is bytes 3..6 reversed", new byte[] {0x01, 0x02, 0x03, 0x04}, (byte[]) map.get("utc"));
        assertArrayEquals(new byte[] {(byte) 0xAA, (byte) 0xBB, (byte) 0xCC}, (byte[]) map.get("publicKey"));
        assertArrayEquals("DP_0_1A2B".getBytes(), (byte[]) map.get("name"));
        assertArrayEquals(new byte[] {1, 2, 0, 0x1b}, (byte[]) map.get("serviceData"));
        assertNull(map.get("serialNum"));
        // The type byte 0x1b comes back as the text 1b.
        assertEquals("1b", AdvDataParser.getDeviceTypeName(map));
        assertEquals("a fresh advert is 0 s old", 0, AdvDataParser.getElapsedTimeBucket(map));

        // Here the joined manufacturer bytes are only 1b 00 07 01, four bytes, so nothing is left
        // after byte 6 for the key.
        map = AdvDataParser.parseAdvBytes(advert(new byte[] {(byte) 0xdd, (byte) 0xa9}, new byte[] {0x1b, 0x00}, new byte[] {0x07, 0x01}));
        assertArrayEquals("records shorter than a key give an empty key", new byte[0], (byte[]) map.get("publicKey"));
    }

    @Test
    public void apbAdvertCarriesSerialAndNoKey() {
        byte[] manuf1 = {(byte) 0xa0, 0x00, 0x00, 0x00, 0x00};
        byte[] manuf2 = {0x12, 0x34};
        // Joined, the bytes are a0 00 00 00 00 12 34. The serial is bytes 3–6 in their own order,
        // 00 00 12 34, and the map has no key or time entries at all.
        HashMap map = AdvDataParser.parseAdvBytes(advert(ApbCommand.APB_SERVICE_UUID, manuf1, manuf2));

        assertArrayEquals(new byte[] {0x00, 0x00, 0x12, 0x34}, (byte[]) map.get("serialNum"));
        assertFalse(map.containsKey("publicKey"));
        assertFalse(map.containsKey("utc"));
    }

    @Test
    public void fewerThanFourRecordsGiveNothing() {
        // Only two records are given, a name and one manufacturer record, against the four the
        // parser needs. The map must come back empty rather than partly filled.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(record(0x09, (byte) 'X'));
        out.writeBytes(record(0xFF, (byte) 1, (byte) 2));
        assertTrue(AdvDataParser.parseAdvBytes(out.toByteArray()).isEmpty());
    }

    @Test
    public void ageIsFlooredToFiveSecondsAndDroppedAfterAMinute() {
        HashMap map = new HashMap();
        // now is read once, so the stored times are exactly 47 and 75 seconds before it. 47 floors
        // to 45 in five-second steps, and 75, being over a minute, gives 0.
        int now = (int) (System.currentTimeMillis() / 1000L);
        map.put("storeUtcTime", app.card.ByteUtils.intToBytes(now - 47));
        assertEquals(45, AdvDataParser.getElapsedTimeBucket(map));
        map.put("storeUtcTime", app.card.ByteUtils.intToBytes(now - 75));
        assertEquals(0, AdvDataParser.getElapsedTimeBucket(map));
    }

    @Test(timeout = 2000)
    public void aLengthByteAbove127EndsTheWalk() {
        // The first record (length 2, type 0x09, 'A') reads normally. The next length byte, 0xFF,
        // is 255 unsigned but -1 as a Java byte, and the walk must stop there with an empty map.
        // The timeout fails the test instead of letting it hang.
        byte[] garbage = {0x02, 0x09, 'A', (byte) 0xFF, 0x01, 1, 2, 3};
        assertTrue(AdvDataParser.parseAdvBytes(garbage).isEmpty());
    }
}
