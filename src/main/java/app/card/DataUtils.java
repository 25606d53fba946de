/*
 * Static helpers for rounding and formatting numbers, building JSON arrays, packing bytes and
 * casting values leniently. Integers are handled big-endian, so a four-byte array from intToBytes
 * reads back to the same value through toInt. The casting helpers log failures through CsvLogger
 * and return false or an empty string.
 */
package app.card;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class DataUtils {

  /**
   * Cuts digits past the second decimal by scaling by 100 and casting to int, which truncates
   * toward zero: 3.14159 becomes 314.159, then 314, then 3.14, and -1.239 becomes -1.23.
   */
  public static double truncate(double dblVal) {
    double newValue;
    double tempValue;

    tempValue = dblVal * 100;

    newValue = (int) tempValue;
    newValue = newValue / 100;

    return newValue;
  }

  public static Boolean toBoolean(Object value) {
    Boolean result = false;
    try {
      // A non-Boolean value throws ClassCastException here, which is logged and leaves the result
      // false.
      result = value != null ? (Boolean)value : false;
    } catch(Exception ex) {
      CsvLogger.logCsvEntry("UTIL", ex.toString());
    }
    return result;
  }

  public static String format(String format, Object... args) {
    // Locale.ENGLISH keeps '.' as the decimal separator whatever the device locale is.
    return String.format(Locale.ENGLISH, format, args);
  }

  public static JSONArray toJsonArrayFromList(ArrayList dataList) {
    JSONArray jsonArray = new JSONArray();
    // Every element must be a HashMap, since the cast here is not caught.
    for (HashMap<String, Object> data : (ArrayList<HashMap>) dataList)   {
      JSONObject tempJson = new JSONObject(data);
      jsonArray.put(tempJson);
    }
    return jsonArray;
  }

  public static JSONArray toJsonArrayFromStrings(String[] dataArray) {
    JSONArray jsonArray = new JSONArray();
    for (String data: dataArray) {
      jsonArray.put(data);
    }
    return jsonArray;
  }

  public static JSONArray toJsonArrayFromMaps(HashMap[] dataArray) {
    JSONArray jsonArray = new JSONArray();
    for (HashMap data : dataArray) {
      JSONObject tempJson = new JSONObject(data);
      jsonArray.put(tempJson);
    }
    return jsonArray;
  }

  public static boolean isNullOrEmpty(String data) {
    boolean result = true;
    if (data != null) {
      result = data.isEmpty();
    }
    return result;
  }

  /**
   * Big-endian, so 258 gives {0, 0, 1, 2}.
   */
  public static byte[] intToBytes(int sourceNumber)  {
    byte[] bytes = new byte[4];
    bytes[0] = (byte) ((sourceNumber >>24) & 0xFF);
    bytes[1] = (byte) ((sourceNumber >>16) & 0xFF);
    bytes[2] = (byte) ((sourceNumber >>8) & 0xFF);
    bytes[3] = (byte) (sourceNumber & 0xFF);
    return bytes;
  }

  public static byte[] concat(byte[]...arrays) {
    byte[] result;
    if( arrays == null || arrays.length <= 0) {
      result = new byte[0];
      return result;
    }

    // Determine the length of the result array
    int totalLength = 0;
    // Every element must be non-null, because its length is read here.
    for (byte[] array: arrays) {
      totalLength += array.length;
    }

    // create the result array
    result = new byte[totalLength];

    // copy the source arrays into the result array
    int currentIndex = 0;
    for (byte[] array: arrays) {
      System.arraycopy(array, 0, result, currentIndex, array.length);
      currentIndex += array.length;
    }
    return result;
  }

  /**
   * Swaps in place and returns the same array, so the caller's input is changed as well.
   */
  public static byte[] reverse(byte[] bytes) {
    for (int i = 0; i < bytes.length / 2; i++) {
      byte temp = bytes[i];
      bytes[i] = bytes[bytes.length - (1 + i)];
      bytes[bytes.length - (1 + i)] = temp;
    }
    return bytes;
  }

  public static String toHex(byte[] data) {
    String hex = "";
    if (data != null && data.length > 0)   {
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < data.length; ++i)   {
        // Adding 0x100 forces three hex digits, and dropping the first leaves a zero-padded pair:
        // 0x0A gives 266, then "10a", then "0a".
        sb.append(Integer.toHexString((data[i] & 0xFF) + 0x100).substring(1));
      }
      hex = sb.toString();
    }
    return hex;
  }

  /**
   * Reads one to four bytes as a big-endian unsigned value, so {0x01, 0x02} gives 258. Any other
   * length returns 0.
   */
  public static int toInt(byte[] data) {
    int result = 0;
    int binarySize = data.length;
    if (binarySize == 1)  {
      result = (int)(data[0] & 0xFF);
    } else if (binarySize == 2)  {
      result = ((int)(data[0] & 0xFF) << 8);
      result |= ((int)(data[1] & 0xFF));
    } else if (binarySize == 3)  {
      result = ((int)(data[0] & 0xFF) << 16);
      result |= ((int)(data[1] & 0xFF) << 8);
      result |= ((int)(data[2] & 0xFF));
    } else if (binarySize == 4)  {
      result = ((int)(data[0] & 0xFF) << 24);
      result |= ((int)(data[1] & 0xFF) << 16);
      result |= ((int)(data[2] & 0xFF) << 8);
      result |= ((int)(data[3] & 0xFF));
    }
    return result;
  }

  public static String toStringSafe(Object value) {
    String result = "";
    try {
      result = value != null ? (String)value : "";
    } catch(Exception ex) {
      CsvLogger.logCsvEntry("UTIL", ex.toString());
    }
    return result;
  }

  public static String toNumberString(Object value) {
    String result;
    try {
      // The cast needs a Double. An Integer fails here, and the fallback's String cast fails too,
      // so the result is an empty string. %.0f rounds half up, so 12.5 gives "13".
      result = value != null ? format("%.0f", (double)value) : "";
    } catch(Exception ex) {
      CsvLogger.logCsvEntry("UTIL", ex.toString());
      result = toStringSafe(value);
    }
    return result;
  }
}
