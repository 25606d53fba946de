/*
 * Defines the Room database for access-control data: eleven tables covering devices, levels,
 * schedules, holidays, daylight-saving rules, cards, floors and logs, plus the open and validation
 * logic around them. createOpenHelper wraps a RoomOpenHelper.Delegate whose createAllTables builds
 * a new file, whose onValidateSchema checks an existing one, and whose onOpen enables foreign keys
 * and starts the invalidation tracker. clearAllTables relies on that foreign-key setting and
 * deletes rows child table first. The two DAO getters lazily build one shared instance each.
 */
package com.belrevo.android.libsupremaac.db.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.access.dao.AccessDao;
import app.access.dao.AccessDaoImpl;
import app.storage.LogDao;
import app.storage.LogDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Table names appear in four places: the CREATE and DROP statements, the DELETE list, the
 * invalidation tracker and the TableInfo checks. A table change must be made in every one of them,
 * and the identity hash must change with it.
 */
public final class IntelligentDatabase_Impl extends IntelligentDatabase {
  /**
   * volatile so a thread that reads a non-null value in the unlocked check of getAccessFloorDao
   * also sees a fully built AccessDaoImpl.
   */
  public volatile AccessDao accessDao;

  /**
   * volatile for the same reason, serving the unlocked check in getAccessLevelDao.
   */
  public volatile LogDao logDao;

