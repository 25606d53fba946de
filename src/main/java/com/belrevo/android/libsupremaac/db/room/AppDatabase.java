/*
 * Declares the Room database: four DAO accessors, one shared instance backed by the "supremaac-db"
 * file, and hand-written migrations that take older schemas up to version 5. Each migration adds
 * one table or column. Room chains them when it opens an older file, so a file at version 2 runs
 * 2→3, 3→4, then 4→5. The concrete implementation creates, validates and clears the tables.
 */
package com.belrevo.android.libsupremaac.db.room;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import androidx.room.migration.Migration;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;

import app.storage.BugReportDao;
import storage.CardTemplateDao;
import app.storage.ConfigDao;
import app.storage.EncryptedDataDao;

public abstract class AppDatabase extends RoomDatabase {
    public static AppDatabase INSTANCE;

    public abstract EncryptedDataDao cardTemplateDao();
    public abstract CardTemplateDao encryptedDataDao();
    public abstract ConfigDao timestampDataDao();
    public abstract BugReportDao bugReportDao();

    /**
     * SQLite rejects adding a NOT NULL column without a default, so DEFAULT 0 is needed, and every
     * existing row gets 0.
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(final SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE 'ac_timestamp_data' ADD COLUMN 'site_timestamp' INTEGER NOT NULL DEFAULT 0");
        }
    };

    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(final SupportSQLiteDatabase database) {
            // The composite key (type, site_id) allows one log per type for each site; it must
            // match the shape checked when the database is opened.
            database.execSQL("CREATE TABLE 'ac_bug_report'('type' INTEGER NOT NULL,'site_id' TEXT NOT NULL,'log' TEXT,PRIMARY KEY ('type', 'site_id'));");
        }
    };

    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(final SupportSQLiteDatabase database) {
            // Like the 1→2 step, the NOT NULL DEFAULT 0 form must match the not-null column the
            // schema check expects.
            database.execSQL("ALTER TABLE 'ac_timestamp_data' ADD COLUMN 'user_template_timestamp' INTEGER NOT NULL DEFAULT 0");
        }
    };

    public static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(final SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE 'ac_timestamp_data' ADD COLUMN 'config_timestamp' INTEGER NOT NULL DEFAULT 0");
        }
    };

    /**
     * The first call builds the database with every migration registered; later calls return the
     * same object and ignore their context.
     */
    public static AppDatabase getInstance(Context context) {
        if (null == INSTANCE) {
            INSTANCE = Room.databaseBuilder(context, AppDatabase.class, "supremaac-db")
                    .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5)
                    .build();
        }
        return INSTANCE;
    }
}
