/*
 * Defines the Room database "intelligent-db", exposes its two DAOs, and carries the schema
 * migrations from version 1 up to 6. getDatabase builds the database once and keeps it in a static
 * field. Room applies the registered migrations in order when it opens an older file. Two
 * migrations rebuild a table by creating a copy with the new primary key, copying the rows,
 * dropping the old table and renaming the copy, because SQLite cannot change a primary key in
 * place.
 */
package com.belrevo.android.libsupremaac.db.room;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.access.dao.AccessDao;
import app.storage.LogDao;

public abstract class IntelligentDatabase extends RoomDatabase {
    public static IntelligentDatabase instance;
    public abstract LogDao getAccessLevelDao();
    public abstract AccessDao getAccessFloorDao();

    /**
     * The first call's context builds the instance. Later calls return that instance and ignore
     * their context.
     */
    public static IntelligentDatabase getDatabase(Context context) {
        if(instance == null) {
            instance = Room.databaseBuilder(context, IntelligentDatabase.class, "intelligent-db")
                    .addMigrations(migration1to2, migration2to3, migration3to4, migration4to5, migration5to6)
                    .build();
        }
        return instance;
    }

    public static final Migration migration1to2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE 'intelligent_migration1to2'('access_level_id' TEXT NOT NULL, 'serial' TEXT NOT NULL," +
                    "'model' TEXT, 'name' TEXT, 'time_zone' TEXT, " +
                    "CONSTRAINT primaryKeys PRIMARY KEY ('serial', 'access_level_id')," +
                    "FOREIGN KEY ('access_level_id') REFERENCES 'access_level'('id') ON UPDATE NO ACTION ON DELETE NO ACTION)");
            // SELECT * copies by position, so access_device must have exactly these five columns
            // in this order at version 1.
            database.execSQL("INSERT INTO 'intelligent_migration1to2'('access_level_id', 'serial', 'model', 'name', 'time_zone') SELECT * FROM 'access_device'");
            database.execSQL("DROP TABLE 'access_device'");
            database.execSQL("ALTER TABLE 'intelligent_migration1to2' RENAME TO 'access_device'");
        }
    };

    public static final Migration migration2to3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // access_floors starts with access_level_id alone as its key, which allows one floors
            // row per access level. Version 5 widens that key.
            String createAccessFloorTableSql = "CREATE TABLE 'access_floors'('access_level_id' TEXT NOT NULL," +
                    "'device_id' TEXT NOT NULL," +
                    "'floors' TEXT," +
                    "PRIMARY KEY ('access_level_id')," +
                    "FOREIGN KEY('access_level_id') REFERENCES 'access_level'('id'));";
            database.execSQL(createAccessFloorTableSql);
            database.execSQL("ALTER TABLE 'access_device' ADD COLUMN device_id TEXT");
            database.execSQL("ALTER TABLE 'access_level' ADD COLUMN component TEXT");
        }
    };

    public static final Migration migration3to4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Adding a NOT NULL column needs a default, so existing rows get -1 for both dates.
            database.execSQL("ALTER TABLE 'access_level' ADD COLUMN start_date INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE 'access_level' ADD COLUMN end_date INTEGER NOT NULL DEFAULT -1");
        }
    };
    public static final Migration migration4to5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // rebuild access_floors with the primary key (access_level_id, device_id)
            String createAccessFloorTableSql = "CREATE TABLE 'access_floors_for_migration'('access_level_id' TEXT NOT NULL," +
                    "'device_id' TEXT NOT NULL," +
                    "'floors' TEXT," +
                    "PRIMARY KEY ('access_level_id', 'device_id')," +
                    "FOREIGN KEY('access_level_id') REFERENCES 'access_level'('id'));";
            database.execSQL(createAccessFloorTableSql);
            // Rows are copied by position, so access_floors must still have exactly
            // access_level_id, device_id and floors, in that order.
            database.execSQL("INSERT INTO 'access_floors_for_migration'('access_level_id', 'device_id', 'floors') SELECT * FROM 'access_floors'");
            database.execSQL("DROP TABLE 'access_floors'");
            database.execSQL("ALTER TABLE 'access_floors_for_migration' RENAME TO 'access_floors'");
        }
    };
    public static final Migration migration5to6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The new column is nullable, so existing rows get NULL.
            database.execSQL("ALTER TABLE 'access_device' ADD COLUMN device_public_key TEXT");
        }
    };
}
