/*
 * Defines the app's Room database over five tables. createOpenHelper wires a RoomOpenHelper
 * delegate that builds the tables in a new file. After migrating an older file, it checks each
 * table's columns against the expected layout and fails the open on a mismatch. The invalidation
 * tracker watches the same five tables, so DAO flows re-query after writes. Each DAO accessor
 * builds its DAO once per database instance, and clearAllTables empties every table in one
 * transaction before compacting the file.
 */
package com.telrobex.bookkeeping.data.local;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.telrobex.bookkeeping.data.local.dao.AppSettingsDao;
import com.telrobex.bookkeeping.data.local.dao.AppSettingsDao_Impl;
import com.telrobex.bookkeeping.data.local.dao.CloudMigrationDao;
import com.telrobex.bookkeeping.data.local.dao.CloudMigrationDao_Impl;
import com.telrobex.bookkeeping.data.local.dao.EggCategoryDao;
import com.telrobex.bookkeeping.data.local.dao.EggCategoryDao_Impl;
import com.telrobex.bookkeeping.data.local.dao.HenHouseDao;
import com.telrobex.bookkeeping.data.local.dao.HenHouseDao_Impl;
import com.telrobex.bookkeeping.data.local.dao.RecordDao;
import com.telrobex.bookkeeping.data.local.dao.RecordDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The database at version 5, written by hand in the form Room generates for AppDatabase; Room's
 * builder loads it by name. The CREATE statements and the schema check follow the entities, so an
 * entity change needs the same change here, a version bump and a migration.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Written into room_master_table by createAllTables and handed to RoomOpenHelper as both the
  // identity and the legacy hash. On open, a file whose stored value differs from this one is
  // refused.
  private static final String IDENTITY_HASH = "5e1f0c2a9d7b4c83a6f2e1d0b9c8a7f5";

  // All five DAO fields are volatile so that the lock-free null check in each accessor sees a DAO
  // that another thread fully built inside the synchronized block.
  private volatile HenHouseDao _henHouseDao;

  private volatile RecordDao _recordDao;

  private volatile AppSettingsDao _appSettingsDao;

  private volatile EggCategoryDao _eggCategoryDao;

  private volatile CloudMigrationDao _cloudMigrationDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // 5 is the version files are opened at. An older file runs the builder's migrations between
    // onPreMigrate and onPostMigrate, and then onValidateSchema runs.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Runs for a file with no schema yet, and IF NOT EXISTS leaves existing tables alone.
        // Columns without NOT NULL, such as amountMinor in records, are the nullable ones and must
        // carry notNull 0 in onValidateSchema's table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `hen_houses` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `breed` TEXT NOT NULL, `eggCategory` TEXT NOT NULL, `stockCount` INTEGER NOT NULL, `createdAtMillis` INTEGER NOT NULL, `updatedAtMillis` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `records` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `dateEpochDay` INTEGER NOT NULL, `amountMinor` INTEGER, `henHouseId` TEXT, `eggCategory` TEXT, `sellUnit` TEXT, `quantity` REAL, `unitPriceMinor` INTEGER, `settlement` TEXT, `customerName` TEXT, `creditPaidMinor` INTEGER NOT NULL, `parentRecordId` TEXT, `feedType` TEXT, `itemName` TEXT, `flockChangeType` TEXT, `flockQuantity` INTEGER, `remark` TEXT, `createdAtMillis` INTEGER NOT NULL, `updatedAtMillis` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `app_settings` (`id` INTEGER NOT NULL, `eggsPerBox` INTEGER NOT NULL, `eggsPerJin` INTEGER NOT NULL, `demoSeeded` INTEGER NOT NULL, `onboardingComplete` INTEGER NOT NULL, `updatedAtMillis` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `egg_categories` (`id` TEXT NOT NULL, `label` TEXT NOT NULL, `isBuiltIn` INTEGER NOT NULL, `eggsPerBox` INTEGER NOT NULL, `eggsPerJin` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `cloud_migrations` (`scopeKey` TEXT NOT NULL, `batchUid` TEXT NOT NULL, `completed` INTEGER NOT NULL, PRIMARY KEY(`scopeKey`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps a single row, so a repeat call overwrites the
        // stored hash instead of adding another.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Room calls this when it rebuilds the file instead of migrating it. room_master_table is
        // kept, and createAllTables recreates the five tables afterwards.
        db.execSQL("DROP TABLE IF EXISTS `hen_houses`");
        db.execSQL("DROP TABLE IF EXISTS `records`");
        db.execSQL("DROP TABLE IF EXISTS `app_settings`");
        db.execSQL("DROP TABLE IF EXISTS `egg_categories`");
        db.execSQL("DROP TABLE IF EXISTS `cloud_migrations`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set first so that the invalidation tracker, and then the callbacks, work on
        // the connection that was just opened.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Runs after migrations: each table read back from the file must match its entity.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Each row is a table name followed by its columns as name:type:notNull, with a fourth
        // part for the primary-key position. "id:TEXT:1:1" is a NOT NULL TEXT key column at
        // position 1, while "remark:TEXT:0" is nullable and, having no fourth part, gets position
        // 0.
        final String[][] _tables = {
          {"hen_houses", "id:TEXT:1:1", "name:TEXT:1", "breed:TEXT:1", "eggCategory:TEXT:1", "stockCount:INTEGER:1", "createdAtMillis:INTEGER:1", "updatedAtMillis:INTEGER:1"},
          {"records", "id:TEXT:1:1", "type:TEXT:1", "dateEpochDay:INTEGER:1", "amountMinor:INTEGER:0", "henHouseId:TEXT:0", "eggCategory:TEXT:0", "sellUnit:TEXT:0", "quantity:REAL:0", "unitPriceMinor:INTEGER:0", "settlement:TEXT:0", "customerName:TEXT:0", "creditPaidMinor:INTEGER:1", "parentRecordId:TEXT:0", "feedType:TEXT:0", "itemName:TEXT:0", "flockChangeType:TEXT:0", "flockQuantity:INTEGER:0", "remark:TEXT:0", "createdAtMillis:INTEGER:1", "updatedAtMillis:INTEGER:1"},
          {"app_settings", "id:INTEGER:1:1", "eggsPerBox:INTEGER:1", "eggsPerJin:INTEGER:1", "demoSeeded:INTEGER:1", "onboardingComplete:INTEGER:1", "updatedAtMillis:INTEGER:1"},
          {"egg_categories", "id:TEXT:1:1", "label:TEXT:1", "isBuiltIn:INTEGER:1", "eggsPerBox:INTEGER:1", "eggsPerJin:INTEGER:1"},
          {"cloud_migrations", "scopeKey:TEXT:1:1", "batchUid:TEXT:1", "completed:INTEGER:1"},
        };
        for (String[] _table : _tables) {
          final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(_table.length - 1);
          for (int _i = 1; _i < _table.length; _i++) {
            final String[] _spec = _table[_i].split(":");
            final int _primaryKeyPosition = _spec.length > 3 ? Integer.parseInt(_spec[3]) : 0;
            // Compared with the file's column by name, type affinity, nullability and primary-key
            // position.
            _columns.put(_spec[0], new TableInfo.Column(_spec[0], _spec[1], _spec[2].equals("1"), _primaryKeyPosition, null, TableInfo.CREATED_FROM_ENTITY));
          }
          // The expected table has no foreign keys or indexes, so a file table that has either one
          // fails validation.
          final TableInfo _info = new TableInfo(_table[0], _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
          // A table absent from the file reads back with no columns and so fails the comparison.
          final TableInfo _existing = TableInfo.read(db, _table[0]);
          if (!_info.equals(_existing)) {
            // The first mismatch ends the check, and Room fails the open with this text, which
            // shows the expected and found layouts.
            return new RoomOpenHelper.ValidationResult(false, _table[0] + "(com.telrobex.bookkeeping.data.local.entity).\n"
                    + " Expected:\n" + _info + "\n"
                    + " Found:\n" + _existing);
          }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // The name and factory come from the builder, so the file opened here is the egg_farm.db named
    // in DatabaseModule.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these names can be observed. RecordDao_Impl's flows watch records, which must stay
    // listed for those flows to re-run after writes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "hen_houses", "records", "app_settings", "egg_categories", "cloud_migrations");
  }

  @Override
  public void clearAllTables() {
    // Room throws here on the main thread unless main-thread queries were allowed on the builder.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five DELETEs share one transaction. If one fails, setTransactionSuccessful is skipped
      // and endTransaction rolls them all back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `hen_houses`");
      _db.execSQL("DELETE FROM `records`");
      _db.execSQL("DELETE FROM `app_settings`");
      _db.execSQL("DELETE FROM `egg_categories`");
      _db.execSQL("DELETE FROM `cloud_migrations`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // These steps run after the transaction ends, whether it committed or rolled back. A full
      // WAL checkpoint moves pending pages into the main file, and then VACUUM shrinks it. VACUUM
      // cannot run inside a transaction, so it is skipped while a caller's outer transaction is
      // still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation declares, for Room to
    // check against the converters given to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(HenHouseDao.class, HenHouseDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RecordDao.class, RecordDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AppSettingsDao.class, AppSettingsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EggCategoryDao.class, EggCategoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CloudMigrationDao.class, CloudMigrationDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // There are no auto-migrations, so upgrades come from the migrations added in DatabaseModule.
    return new ArrayList<Migration>();
  }

  @Override
  public HenHouseDao henHouseDao() {
    // This is the lock-free path once the DAO exists. The re-check inside the lock stops two
    // threads that both saw null from building two DAOs. All five accessors lock on the database
    // itself, so first-time creation is serialized across them.
    if (_henHouseDao != null) {
      return _henHouseDao;
    }
    synchronized (this) {
      if (_henHouseDao == null) {
        _henHouseDao = new HenHouseDao_Impl(this);
      }
      return _henHouseDao;
    }
  }

  @Override
  public RecordDao recordDao() {
    if (_recordDao != null) {
      return _recordDao;
    }
    synchronized (this) {
      if (_recordDao == null) {
        _recordDao = new RecordDao_Impl(this);
      }
      return _recordDao;
    }
  }

  @Override
  public AppSettingsDao appSettingsDao() {
    if (_appSettingsDao != null) {
      return _appSettingsDao;
    }
    synchronized (this) {
      if (_appSettingsDao == null) {
        _appSettingsDao = new AppSettingsDao_Impl(this);
      }
      return _appSettingsDao;
    }
  }

  @Override
  public EggCategoryDao eggCategoryDao() {
    if (_eggCategoryDao != null) {
      return _eggCategoryDao;
    }
    synchronized (this) {
      if (_eggCategoryDao == null) {
        _eggCategoryDao = new EggCategoryDao_Impl(this);
      }
      return _eggCategoryDao;
    }
  }

  @Override
  public CloudMigrationDao cloudMigrationDao() {
    if (_cloudMigrationDao != null) {
      return _cloudMigrationDao;
    }
    synchronized (this) {
      if (_cloudMigrationDao == null) {
        _cloudMigrationDao = new CloudMigrationDao_Impl(this);
      }
      return _cloudMigrationDao;
    }
  }
}
