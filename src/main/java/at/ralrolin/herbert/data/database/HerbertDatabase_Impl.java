/*
 * Tells Room how to create, open and check the `device` table. createOpenHelper wraps a delegate
 * in a RoomOpenHelper and passes it to the configured SQLite helper factory, which calls back into
 * the delegate when the file is created, opened or migrated. The invalidation tracker watches the
 * same table so that queries observing it rerun after writes. deviceDao builds the DAO once per
 * database.
 */
package at.ralrolin.herbert.data.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import at.ralrolin.herbert.data.dao.DeviceDao;
import at.ralrolin.herbert.data.dao.DeviceDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room's implementation of HerbertDatabase: creates the `device` table from HerbertDevice's
 * columns and hands out the generated DAO.
 */
public class HerbertDatabase_Impl extends HerbertDatabase {
  /**
   * Created on first use by deviceDao; volatile for the unlocked read there.
   */
  private volatile DeviceDao _deviceDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // mac_address is the primary key and may not be null; the characteristic objects are
        // stored as BLOBs through the converters, and discovered as a non-null INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `device` (`mac_address` TEXT NOT NULL, `image_path` TEXT, `discovered` INTEGER NOT NULL, `name_characteristic` BLOB, `brightness_characteristic` BLOB, `light_characteristic` BLOB, `off_time_characteristic` BLOB, `on_time_characteristic` BLOB, `watter_level_characteristic` BLOB, `firmware_hash` TEXT, PRIMARY KEY(`mac_address`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema hash; on later opens RoomOpenHelper compares the stored value with
        // the hash passed after this delegate and refuses a file whose schema does not match.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"ec3ef4f2f0650824901c1d4acf8c5312\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `device`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored and the tracker initialised on this connection before any
        // registered callback sees it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Describes the table as the entity expects it; in each Column the boolean is the not-null
        // flag and the last number the position in the primary key, 1 for mac_address and 0 for
        // columns outside it.
        final HashMap<String, TableInfo.Column> _columnsDevice = new HashMap<String, TableInfo.Column>(10);
        _columnsDevice.put("mac_address", new TableInfo.Column("mac_address", "TEXT", true, 1));
        _columnsDevice.put("image_path", new TableInfo.Column("image_path", "TEXT", false, 0));
        _columnsDevice.put("discovered", new TableInfo.Column("discovered", "INTEGER", true, 0));
        _columnsDevice.put("name_characteristic", new TableInfo.Column("name_characteristic", "BLOB", false, 0));
        _columnsDevice.put("brightness_characteristic", new TableInfo.Column("brightness_characteristic", "BLOB", false, 0));
        _columnsDevice.put("light_characteristic", new TableInfo.Column("light_characteristic", "BLOB", false, 0));
        _columnsDevice.put("off_time_characteristic", new TableInfo.Column("off_time_characteristic", "BLOB", false, 0));
        _columnsDevice.put("on_time_characteristic", new TableInfo.Column("on_time_characteristic", "BLOB", false, 0));
        _columnsDevice.put("watter_level_characteristic", new TableInfo.Column("watter_level_characteristic", "BLOB", false, 0));
        _columnsDevice.put("firmware_hash", new TableInfo.Column("firmware_hash", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDevice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDevice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDevice = new TableInfo("device", _columnsDevice, _foreignKeysDevice, _indicesDevice);
        final TableInfo _existingDevice = TableInfo.read(_db, "device");
        // Runs after a migration: any difference from the live table, such as a changed type or
        // nullability, stops the open with both descriptions in the message.
        if (! _infoDevice.equals(_existingDevice)) {
          throw new IllegalStateException("Migration didn't properly handle device(at.ralrolin.herbert.models.HerbertDevice).\n"
                  + " Expected:\n" + _infoDevice + "\n"
                  + " Found:\n" + _existingDevice);
        }
      }
    }, "ec3ef4f2f0650824901c1d4acf8c5312", "ec3ef4f2f0650824901c1d4acf8c5312");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "device");
  }

  @Override
  public void clearAllTables() {
    // Room rejects this on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `device`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Checkpoint and VACUUM run after the transaction ends so the deleted rows also leave the
      // file; VACUUM is skipped while an outer transaction is still open, because SQLite cannot
      // vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DeviceDao deviceDao() {
    if (_deviceDao != null) {
      return _deviceDao;
    } else {
      synchronized(this) {
        if(_deviceDao == null) {
          _deviceDao = new DeviceDao_Impl(this);
        }
        return _deviceDao;
      }
    }
  }
}
