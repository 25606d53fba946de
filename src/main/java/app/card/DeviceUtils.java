/*
 * Builds readable device and platform strings from android.os.Build, with a helper that
 * capitalises the first letter of each word.
 */
package app.card;

import android.os.Build;
import android.text.TextUtils;

public abstract class DeviceUtils {

    /**
     * 현재 단말의 SDK 버젼을 확인
     */
    public static String getSdkInfo() {
        String androidVersion = Build.VERSION.RELEASE;
        int sdkVersion = Build.VERSION.SDK_INT;
        // For example, SDK level 33 on release "13" gives "Android SDK: 33 (13)".
        return "Android SDK: " + sdkVersion + " (" + androidVersion + ")";
    }

    /**
     * 첫 문자를 대문자로 대체
     */
    public static String capitalizeWords(final String str) {
        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(str))
            return str;

        final char[] arr = str.toCharArray();
        boolean capitalizeNext = true;
        String phrase = "";
        for (final char c : arr) {
            // Only whitespace re-arms capitalisation, so letters after punctuation stay as they
            // are: "mk-a1 x" becomes "Mk-a1 X".
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase += c;
        }

        return phrase;
    }

    /**
     * 현재 단말의 이름을 확인.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // When the model already starts with the maker's name, the maker is not repeated.
        // Otherwise the capitalised maker is prefixed to the model as it stands.
        if (model.startsWith(manufacturer)) {
            return capitalizeWords(model);
        } else {
            return capitalizeWords(manufacturer) + " " + model;
        }
    }
}