  @Override
  public void clearAllTables() {
    // getWritableDatabase may open the file, which runs the delegate's callbacks before any delete
    // below.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // All deletes share one transaction, so a failure in any statement rolls back every earlier
    // delete as well.
    try {
      super.beginTransaction();
      // The order removes each referencing table before the table it points to: access_floors,
      // access_schedule, access_device and access_level before their parents, and holiday_time and
      // dst_time before holiday and dst. With foreign keys on (see onOpen) and NO ACTION rules,
      // deleting a parent while child rows remain would fail that statement. For example, deleting
      // holiday before access_level would fail when any level still holds a holiday_id.
      _db.execSQL("DELETE FROM `access_floors`");
      _db.execSQL("DELETE FROM `ac_log`");
      _db.execSQL("DELETE FROM `card`");
      _db.execSQL("DELETE FROM `holiday_time`");
      _db.execSQL("DELETE FROM `dst_time`");
      _db.execSQL("DELETE FROM `dst`");
      _db.execSQL("DELETE FROM `access_schedule_time`");
      _db.execSQL("DELETE FROM `access_schedule`");
      _db.execSQL("DELETE FROM `access_device`");
      _db.execSQL("DELETE FROM `access_level`");
      _db.execSQL("DELETE FROM `holiday`");
      // Marked successful only after all eleven deletes have run. An exception skips this line, so
      // endTransaction rolls the transaction back.
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even on failure, so the transaction opened above is always closed.
      super.endTransaction();
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema declares no FTS shadow tables and no views.
    final HashMap _shadowTablesMap = new HashMap(0);
    final HashMap _viewTables = new HashMap(0);
    // Lists all eleven tables, so observers registered through the tracker are told when any of
    // them changes. A new table must be added here, or its changes go unnoticed.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "access_device", "access_schedule", "access_schedule_time", "access_level", "holiday", "dst", "dst_time", "holiday_time", "card", "ac_log", "access_floors");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration databaseConfiguration) {
    // Schema version 6 is passed to the delegate. A database file with a different version goes
    // through migrations, and the result is then checked by onValidateSchema.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(6) {
      // Creates all tables and records the schema identity hash.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // SQLite does not require a referenced table to exist when a table is created. This allows
        // access_device to name access_level before access_level is created a few statements
        // later.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `access_device` (`access_level_id` TEXT NOT NULL, `serial` TEXT NOT NULL, `model` TEXT, `name` TEXT, `time_zone` TEXT, `device_id` TEXT, `device_public_key` TEXT, PRIMARY KEY(`serial`, `access_level_id`), FOREIGN KEY(`access_level_id`) REFERENCES `access_level`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `access_schedule` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `access_level_id` TEXT, `day_of_week` TEXT, `limitation` INTEGER NOT NULL, FOREIGN KEY(`access_level_id`) REFERENCES `access_level`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `access_schedule_time` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `access_schedule_id` INTEGER NOT NULL, `st` TEXT, `et` TEXT, `limitation` INTEGER NOT NULL, FOREIGN KEY(`access_schedule_id`) REFERENCES `access_schedule`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // start_date and end_date default to -1. The same "-1" default must appear in the matching
        // TableInfo.Column, or validation reports a mismatch.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `access_level` (`id` TEXT NOT NULL, `holiday_id` TEXT, `last_modified_at` INTEGER NOT NULL, `type` INTEGER NOT NULL, `limitation` INTEGER NOT NULL, `site_id` TEXT NOT NULL, `component` TEXT, `start_date` INTEGER NOT NULL DEFAULT -1, `end_date` INTEGER NOT NULL DEFAULT -1, PRIMARY KEY(`id`), FOREIGN KEY(`holiday_id`) REFERENCES `holiday`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `holiday` (`id` TEXT NOT NULL, `name` TEXT, `site_id` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dst` (`id` TEXT NOT NULL, `time_zone` TEXT, `site_id` TEXT, `dst_offset` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dst_time` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dst_id` TEXT, `type` INTEGER NOT NULL, `year` INTEGER NOT NULL, `month` INTEGER NOT NULL, `week` INTEGER NOT NULL, `day_of_week` TEXT, `time` TEXT, FOREIGN KEY(`dst_id`) REFERENCES `dst`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `holiday_time` (`id` TEXT NOT NULL, `holiday_id` TEXT, `name` TEXT, `start_date` TEXT, `end_date` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`holiday_id`) REFERENCES `holiday`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // site_id is the only key, so the table holds at most one row per site.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `card` (`site_id` TEXT NOT NULL, `card_id` TEXT, `last_modified_at` INTEGER NOT NULL, PRIMARY KEY(`site_id`))");
        // id is declared without AUTOINCREMENT, unlike access_schedule and dst_time, so inserts
        // must supply id values or let SQLite pick a rowid.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ac_log` (`id` INTEGER NOT NULL, `log` TEXT, `added_at` INTEGER NOT NULL, `uploaded` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `access_floors` (`access_level_id` TEXT NOT NULL, `device_id` TEXT NOT NULL, `floors` TEXT, PRIMARY KEY(`access_level_id`, `device_id`), FOREIGN KEY(`access_level_id`) REFERENCES `access_level`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // room_master_table stores the schema identity hash that Room reads on later opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Uses a fixed id with INSERT OR REPLACE, so repeated runs overwrite one row instead of
        // adding rows. The hash string must match the first hash given to RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '14e589b3641f0abcf0dcae5a198b2ab9')");
      }

      // Drops all tables and notifies the registered callbacks.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Every DROP uses IF EXISTS, so a partly created database can still be wiped without
        // errors.
        _db.execSQL("DROP TABLE IF EXISTS `access_device`");
        _db.execSQL("DROP TABLE IF EXISTS `access_schedule`");
        _db.execSQL("DROP TABLE IF EXISTS `access_schedule_time`");
        _db.execSQL("DROP TABLE IF EXISTS `access_level`");
        _db.execSQL("DROP TABLE IF EXISTS `holiday`");
        _db.execSQL("DROP TABLE IF EXISTS `dst`");
        _db.execSQL("DROP TABLE IF EXISTS `dst_time`");
        _db.execSQL("DROP TABLE IF EXISTS `holiday_time`");
        _db.execSQL("DROP TABLE IF EXISTS `card`");
        _db.execSQL("DROP TABLE IF EXISTS `ac_log`");
        _db.execSQL("DROP TABLE IF EXISTS `access_floors`");
        // Callbacks are told of a destructive migration only after all eleven tables are gone.
        // mCallbacks may be null when none were registered.
        if (IntelligentDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = IntelligentDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            IntelligentDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Notifies the registered callbacks that the database was created.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Called once, after createAllTables, on a freshly created file. Callbacks run in
        // registration order.
        if (IntelligentDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = IntelligentDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            IntelligentDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Keeps the opened database, enables foreign keys and notifies the registered callbacks.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the connection on the database object, so later base-class operations use the
        // open database.
        IntelligentDatabase_Impl.this.mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // The tracker is started only once the connection exists, because it works against the
        // open database.
        IntelligentDatabase_Impl.this.internalInitInvalidationTracker(_db);
        // User callbacks come last, so they see a connection with foreign keys on and tracking
        // running.
        if (IntelligentDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = IntelligentDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            IntelligentDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Nothing needs to happen before migrations for this schema.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // After migrations, removes Room's FTS sync triggers through DBUtil. No FTS table is
        // declared here.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares each table with the expected schema.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each block builds the expected TableInfo from columns, foreign keys and indices, then
        // reads the live table with TableInfo.read and compares them with equals. The first table
        // that differs ends the method.
        final HashMap<String, TableInfo.Column> _columnsAccessDevice = new HashMap<String, TableInfo.Column>(7);
        // Column arguments are name, type, not-null flag, primary-key position, default value and
        // creation source. Here access_level_id is position 2 and serial is 1, which matches
        // PRIMARY KEY(`serial`, `access_level_id`). Swapping the positions would make this table
        // fail validation.
        _columnsAccessDevice.put("access_level_id", new TableInfo.Column("access_level_id", "TEXT", true, 2, null, 1));
        _columnsAccessDevice.put("serial", new TableInfo.Column("serial", "TEXT", true, 1, null, 1));
        _columnsAccessDevice.put("model", new TableInfo.Column("model", "TEXT", false, 0, null, 1));
        _columnsAccessDevice.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsAccessDevice.put("time_zone", new TableInfo.Column("time_zone", "TEXT", false, 0, null, 1));
        _columnsAccessDevice.put("device_id", new TableInfo.Column("device_id", "TEXT", false, 0, null, 1));
        _columnsAccessDevice.put("device_public_key", new TableInfo.Column("device_public_key", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccessDevice = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysAccessDevice.add(new TableInfo.ForeignKey("access_level", "NO ACTION", "NO ACTION", Arrays.asList("access_level_id"), Arrays.asList("id")));
        // No indices are declared for any table, so each expected index set is empty. An index
        // added to the live table would break equality.
        final HashSet _indicesAccessDevice = new HashSet(0);
        final TableInfo _infoAccessDevice = new TableInfo("access_device", _columnsAccessDevice, _foreignKeysAccessDevice, _indicesAccessDevice);
        final TableInfo _existingAccessDevice = TableInfo.read(_db, "access_device");
        // On a mismatch, the message holds the table name, the entity class and both the expected
        // and the found descriptions, so a maintainer can compare them.
        if (! _infoAccessDevice.equals(_existingAccessDevice)) {
          return new RoomOpenHelper.ValidationResult(false, "access_device(com.belrevo.android.libsupremaac.db.room.IntelligentModels.AccessDevice).\n"
                  + " Expected:\n" + _infoAccessDevice + "\n"
                  + " Found:\n" + _existingAccessDevice);
        }
        final HashMap<String, TableInfo.Column> _columnsAccessSchedule = new HashMap<String, TableInfo.Column>(4);
        _columnsAccessSchedule.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAccessSchedule.put("access_level_id", new TableInfo.Column("access_level_id", "TEXT", false, 0, null, 1));
        _columnsAccessSchedule.put("day_of_week", new TableInfo.Column("day_of_week", "TEXT", false, 0, null, 1));
        _columnsAccessSchedule.put("limitation", new TableInfo.Column("limitation", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccessSchedule = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysAccessSchedule.add(new TableInfo.ForeignKey("access_level", "NO ACTION", "NO ACTION", Arrays.asList("access_level_id"), Arrays.asList("id")));
        final HashSet _indicesAccessSchedule = new HashSet(0);
        final TableInfo _infoAccessSchedule = new TableInfo("access_schedule", _columnsAccessSchedule, _foreignKeysAccessSchedule, _indicesAccessSchedule);
        final TableInfo _existingAccessSchedule = TableInfo.read(_db, "access_schedule");
        if (! _infoAccessSchedule.equals(_existingAccessSchedule)) {
          return new RoomOpenHelper.ValidationResult(false, "access_schedule(com.belrevo.android.libsupremaac.db.room.IntelligentModels.AccessSchedule).\n"
                  + " Expected:\n" + _infoAccessSchedule + "\n"
                  + " Found:\n" + _existingAccessSchedule);
        }
        final HashMap<String, TableInfo.Column> _columnsAccessScheduleTime = new HashMap<String, TableInfo.Column>(5);
        _columnsAccessScheduleTime.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAccessScheduleTime.put("access_schedule_id", new TableInfo.Column("access_schedule_id", "INTEGER", true, 0, null, 1));
        _columnsAccessScheduleTime.put("st", new TableInfo.Column("st", "TEXT", false, 0, null, 1));
        _columnsAccessScheduleTime.put("et", new TableInfo.Column("et", "TEXT", false, 0, null, 1));
        _columnsAccessScheduleTime.put("limitation", new TableInfo.Column("limitation", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccessScheduleTime = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysAccessScheduleTime.add(new TableInfo.ForeignKey("access_schedule", "NO ACTION", "NO ACTION", Arrays.asList("access_schedule_id"), Arrays.asList("id")));
        final HashSet _indicesAccessScheduleTime = new HashSet(0);
        final TableInfo _infoAccessScheduleTime = new TableInfo("access_schedule_time", _columnsAccessScheduleTime, _foreignKeysAccessScheduleTime, _indicesAccessScheduleTime);
        final TableInfo _existingAccessScheduleTime = TableInfo.read(_db, "access_schedule_time");
        if (! _infoAccessScheduleTime.equals(_existingAccessScheduleTime)) {
          return new RoomOpenHelper.ValidationResult(false, "access_schedule_time(com.belrevo.android.libsupremaac.db.room.IntelligentModels.AccessScheduleTime).\n"
                  + " Expected:\n" + _infoAccessScheduleTime + "\n"
                  + " Found:\n" + _existingAccessScheduleTime);
        }
        final HashMap<String, TableInfo.Column> _columnsAccessLevel = new HashMap<String, TableInfo.Column>(9);
        _columnsAccessLevel.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsAccessLevel.put("holiday_id", new TableInfo.Column("holiday_id", "TEXT", false, 0, null, 1));
        _columnsAccessLevel.put("last_modified_at", new TableInfo.Column("last_modified_at", "INTEGER", true, 0, null, 1));
        _columnsAccessLevel.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsAccessLevel.put("limitation", new TableInfo.Column("limitation", "INTEGER", true, 0, null, 1));
        _columnsAccessLevel.put("site_id", new TableInfo.Column("site_id", "TEXT", true, 0, null, 1));
        _columnsAccessLevel.put("component", new TableInfo.Column("component", "TEXT", false, 0, null, 1));
        // The default is stored as the text "-1" so it matches the DEFAULT -1 in the CREATE
        // statement for access_level.
        _columnsAccessLevel.put("start_date", new TableInfo.Column("start_date", "INTEGER", true, 0, "-1", 1));
        _columnsAccessLevel.put("end_date", new TableInfo.Column("end_date", "INTEGER", true, 0, "-1", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccessLevel = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysAccessLevel.add(new TableInfo.ForeignKey("holiday", "NO ACTION", "NO ACTION", Arrays.asList("holiday_id"), Arrays.asList("id")));
        final HashSet _indicesAccessLevel = new HashSet(0);
        final TableInfo _infoAccessLevel = new TableInfo("access_level", _columnsAccessLevel, _foreignKeysAccessLevel, _indicesAccessLevel);
        final TableInfo _existingAccessLevel = TableInfo.read(_db, "access_level");
        if (! _infoAccessLevel.equals(_existingAccessLevel)) {
          return new RoomOpenHelper.ValidationResult(false, "access_level(com.belrevo.android.libsupremaac.db.room.IntelligentModels.AccessLevel).\n"
                  + " Expected:\n" + _infoAccessLevel + "\n"
                  + " Found:\n" + _existingAccessLevel);
        }
        final HashMap<String, TableInfo.Column> _columnsHoliday = new HashMap<String, TableInfo.Column>(3);
        _columnsHoliday.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsHoliday.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsHoliday.put("site_id", new TableInfo.Column("site_id", "TEXT", false, 0, null, 1));
        // holiday, dst, card and ac_log declare no foreign keys, so their expected key sets are
        // empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysHoliday = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet _indicesHoliday = new HashSet(0);
        final TableInfo _infoHoliday = new TableInfo("holiday", _columnsHoliday, _foreignKeysHoliday, _indicesHoliday);
        final TableInfo _existingHoliday = TableInfo.read(_db, "holiday");
        if (! _infoHoliday.equals(_existingHoliday)) {
          return new RoomOpenHelper.ValidationResult(false, "holiday(com.belrevo.android.libsupremaac.db.room.IntelligentModels.Holiday).\n"
                  + " Expected:\n" + _infoHoliday + "\n"
                  + " Found:\n" + _existingHoliday);
        }
        final HashMap<String, TableInfo.Column> _columnsDst = new HashMap<String, TableInfo.Column>(4);
        _columnsDst.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsDst.put("time_zone", new TableInfo.Column("time_zone", "TEXT", false, 0, null, 1));
        _columnsDst.put("site_id", new TableInfo.Column("site_id", "TEXT", false, 0, null, 1));
        _columnsDst.put("dst_offset", new TableInfo.Column("dst_offset", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDst = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet _indicesDst = new HashSet(0);
        final TableInfo _infoDst = new TableInfo("dst", _columnsDst, _foreignKeysDst, _indicesDst);
        final TableInfo _existingDst = TableInfo.read(_db, "dst");
        if (! _infoDst.equals(_existingDst)) {
          return new RoomOpenHelper.ValidationResult(false, "dst(com.belrevo.android.libsupremaac.db.room.IntelligentModels.DST).\n"
                  + " Expected:\n" + _infoDst + "\n"
                  + " Found:\n" + _existingDst);
        }
        final HashMap<String, TableInfo.Column> _columnsDstTime = new HashMap<String, TableInfo.Column>(8);
        _columnsDstTime.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsDstTime.put("dst_id", new TableInfo.Column("dst_id", "TEXT", false, 0, null, 1));
        _columnsDstTime.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsDstTime.put("year", new TableInfo.Column("year", "INTEGER", true, 0, null, 1));
        _columnsDstTime.put("month", new TableInfo.Column("month", "INTEGER", true, 0, null, 1));
        _columnsDstTime.put("week", new TableInfo.Column("week", "INTEGER", true, 0, null, 1));
        _columnsDstTime.put("day_of_week", new TableInfo.Column("day_of_week", "TEXT", false, 0, null, 1));
        _columnsDstTime.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDstTime = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDstTime.add(new TableInfo.ForeignKey("dst", "NO ACTION", "NO ACTION", Arrays.asList("dst_id"), Arrays.asList("id")));
        final HashSet _indicesDstTime = new HashSet(0);
        final TableInfo _infoDstTime = new TableInfo("dst_time", _columnsDstTime, _foreignKeysDstTime, _indicesDstTime);
        final TableInfo _existingDstTime = TableInfo.read(_db, "dst_time");
        if (! _infoDstTime.equals(_existingDstTime)) {
          return new RoomOpenHelper.ValidationResult(false, "dst_time(com.belrevo.android.libsupremaac.db.room.IntelligentModels.DstTime).\n"
                  + " Expected:\n" + _infoDstTime + "\n"
                  + " Found:\n" + _existingDstTime);
        }
        final HashMap<String, TableInfo.Column> _columnsHolidayTime = new HashMap<String, TableInfo.Column>(5);
        _columnsHolidayTime.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsHolidayTime.put("holiday_id", new TableInfo.Column("holiday_id", "TEXT", false, 0, null, 1));
        _columnsHolidayTime.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsHolidayTime.put("start_date", new TableInfo.Column("start_date", "TEXT", false, 0, null, 1));
        _columnsHolidayTime.put("end_date", new TableInfo.Column("end_date", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHolidayTime = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysHolidayTime.add(new TableInfo.ForeignKey("holiday", "NO ACTION", "NO ACTION", Arrays.asList("holiday_id"), Arrays.asList("id")));
        final HashSet _indicesHolidayTime = new HashSet(0);
        final TableInfo _infoHolidayTime = new TableInfo("holiday_time", _columnsHolidayTime, _foreignKeysHolidayTime, _indicesHolidayTime);
        final TableInfo _existingHolidayTime = TableInfo.read(_db, "holiday_time");
        if (! _infoHolidayTime.equals(_existingHolidayTime)) {
          return new RoomOpenHelper.ValidationResult(false, "holiday_time(com.belrevo.android.libsupremaac.db.room.IntelligentModels.HolidayTime).\n"
                  + " Expected:\n" + _infoHolidayTime + "\n"
                  + " Found:\n" + _existingHolidayTime);
        }
        final HashMap<String, TableInfo.Column> _columnsCard = new HashMap<String, TableInfo.Column>(3);
        _columnsCard.put("site_id", new TableInfo.Column("site_id", "TEXT", true, 1, null, 1));
        _columnsCard.put("card_id", new TableInfo.Column("card_id", "TEXT", false, 0, null, 1));
        _columnsCard.put("last_modified_at", new TableInfo.Column("last_modified_at", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCard = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet _indicesCard = new HashSet(0);
        final TableInfo _infoCard = new TableInfo("card", _columnsCard, _foreignKeysCard, _indicesCard);
        final TableInfo _existingCard = TableInfo.read(_db, "card");
        if (! _infoCard.equals(_existingCard)) {
          return new RoomOpenHelper.ValidationResult(false, "card(com.belrevo.android.libsupremaac.db.room.IntelligentModels.Card).\n"
                  + " Expected:\n" + _infoCard + "\n"
                  + " Found:\n" + _existingCard);
        }
        final HashMap<String, TableInfo.Column> _columnsAcLog = new HashMap<String, TableInfo.Column>(5);
        _columnsAcLog.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAcLog.put("log", new TableInfo.Column("log", "TEXT", false, 0, null, 1));
        _columnsAcLog.put("added_at", new TableInfo.Column("added_at", "INTEGER", true, 0, null, 1));
        _columnsAcLog.put("uploaded", new TableInfo.Column("uploaded", "INTEGER", true, 0, null, 1));
        _columnsAcLog.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAcLog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet _indicesAcLog = new HashSet(0);
        final TableInfo _infoAcLog = new TableInfo("ac_log", _columnsAcLog, _foreignKeysAcLog, _indicesAcLog);
        final TableInfo _existingAcLog = TableInfo.read(_db, "ac_log");
        if (! _infoAcLog.equals(_existingAcLog)) {
          return new RoomOpenHelper.ValidationResult(false, "ac_log(com.belrevo.android.libsupremaac.db.room.models.AcLog).\n"
                  + " Expected:\n" + _infoAcLog + "\n"
                  + " Found:\n" + _existingAcLog);
        }
        final HashMap<String, TableInfo.Column> _columnsAccessFloors = new HashMap<String, TableInfo.Column>(3);
        // access_level_id has key position 1 and device_id has position 2, matching PRIMARY
        // KEY(`access_level_id`, `device_id`).
        _columnsAccessFloors.put("access_level_id", new TableInfo.Column("access_level_id", "TEXT", true, 1, null, 1));
        _columnsAccessFloors.put("device_id", new TableInfo.Column("device_id", "TEXT", true, 2, null, 1));
        _columnsAccessFloors.put("floors", new TableInfo.Column("floors", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccessFloors = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysAccessFloors.add(new TableInfo.ForeignKey("access_level", "NO ACTION", "NO ACTION", Arrays.asList("access_level_id"), Arrays.asList("id")));
        final HashSet _indicesAccessFloors = new HashSet(0);
        final TableInfo _infoAccessFloors = new TableInfo("access_floors", _columnsAccessFloors, _foreignKeysAccessFloors, _indicesAccessFloors);
        final TableInfo _existingAccessFloors = TableInfo.read(_db, "access_floors");
        if (! _infoAccessFloors.equals(_existingAccessFloors)) {
          return new RoomOpenHelper.ValidationResult(false, "access_floors(com.belrevo.android.libsupremaac.db.room.IntelligentModels.AccessFloors).\n"
                  + " Expected:\n" + _infoAccessFloors + "\n"
                  + " Found:\n" + _existingAccessFloors);
        }
        // Reached only when all eleven tables match their expected structure.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "14e589b3641f0abcf0dcae5a198b2ab9", "32511935ac51eeafa96cec011f88f0fc");
    // The helper configuration takes its context and file name from Room's DatabaseConfiguration,
    // and attaches the RoomOpenHelper so that its delegate drives create, open and migrate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context)
        .name(databaseConfiguration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration builds the concrete SQLite helper. This class does not
    // choose the implementation.
    final SupportSQLiteOpenHelper _helper = databaseConfiguration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(final Map autoMigrationSpecs) {
    // Returns an empty list because no automatic migrations are declared.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    // Returns an empty set, in line with the empty list from getAutoMigrations.
    final HashSet _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the list returned by its implementation's emptyList().
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The entries for AccessDao and LogDao come from their Impl classes, so those classes must
    // provide emptyList().
    _typeConvertersMap.put(AccessDao.class, AccessDaoImpl.emptyList());
    _typeConvertersMap.put(LogDao.class, LogDaoImpl.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public LogDao getAccessLevelDao() {
    // Fast path without a lock once the DAO exists. This relies on the volatile field.
    if (logDao != null) {
      return logDao;
    } else {
      // The lock is on the database object, shared with getAccessFloorDao. The second null check
      // stops two threads that both missed the fast path from building two instances.
      synchronized(this) {
        if(logDao == null) {
          // The DAO receives this database, so its queries run on the same helper and invalidation
          // tracker.
          logDao = new LogDaoImpl(this);
        }
        return logDao;
      }
    }
  }

  @Override
  public AccessDao getAccessFloorDao() {
    // Same double-checked pattern as getAccessLevelDao, building one AccessDaoImpl per database
    // object.
    if (accessDao != null) {
      return accessDao;
    } else {
      synchronized(this) {
        if(accessDao == null) {
          accessDao = new AccessDaoImpl(this);
        }
        return accessDao;
      }
    }
  }
}
