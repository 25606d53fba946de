/*
 * Appends debug lines to a dated CSV file, one per day, under a log folder in external storage.
 * Logging only happens when BuildConfig.debug is set, and every I/O error is swallowed so logging
 * never throws to the caller. Each line starts with a java.sql.Timestamp, then the caller's
 * comma-separated fields.
 */
package app.card;

import android.content.Context;
import android.os.Environment;

import app.device.BuildConfig;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class CsvLogger {

    public static void appendLogWithContext(Context context, String tag, String message) {
        if (!BuildConfig.debug) return;
        try {
            // The "kk" pattern is hour of day from 1 to 24. The package versionCode goes between
            // the time and the tag.
            String timeStr = new SimpleDateFormat("yyyy-MM-dd kk : mm").format(new Date());
            int version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            String str = timeStr + "," + version + "," + tag + "," + message;

            File sdCard;
            String newFileName;
            File mFile;
            FileWriter mFWriter;
            BufferedWriter mBufferedWriter;
            final String date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());

            // Unlike writeDailyLog, this writes under the app-specific external files directory,
            // so it needs a Context.
            sdCard = context.getExternalFilesDir(null);
            sdCard.getPath();
            File dir = new File(sdCard + "/AirfobLog/");
            dir.mkdirs();
            newFileName = date + "_log.csv";
            mFile = new File(dir, newFileName);
            // true opens the file for append, so each day's file grows across calls. The writer is
            // closed right after one line.
            mFWriter = new FileWriter(mFile.getAbsolutePath(), true);
            mBufferedWriter = new BufferedWriter(mFWriter);
            mBufferedWriter.append(new Timestamp(System.currentTimeMillis()) + ", " + str);
            mBufferedWriter.newLine();
            mBufferedWriter.close();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public static void logDebug(String tag, String message) {
        if (BuildConfig.debug) {
        }
    }

    public static void logCsvEntry(String tag, String message) {
        if (!BuildConfig.debug) return;
        long epoch = System.currentTimeMillis() / 1000;
        // Seconds since the epoch, cast to int, lead the line, then the tag and message. The file
        // suffix is "_log".
        String str = (int) epoch + "," + tag + "," + message;
        writeDailyLog("_log", str);
    }

    public static void logCsvEntryAlt(String tag, String message) {
        if (!BuildConfig.debug) return;
        long epoch = System.currentTimeMillis() / 1000;
        String str = (int) epoch + "," + tag + "," + message;
        writeDailyLog("_log", str);
    }

    public static void logNoOp(String tag, String message) {
    }

    /**
     * Has no debug check of its own and relies on its callers for that. The file name is the
     * yyyyMMdd date plus the given suffix, plus ".csv", under the shared external storage root.
     */
    public static void writeDailyLog(String appendStr, String message) {
        try {
            File sdCard;
            String newFileName;
            File mFile;
            FileWriter mFWriter;
            BufferedWriter mBufferedWriter;
            String date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());

            sdCard = Environment.getExternalStorageDirectory();
            File dir = new File(sdCard + "/AirfobLog/");
            dir.mkdirs();
            newFileName = date + appendStr + ".csv";
            mFile = new File(dir, newFileName);
            mFWriter = new FileWriter(mFile.getAbsolutePath(), true);
            mBufferedWriter = new BufferedWriter(mFWriter);
            mBufferedWriter.append(new Timestamp(System.currentTimeMillis()) + ", " + message);
            mBufferedWriter.newLine();
            mBufferedWriter.close();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
