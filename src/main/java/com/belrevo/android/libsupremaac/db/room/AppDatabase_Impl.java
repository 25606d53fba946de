/*
 * Implements the database declared in AppDatabase for schema version 5. It creates and drops the
 * four tables, checks on every open that each table matches the expected columns and keys, empties
 * all tables, registers them for change tracking, and hands out one lazily created DAO per type.
 * createOpenHelper wraps these steps in a RoomOpenHelper. On open, Room creates the tables for a
 * new file or runs the AppDatabase migrations for an older one, then validates the schema and
 * finally calls onOpen. The identity hash stored in room_master_table is compared with the one
 * given to the helper, and a mismatch stops the open.
 */
package com.belrevo.android.libsupremaac.db.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;

import androidx.room.migration.Migration;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.storage.BugReportDao;
import app.storage.BugReportDaoImpl;
import storage.CardTemplateDao;
import storage.CardTemplateDaoImpl;
import app.storage.ConfigDao;
import storage.ConfigDaoImpl;
import app.storage.EncryptedDataDao;
import app.storage.EncryptedDataDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile, so the unlocked read in the accessor sees a reference that another thread assigned.
  public volatile CardTemplateDao encryptedDataDao;

  public volatile EncryptedDataDao cardTemplateDao;

  public volatile ConfigDao timestampDataDao;

  public volatile BugReportDao bugReportDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // 5 is the schema version; an older file is brought up to it through the migrations registered
    // in AppDatabase.
    final RoomOpenHelper _openDelegate = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ac_encrypted_datas` (`site_id` TEXT NOT NULL, `data_type` INTEGER NOT NULL, `encryptedData` TEXT, PRIMARY KEY(`site_id`, `data_type`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `card_templates` (`card_id` TEXT NOT NULL, `template` TEXT, PRIMARY KEY(`card_id`))");
        // The last three columns are the ones migrations 1→2, 3→4 and 4→5 add, so a fresh file and
        // an upgraded file end up with the same six columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ac_timestamp_data` (`site_id` TEXT NOT NULL, `card_timestamp` INTEGER NOT NULL, `template_timestamp` INTEGER NOT NULL, `site_timestamp` INTEGER NOT NULL, `user_template_timestamp` INTEGER NOT NULL, `config_timestamp` INTEGER NOT NULL, PRIMARY KEY(`site_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ac_bug_report` (`type` INTEGER NOT NULL, `site_id` TEXT NOT NULL, `log` TEXT, PRIMARY KEY(`type`, `site_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row, so reopening or recreating never stores more
        // than one hash.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'aa89781265ae648ab91ee829bcb3223b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs for a destructive rebuild; registered callbacks are told afterwards, so they see
        // the tables already gone.
        _db.execSQL("DROP TABLE IF EXISTS `ac_encrypted_datas`");
        _db.execSQL("DROP TABLE IF EXISTS `card_templates`");
        _db.execSQL("DROP TABLE IF EXISTS `ac_timestamp_data`");
        _db.execSQL("DROP TABLE IF EXISTS `ac_bug_report`");
        // The callback list is null when no callbacks were registered, so it is checked before
        // looping.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored before the invalidation tracker is initialised, because the
        // tracker works through it.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // After migrations, any leftover full-text-search sync triggers are removed; none of the
        // four tables here are created as FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsAcEncryptedDatas = new HashMap<String, TableInfo.Column>(3);
        // Column arguments are name, type, not-null flag, position in the primary key, default
        // value and origin. Positions 1 and 2 give PRIMARY KEY(site_id, data_type), and 0 means
        // the column is not part of the key.
        _columnsAcEncryptedDatas.put("site_id", new TableInfo.Column("site_id", "TEXT", true, 1, null, 1));
        _columnsAcEncryptedDatas.put("data_type", new TableInfo.Column("data_type", "INTEGER", true, 2, null, 1));
        _columnsAcEncryptedDatas.put("encryptedData", new TableInfo.Column("encryptedData", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysAcEncryptedDatas = new HashSet(0);
        final HashSet _indicesAcEncryptedDatas = new HashSet(0);
        final TableInfo _infoAcEncryptedDatas = new TableInfo("ac_encrypted_datas", _columnsAcEncryptedDatas, _foreignKeysAcEncryptedDatas, _indicesAcEncryptedDatas);
        final TableInfo _existingAcEncryptedDatas = TableInfo.read(_db, "ac_encrypted_datas");
        // A mismatch returns a failure that lists the expected and found shapes, and the open
        // helper then refuses the database instead of using a table with a different shape.
        if (!_infoAcEncryptedDatas.equals(_existingAcEncryptedDatas)) {
          return new RoomOpenHelper.ValidationResult(false, "ac_encrypted_datas(com.belrevo.android.libsupremaac.db.room.models.AcEncryptedData).\n"
                  + " Expected:\n" + _infoAcEncryptedDatas + "\n"
                  + " Found:\n" + _existingAcEncryptedDatas);
        }
        final HashMap<String, TableInfo.Column> _columnsCardTemplates = new HashMap<String, TableInfo.Column>(2);
        _columnsCardTemplates.put("card_id", new TableInfo.Column("card_id", "TEXT", true, 1, null, 1));
        _columnsCardTemplates.put("template", new TableInfo.Column("template", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysCardTemplates = new HashSet(0);
        final HashSet _indicesCardTemplates = new HashSet(0);
        final TableInfo _infoCardTemplates = new TableInfo("card_templates", _columnsCardTemplates, _foreignKeysCardTemplates, _indicesCardTemplates);
        final TableInfo _existingCardTemplates = TableInfo.read(_db, "card_templates");
        if (!_infoCardTemplates.equals(_existingCardTemplates)) {
          return new RoomOpenHelper.ValidationResult(false, "card_templates(com.belrevo.android.libsupremaac.db.room.models.AcCardTemplate).\n"
                  + " Expected:\n" + _infoCardTemplates + "\n"
                  + " Found:\n" + _existingCardTemplates);
        }
        final HashMap<String, TableInfo.Column> _columnsAcTimestampData = new HashMap<String, TableInfo.Column>(6);
        _columnsAcTimestampData.put("site_id", new TableInfo.Column("site_id", "TEXT", true, 1, null, 1));
        // These four timestamps are not-null, which the NOT NULL clauses in the AppDatabase
        // migrations have to match; an upgraded file with nullable columns would fail this check.
        _columnsAcTimestampData.put("card_timestamp", new TableInfo.Column("card_timestamp", "INTEGER", true, 0, null, 1));
        _columnsAcTimestampData.put("template_timestamp", new TableInfo.Column("template_timestamp", "INTEGER", true, 0, null, 1));
        _columnsAcTimestampData.put("site_timestamp", new TableInfo.Column("site_timestamp", "INTEGER", true, 0, null, 1));
        _columnsAcTimestampData.put("user_template_timestamp", new TableInfo.Column("user_template_timestamp", "INTEGER", true, 0, null, 1));
        _columnsAcTimestampData.put("config_timestamp", new TableInfo.Column("config_timestamp", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysAcTimestampData = new HashSet(0);
        final HashSet _indicesAcTimestampData = new HashSet(0);
        final TableInfo _infoAcTimestampData = new TableInfo("ac_timestamp_data", _columnsAcTimestampData, _foreignKeysAcTimestampData, _indicesAcTimestampData);
        final TableInfo _existingAcTimestampData = TableInfo.read(_db, "ac_timestamp_data");
        if (!_infoAcTimestampData.equals(_existingAcTimestampData)) {
          return new RoomOpenHelper.ValidationResult(false, "ac_timestamp_data(com.belrevo.android.libsupremaac.db.room.models.AcTimeStampData).\n"
                  + " Expected:\n" + _infoAcTimestampData + "\n"
                  + " Found:\n" + _existingAcTimestampData);
        }
        final HashMap<String, TableInfo.Column> _columnsAcBugReport = new HashMap<String, TableInfo.Column>(3);
        // Key order is type first, then site_id, matching PRIMARY KEY('type', 'site_id') in the
        // 2→3 migration.
        _columnsAcBugReport.put("type", new TableInfo.Column("type", "INTEGER", true, 1, null, 1));
        _columnsAcBugReport.put("site_id", new TableInfo.Column("site_id", "TEXT", true, 2, null, 1));
        _columnsAcBugReport.put("log", new TableInfo.Column("log", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysAcBugReport = new HashSet(0);
        final HashSet _indicesAcBugReport = new HashSet(0);
        final TableInfo _infoAcBugReport = new TableInfo("ac_bug_report", _columnsAcBugReport, _foreignKeysAcBugReport, _indicesAcBugReport);
        final TableInfo _existingAcBugReport = TableInfo.read(_db, "ac_bug_report");
        if (!_infoAcBugReport.equals(_existingAcBugReport)) {
          return new RoomOpenHelper.ValidationResult(false, "ac_bug_report(com.belrevo.android.libsupremaac.db.room.models.AcBugReport).\n"
                  + " Expected:\n" + _infoAcBugReport + "\n"
                  + " Found:\n" + _existingAcBugReport);
        }
        // Success only when all four tables matched; each table returns early on the first
        // difference.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "aa89781265ae648ab91ee829bcb3223b", "f58c67068b7e4c8a1d5bd4c666671250");
    // The helper gets the file name and the callback above, and the configured factory supplies
    // the SQLite implementation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openDelegate)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Opens the file if needed, which also runs any pending creation, migration and validation.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // One transaction for all four deletes: if any of them throws, setTransactionSuccessful is
      // skipped, and endTransaction in finally rolls every table back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ac_encrypted_datas`");
      _db.execSQL("DELETE FROM `card_templates`");
      _db.execSQL("DELETE FROM `ac_timestamp_data`");
      _db.execSQL("DELETE FROM `ac_bug_report`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views exist here, so only the four listed table names are watched for
    // changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ac_encrypted_datas","card_templates","ac_timestamp_data","ac_bug_report");
  }

  @Override
  public List<Migration> getAutoMigrations(Map autoMigrationSpecs) {
    // No automatic migrations; upgrades rely only on the ones added in AppDatabase.getInstance.
    return Arrays.asList();
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    final HashSet _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the type converters it needs, taking each list from its
    // implementation class.
    final HashMap<Class<?>, List<Class<?>>> _result = new HashMap<Class<?>, List<Class<?>>>();
    _result.put(CardTemplateDao.class, CardTemplateDaoImpl.emptyList());
    _result.put(ConfigDao.class, ConfigDaoImpl.emptyList());
    _result.put(BugReportDao.class, BugReportDaoImpl.emptyList());
    _result.put(EncryptedDataDao.class, EncryptedDataDaoImpl.emptyList());
    return _result;
  }

  @Override
  public CardTemplateDao encryptedDataDao() {
    // The first check skips the lock once the DAO exists; the second, inside the lock, stops two
    // threads that both saw null from building two objects.
    if (encryptedDataDao != null) {
      return encryptedDataDao;
    } else {
      synchronized(this) {
        if(encryptedDataDao == null) {
          // encryptedDataDao() builds a CardTemplateDaoImpl, matching its declared CardTemplateDao
          // return type.
          encryptedDataDao = new CardTemplateDaoImpl(this);
        }
        return encryptedDataDao;
      }
    }
  }

  @Override
  public EncryptedDataDao cardTemplateDao() {
    if (cardTemplateDao != null) {
      return cardTemplateDao;
    } else {
      synchronized(this) {
        if(cardTemplateDao == null) {
          // Same double-checked pattern: cardTemplateDao() builds one EncryptedDataDaoImpl for its
          // EncryptedDataDao return type.
          cardTemplateDao = new EncryptedDataDaoImpl(this);
        }
        return cardTemplateDao;
      }
    }
  }

  @Override
  public ConfigDao timestampDataDao() {
    if (timestampDataDao != null) {
      return timestampDataDao;
    } else {
      synchronized(this) {
        if(timestampDataDao == null) {
          // timestampDataDao() builds one ConfigDaoImpl under the same lock as the other
          // accessors.
          timestampDataDao = new ConfigDaoImpl(this);
        }
        return timestampDataDao;
      }
    }
  }

  @Override
  public BugReportDao bugReportDao() {
    if (bugReportDao != null) {
      return bugReportDao;
    } else {
      synchronized(this) {
        if(bugReportDao == null) {
          // One BugReportDaoImpl is built and then reused by every later call.
          bugReportDao = new BugReportDaoImpl(this);
        }
        return bugReportDao;
      }
    }
  }
}
