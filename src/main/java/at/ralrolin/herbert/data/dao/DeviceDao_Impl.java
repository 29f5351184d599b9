/*
 * Stores and loads HerbertDevice rows in the Room `device` table, and implements DeviceDao over
 * one RoomDatabase. Writes go through an insert adapter, an update adapter keyed on mac_address,
 * and two shared UPDATE statements that set the discovered flag. Each write runs inside its own
 * transaction on __db. Reads return LiveData that runs the query again whenever the invalidation
 * tracker reports a change to `device`. A device spans ten columns: six characteristic objects
 * become BLOBs through their converters on write and are rebuilt from BLOBs on read, and booleans
 * are stored as 0 or 1.
 */
package at.ralrolin.herbert.data.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import android.support.annotation.NonNull;

import at.ralrolin.herbert.data.converter.BrightnessCharacteristicConverter;
import at.ralrolin.herbert.data.converter.LightCharacteristicConverter;
import at.ralrolin.herbert.data.converter.NameCharacteristicConverter;
import at.ralrolin.herbert.data.converter.OffTimeCharacteristicConverter;
import at.ralrolin.herbert.data.converter.OnTimeCharacteristicConverter;
import at.ralrolin.herbert.data.converter.WaterLevelCharacteristicConverter;
import at.ralrolin.herbert.models.BrightnessCharacteristic;
import at.ralrolin.herbert.models.HerbertDevice;
import at.ralrolin.herbert.models.LightModeCharacteristic;
import at.ralrolin.herbert.models.NameCharacteristic;
import at.ralrolin.herbert.models.OffTimeCharacteristic;
import at.ralrolin.herbert.models.OnTimeCharacteristic;
import at.ralrolin.herbert.models.WaterLevelCharacteristic;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DeviceDao_Impl implements DeviceDao {
  /**
   * The one database behind every adapter, shared statement and query here; its invalidation
   * tracker is what makes the LiveData reads refresh.
   */
  private final RoomDatabase __db;

  /**
   * Adapter behind insert(); it owns the INSERT text and the binding of one device to its ten
   * placeholders.
   */
  private final EntityInsertionAdapter __insertionAdapterOfHerbertDevice;

  /**
   * Adapter behind update(); handle() runs the UPDATE for one device and returns how many rows
   * changed.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfHerbertDevice;

  /**
   * Reusable statement that sets the discovered flag for the rows whose mac_address matches a
   * pattern; it is borrowed with acquire() and must be given back with release().
   */
  private final SharedSQLiteStatement __preparedStmtOfSetAvailability;

  /**
   * Reusable statement that sets the discovered flag on every row; it follows the same
   * acquire/release rule as the statement above.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetAvailability_1;

  public DeviceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds a device by position, so the order of the bind calls must match the column list in
    // createQuery exactly, or values land in the wrong columns.
    this.__insertionAdapterOfHerbertDevice = new EntityInsertionAdapter<HerbertDevice>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes SQLite skip a row that breaks a constraint instead of throwing, so
        // inserting an existing device leaves the stored row unchanged. Placeholders 1 to 10
        // follow the column order listed here.
        return "INSERT OR IGNORE INTO `device`(`mac_address`,`image_path`,`discovered`,`name_characteristic`,`brightness_characteristic`,`light_characteristic`,`off_time_characteristic`,`on_time_characteristic`,`watter_level_characteristic`,`firmware_hash`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HerbertDevice value) {
        // Nulls are bound with bindNull because Android's bindString rejects a null value.
        if (value.getMac() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMac());
        }
        if (value.getPhotoUri() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPhotoUri());
        }
        final int _tmp;
        // The flag is stored as the integer 1 or 0; getAllDiscovered filters on exactly 1, and the
        // readers treat any non-zero value as true.
        _tmp = value.isDiscovered() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final byte[] _tmp_1;
        // Each characteristic is serialised by its own converter, and a null result is stored as
        // SQL NULL rather than as an empty BLOB.
        _tmp_1 = NameCharacteristicConverter.toBytes(value.getNameCharacteristic());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindBlob(4, _tmp_1);
        }
        final byte[] _tmp_2;
        _tmp_2 = BrightnessCharacteristicConverter.toBytes(value.getBrightnessCharacteristic());
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindBlob(5, _tmp_2);
        }
        final byte[] _tmp_3;
        _tmp_3 = LightCharacteristicConverter.toBytes(value.getLightCharacteristic());
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindBlob(6, _tmp_3);
        }
        final byte[] _tmp_4;
        _tmp_4 = OffTimeCharacteristicConverter.toBytes(value.getOffTimeCharacteristic());
        if (_tmp_4 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindBlob(7, _tmp_4);
        }
        final byte[] _tmp_5;
        _tmp_5 = OnTimeCharacteristicConverter.toBytes(value.getOnTimeCharacteristic());
        if (_tmp_5 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindBlob(8, _tmp_5);
        }
        final byte[] _tmp_6;
        _tmp_6 = WaterLevelCharacteristicConverter.toBytes(value.getWaterLevelCharacteristic());
        if (_tmp_6 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindBlob(9, _tmp_6);
        }
        // The firmware hash is stored as plain text, with the same null handling as the MAC and
        // the photo path.
        if (value.getFirmwareHash() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFirmwareHash());
        }
      }
    };
    // Binds ten SET values and then the key, so it touches only the row whose stored mac_address
    // equals the device's current MAC.
    this.__updateAdapterOfHerbertDevice = new EntityDeletionOrUpdateAdapter<HerbertDevice>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 10 mirror the insert order and placeholder 11 is the WHERE key.
        // Because the key and the new mac_address come from the same getter, this UPDATE can never
        // move a row to a new MAC. OR ABORT throws on a constraint violation and undoes that
        // statement.
        return "UPDATE OR ABORT `device` SET `mac_address` = ?,`image_path` = ?,`discovered` = ?,`name_characteristic` = ?,`brightness_characteristic` = ?,`light_characteristic` = ?,`off_time_characteristic` = ?,`on_time_characteristic` = ?,`watter_level_characteristic` = ?,`firmware_hash` = ? WHERE `mac_address` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HerbertDevice value) {
        if (value.getMac() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMac());
        }
        if (value.getPhotoUri() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPhotoUri());
        }
        final int _tmp;
        _tmp = value.isDiscovered() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final byte[] _tmp_1;
        _tmp_1 = NameCharacteristicConverter.toBytes(value.getNameCharacteristic());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindBlob(4, _tmp_1);
        }
        final byte[] _tmp_2;
        _tmp_2 = BrightnessCharacteristicConverter.toBytes(value.getBrightnessCharacteristic());
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindBlob(5, _tmp_2);
        }
        final byte[] _tmp_3;
        _tmp_3 = LightCharacteristicConverter.toBytes(value.getLightCharacteristic());
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindBlob(6, _tmp_3);
        }
        final byte[] _tmp_4;
        _tmp_4 = OffTimeCharacteristicConverter.toBytes(value.getOffTimeCharacteristic());
        if (_tmp_4 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindBlob(7, _tmp_4);
        }
        final byte[] _tmp_5;
        _tmp_5 = OnTimeCharacteristicConverter.toBytes(value.getOnTimeCharacteristic());
        if (_tmp_5 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindBlob(8, _tmp_5);
        }
        final byte[] _tmp_6;
        _tmp_6 = WaterLevelCharacteristicConverter.toBytes(value.getWaterLevelCharacteristic());
        if (_tmp_6 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindBlob(9, _tmp_6);
        }
        if (value.getFirmwareHash() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFirmwareHash());
        }
        // For a device with MAC "AA:BB", "AA:BB" is bound at both 1 and 11. With a null MAC,
        // `mac_address = NULL` is never true in SQL, so no row is updated and handle returns 0.
        if (value.getMac() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMac());
        }
      }
    };
    // LIKE is not plain equality: in SQLite it ignores ASCII case by default, and any '%' or '_'
    // in the argument acts as a wildcard. A MAC in lower case therefore still matches one stored
    // in upper case.
    this.__preparedStmtOfSetAvailability = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "UPDATE device SET discovered = ? WHERE mac_address LIKE ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetAvailability_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause this writes the flag on every row of the table.
        String _query = "UPDATE device SET discovered = ?";
        return _query;
      }
    };
  }

  /**
   * setTransactionSuccessful is called only after the insert returns. If insertAndReturnId throws,
   * endTransaction rolls back and the exception reaches the caller. The returned id follows
   * Android's insert contract, which gives -1 when no row was written, for example when OR IGNORE
   * skipped a duplicate.
   */
  @Override
  public long insert(HerbertDevice device) {
    long _result;
    __db.beginTransaction();
    try {
      _result = __insertionAdapterOfHerbertDevice.insertAndReturnId(device);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _result;
  }

  /**
   * Returns the number of rows that matched the MAC key: 0 when the device is not stored, so the
   * update does not create a missing row. Nothing is committed if handle throws.
   */
  @Override
  public int update(HerbertDevice device) {
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfHerbertDevice.handle(device);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _total;
  }

  /**
   * The statement is taken from the shared pool before the transaction starts. It is released in
   * finally after endTransaction, so it goes back to the pool even when binding or execution
   * fails. The result is the number of rows whose discovered flag was written.
   */
  @Override
  public long setAvailability(String mac, boolean isDiscovered) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetAvailability.acquire();
    __db.beginTransaction();
    long _result;
    try {
      int _argIndex = 1;
      final int _tmp;
      _tmp = isDiscovered ? 1 : 0;
      // The flag is bound at placeholder 1 and the MAC pattern at placeholder 2, matching their
      // order in the SQL text.
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      // A null MAC binds SQL NULL, and `LIKE NULL` never matches, so nothing is changed and the
      // method returns 0.
      if (mac == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, mac);
      }
      // executeUpdateDelete counts every matched row, including rows that already held the same
      // value. For example, two rows matching "aa:bb" give 2 even if both were already discovered.
      _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetAvailability.release(_stmt);
    }
    return _result;
  }

  /**
   * Uses the same acquire, bind, execute and release order as the single-device variant, but the
   * statement has only one placeholder. It returns the total number of rows in the table, because
   * every row matches.
   */
  @Override
  public long setAvailability(boolean isDiscovered) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetAvailability_1.acquire();
    __db.beginTransaction();
    long _result;
    try {
      int _argIndex = 1;
      final long _tmp;
      _tmp = isDiscovered ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetAvailability_1.release(_stmt);
    }
    return _result;
  }

  /**
   * The query is built once, when the method is called, and each later compute() reuses it. It
   * goes back to the pool only in finalize, when the ComputableLiveData is garbage-collected.
   * compute() runs on ComputableLiveData's background executor, not on the caller's thread.
   */
  @Override
  public LiveData<List<HerbertDevice>> getAll() {
    final String _sql = "SELECT * FROM device";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<HerbertDevice>>() {
      // This field holds the observer strongly. The tracker keeps only a weak reference, so
      // without this field the observer could be collected and the LiveData would stop refreshing.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<HerbertDevice> compute() {
        // The observer is registered on the first compute() and not in the constructor. Every
        // later run reuses it, so each LiveData registers exactly one observer.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("device") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any write to `device` through this database marks the data stale.
              // ComputableLiveData then runs compute() again while the LiveData has active
              // observers.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The cursor is closed in finally, so a converter exception during mapping does not leave
        // it open.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Columns are found by name because the query is SELECT *. A column missing from the
          // table makes getColumnIndexOrThrow throw IllegalArgumentException.
          final int _cursorIndexOfMac = _cursor.getColumnIndexOrThrow("mac_address");
          final int _cursorIndexOfPhotoUri = _cursor.getColumnIndexOrThrow("image_path");
          final int _cursorIndexOfDiscovered = _cursor.getColumnIndexOrThrow("discovered");
          final int _cursorIndexOfNameCharacteristic = _cursor.getColumnIndexOrThrow("name_characteristic");
          final int _cursorIndexOfBrightnessCharacteristic = _cursor.getColumnIndexOrThrow("brightness_characteristic");
          final int _cursorIndexOfLightCharacteristic = _cursor.getColumnIndexOrThrow("light_characteristic");
          final int _cursorIndexOfOffTimeCharacteristic = _cursor.getColumnIndexOrThrow("off_time_characteristic");
          final int _cursorIndexOfOnTimeCharacteristic = _cursor.getColumnIndexOrThrow("on_time_characteristic");
          final int _cursorIndexOfWaterLevelCharacteristic = _cursor.getColumnIndexOrThrow("watter_level_characteristic");
          final int _cursorIndexOfFirmwareHash = _cursor.getColumnIndexOrThrow("firmware_hash");
          // The list is sized from the row count. An empty table produces an empty list, never
          // null.
          final List<HerbertDevice> _result = new ArrayList<HerbertDevice>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HerbertDevice _item;
            _item = new HerbertDevice();
            final String _tmpMac;
            _tmpMac = _cursor.getString(_cursorIndexOfMac);
            _item.setMac(_tmpMac);
            final String _tmpPhotoUri;
            _tmpPhotoUri = _cursor.getString(_cursorIndexOfPhotoUri);
            _item.setPhotoUri(_tmpPhotoUri);
            final boolean _tmpDiscovered;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDiscovered);
            // Any non-zero stored integer reads as true, so a stored 2 would also count as
            // discovered.
            _tmpDiscovered = _tmp != 0;
            _item.setDiscovered(_tmpDiscovered);
            final NameCharacteristic _tmpNameCharacteristic;
            // A NULL column comes back from getBlob as null, and that null is handed straight to
            // the converter.
            _tmpNameCharacteristic = NameCharacteristicConverter.toCharacteristic(_cursor.getBlob(_cursorIndexOfNameCharacteristic));
            _item.setNameCharacteristic(_tmpNameCharacteristic);
            final BrightnessCharacteristic _tmpBrightnessCharacteristic;
            _tmpBrightnessCharacteristic = BrightnessCharacteristicConverter.toCharacteristic(_cursor.getBlob(_cursorIndexOfBrightnessCharacteristic));
            _item.setBrightnessCharacteristic(_tmpBrightnessCharacteristic);
            final LightModeCharacteristic _tmpLightCharacteristic;
            _tmpLightCharacteristic = LightCharacteristicConverter.toCharacteristic(_cursor.getBlob(_cursorIndexOfLightCharacteristic));
            _item.setLightCharacteristic(_tmpLightCharacteristic);
            final OffTimeCharacteristic _tmpOffTimeCharacteristic;
            _tmpOffTimeCharacteristic = OffTimeCharacteristicConverter.toCharacteristic(_cursor.getBlob(_cursorIndexOfOffTimeCharacteristic));
            _item.setOffTimeCharacteristic(_tmpOffTimeCharacteristic);
            final OnTimeCharacteristic _tmpOnTimeCharacteristic;
            _tmpOnTimeCharacteristic = OnTimeCharacteristicConverter.toCharacteristic(_cursor.getBlob(_cursorIndexOfOnTimeCharacteristic));
            _item.setOnTimeCharacteristic(_tmpOnTimeCharacteristic);
            final WaterLevelCharacteristic _tmpWaterLevelCharacteristic;
            _tmpWaterLevelCharacteristic = WaterLevelCharacteristicConverter.toCharacteristic(_cursor.getBlob(_cursorIndexOfWaterLevelCharacteristic));
            _item.setWaterLevelCharacteristic(_tmpWaterLevelCharacteristic);
            final String _tmpFirmwareHash;
            _tmpFirmwareHash = _cursor.getString(_cursorIndexOfFirmwareHash);
            _item.setFirmwareHash(_tmpFirmwareHash);
            _result.add(_item);
          }
          // Rows keep the table's natural order, because the SQL has no ORDER BY.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query object when this LiveData source is collected. It must not run
      // earlier, because every recompute uses _statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Works like getAll, but only rows whose discovered column holds exactly 1 are returned. Because
   * it observes the same table, a setAvailability call updates this list too.
   */
  @Override
  public LiveData<List<HerbertDevice>> getAllDiscovered() {
    final String _sql = "SELECT * FROM device WHERE discovered = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<HerbertDevice>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<HerbertDevice> compute() {
        // The observer is registered lazily, on first compute, in the same way as in getAll.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("device") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfMac = _cursor.getColumnIndexOrThrow("mac_address");
          final int _cursorIndexOfPhotoUri = _cursor.getColumnIndexOrThrow("image_path");
          final int _cursorIndexOfDiscovered = _cursor.getColumnIndexOrThrow("discovered");
          final int _cursorIndexOfNameCharacteristic = _cursor.getColumnIndexOrThrow("name_characteristic");
          final int _cursorIndexOfBrightnessCharacteristic = _cursor.getColumnIndexOrThrow("brightness_characteristic");
          final int _cursorIndexOfLightCharacteristic = _cursor.getColumnIndexOrThrow("light_characteristic");
          final int _cursorIndexOfOffTimeCharacteristic = _cursor.getColumnIndexOrThrow("off_time_characteristic");
          final int _cursorIndexOfOnTimeCharacteristic = _cursor.getColumnIndexOrThrow("on_time_characteristic");
          final int _cursorIndexOfWaterLevelCharacteristic = _cursor.getColumnIndexOrThrow("watter_level_characteristic");
          final int _cursorIndexOfFirmwareHash = _cursor.getColumnIndexOrThrow("firmware_hash");
          // The list is empty, not null, when no device is marked discovered.
          final List<HerbertDevice> _result = new ArrayList<HerbertDevice>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HerbertDevice _item;
            _item = new HerbertDevice();
            final String _tmpMac;
            _tmpMac = _cursor.getString(_cursorIndexOfMac);
            _item.setMac(_tmpMac);
            final String _tmpPhotoUri;
            _tmpPhotoUri = _cursor.getString(_cursorIndexOfPhotoUri);
            _item.setPhotoUri(_tmpPhotoUri);
            final boolean _tmpDiscovered;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDiscovered);
            // Every row that reaches this point stored 1, so the flag always reads back as true
            // here.
            _tmpDiscovered = _tmp != 0;
            _item.setDiscovered(_tmpDiscovered);
            final NameCharacteristic _tmpNameCharacteristic;
            _tmpNameCharacteristic = NameCharacteristicConverter.toCharacteristic(_cursor.getBlob(_cursorIndexOfNameCharacteristic));
            _item.setNameCharacteristic(_tmpNameCharacteristic);
            final BrightnessCharacteristic _tmpBrightnessCharacteristic;
            _tmpBrightnessCharacteristic = BrightnessCharacteristicConverter.toCharacteristic(_cursor.getBlob(_cursorIndexOfBrightnessCharacteristic));
            _item.setBrightnessCharacteristic(_tmpBrightnessCharacteristic);
            final LightModeCharacteristic _tmpLightCharacteristic;
            _tmpLightCharacteristic = LightCharacteristicConverter.toCharacteristic(_cursor.getBlob(_cursorIndexOfLightCharacteristic));
            _item.setLightCharacteristic(_tmpLightCharacteristic);
            final OffTimeCharacteristic _tmpOffTimeCharacteristic;
            _tmpOffTimeCharacteristic = OffTimeCharacteristicConverter.toCharacteristic(_cursor.getBlob(_cursorIndexOfOffTimeCharacteristic));
            _item.setOffTimeCharacteristic(_tmpOffTimeCharacteristic);
            final OnTimeCharacteristic _tmpOnTimeCharacteristic;
            _tmpOnTimeCharacteristic = OnTimeCharacteristicConverter.toCharacteristic(_cursor.getBlob(_cursorIndexOfOnTimeCharacteristic));
            _item.setOnTimeCharacteristic(_tmpOnTimeCharacteristic);
            final WaterLevelCharacteristic _tmpWaterLevelCharacteristic;
            _tmpWaterLevelCharacteristic = WaterLevelCharacteristicConverter.toCharacteristic(_cursor.getBlob(_cursorIndexOfWaterLevelCharacteristic));
            _item.setWaterLevelCharacteristic(_tmpWaterLevelCharacteristic);
            final String _tmpFirmwareHash;
            _tmpFirmwareHash = _cursor.getString(_cursorIndexOfFirmwareHash);
            _item.setFirmwareHash(_tmpFirmwareHash);
            _result.add(_item);
          }
          // Like getAll, the result has no guaranteed order.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Frees the pooled query once this LiveData source is unreachable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * The MAC is bound once, when the method is called, and stays fixed for the life of the returned
   * LiveData; to watch a different device the caller must call this again. LIKE matching ignores
   * ASCII case, and LIMIT 1 keeps only the first match.
   */
  @Override
  public LiveData<HerbertDevice> loadDevice(String mac) {
    final String _sql = "SELECT * FROM device WHERE mac_address LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null MAC binds SQL NULL, which matches no row, so the LiveData emits null.
    if (mac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mac);
    }
    return new ComputableLiveData<HerbertDevice>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected HerbertDevice compute() {
        // The observer watches the whole `device` table, so changes to other devices also trigger
        // a reload of this single row.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("device") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfMac = _cursor.getColumnIndexOrThrow("mac_address");
          final int _cursorIndexOfPhotoUri = _cursor.getColumnIndexOrThrow("image_path");
          final int _cursorIndexOfDiscovered = _cursor.getColumnIndexOrThrow("discovered");
          final int _cursorIndexOfNameCharacteristic = _cursor.getColumnIndexOrThrow("name_characteristic");
          final int _cursorIndexOfBrightnessCharacteristic = _cursor.getColumnIndexOrThrow("brightness_characteristic");
          final int _cursorIndexOfLightCharacteristic = _cursor.getColumnIndexOrThrow("light_characteristic");
          final int _cursorIndexOfOffTimeCharacteristic = _cursor.getColumnIndexOrThrow("off_time_characteristic");
          final int _cursorIndexOfOnTimeCharacteristic = _cursor.getColumnIndexOrThrow("on_time_characteristic");
          final int _cursorIndexOfWaterLevelCharacteristic = _cursor.getColumnIndexOrThrow("watter_level_characteristic");
          final int _cursorIndexOfFirmwareHash = _cursor.getColumnIndexOrThrow("firmware_hash");
          final HerbertDevice _result;
          // moveToFirst returns false when no row matched. The LiveData then emits null rather
          // than an empty device, so observers must handle null.
          if(_cursor.moveToFirst()) {
            _result = new HerbertDevice();
            final String _tmpMac;
            _tmpMac = _cursor.getString(_cursorIndexOfMac);
            _result.setMac(_tmpMac);
            final String _tmpPhotoUri;
            _tmpPhotoUri = _cursor.getString(_cursorIndexOfPhotoUri);
            _result.setPhotoUri(_tmpPhotoUri);
            final boolean _tmpDiscovered;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDiscovered);
            _tmpDiscovered = _tmp != 0;
            // Same 0/1 mapping as the list queries: any non-zero value reads as true.
            _result.setDiscovered(_tmpDiscovered);
            final NameCharacteristic _tmpNameCharacteristic;
            _tmpNameCharacteristic = NameCharacteristicConverter.toCharacteristic(_cursor.getBlob(_cursorIndexOfNameCharacteristic));
            _result.setNameCharacteristic(_tmpNameCharacteristic);
            final BrightnessCharacteristic _tmpBrightnessCharacteristic;
            _tmpBrightnessCharacteristic = BrightnessCharacteristicConverter.toCharacteristic(_cursor.getBlob(_cursorIndexOfBrightnessCharacteristic));
            _result.setBrightnessCharacteristic(_tmpBrightnessCharacteristic);
            final LightModeCharacteristic _tmpLightCharacteristic;
            _tmpLightCharacteristic = LightCharacteristicConverter.toCharacteristic(_cursor.getBlob(_cursorIndexOfLightCharacteristic));
            _result.setLightCharacteristic(_tmpLightCharacteristic);
            final OffTimeCharacteristic _tmpOffTimeCharacteristic;
            _tmpOffTimeCharacteristic = OffTimeCharacteristicConverter.toCharacteristic(_cursor.getBlob(_cursorIndexOfOffTimeCharacteristic));
            _result.setOffTimeCharacteristic(_tmpOffTimeCharacteristic);
            final OnTimeCharacteristic _tmpOnTimeCharacteristic;
            _tmpOnTimeCharacteristic = OnTimeCharacteristicConverter.toCharacteristic(_cursor.getBlob(_cursorIndexOfOnTimeCharacteristic));
            _result.setOnTimeCharacteristic(_tmpOnTimeCharacteristic);
            final WaterLevelCharacteristic _tmpWaterLevelCharacteristic;
            _tmpWaterLevelCharacteristic = WaterLevelCharacteristicConverter.toCharacteristic(_cursor.getBlob(_cursorIndexOfWaterLevelCharacteristic));
            _result.setWaterLevelCharacteristic(_tmpWaterLevelCharacteristic);
            final String _tmpFirmwareHash;
            _tmpFirmwareHash = _cursor.getString(_cursorIndexOfFirmwareHash);
            _result.setFirmwareHash(_tmpFirmwareHash);
          } else {
            _result = null;
          }
          // Returns either the one mapped device or null; the cursor is closed by the finally
          // block either way.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the query with its bound MAC back to the pool when this LiveData source is
      // collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
