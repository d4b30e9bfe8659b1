/*
 * Concrete Room database for schema version 1 with two tables: message, keyed by index plus
 * conversationId, and lastseenindex, keyed by conversationId. createOpenHelper wires a
 * RoomOpenHelper delegate that creates, drops, validates and opens the schema, and
 * createInvalidationTracker names the same two tables so observers hear of writes. DAO instances
 * are built lazily and cached in volatile fields shared across threads. clearAllTables empties
 * both tables in one transaction before compacting the file.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.LastSeenIndexDao;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.LastSeenIndexDaoImpl;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.MessageDao;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.MessageDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HmaDatabase_Impl extends HmaDatabase {
  // Filled on first use by getMessageDao; volatile so a thread that skips the lock still sees a
  // fully built instance.
  private volatile MessageDao _messageDao;

  private volatile LastSeenIndexDao _lastSeenIndexDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version; the two hash strings after the delegate let RoomOpenHelper
    // compare the stored schema identity with this one, and the first equals the value written
    // into room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Composite primary key: the same index may repeat across conversations, but a second row
        // with the same index and conversationId breaks the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message` (`index` INTEGER NOT NULL, `timestamp` TEXT, `senderType` TEXT, `text` TEXT, `conversationId` TEXT NOT NULL, PRIMARY KEY(`index`, `conversationId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `lastseenindex` (`conversationId` TEXT NOT NULL, `lastSeenIndex` INTEGER, `type` TEXT, PRIMARY KEY(`conversationId`))");
        // room_master_table records the schema identity hash so a later open can tell whether the
        // stored schema matches this code.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '25a44f2d1792f480b9605971213999a6')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Both tables are dropped before callbacks hear of the destructive migration, so those
        // callbacks see an empty schema.
        _db.execSQL("DROP TABLE IF EXISTS `message`");
        _db.execSQL("DROP TABLE IF EXISTS `lastseenindex`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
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
        // The database reference and invalidation tracker are set before user callbacks run, so
        // callbacks that query or observe find them ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected columns for message; the fourth Column argument is the primary-key position, so
        // index is 1 and conversationId is 2, matching the PRIMARY KEY order, and true marks NOT
        // NULL.
        final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(5);
        _columnsMessage.put("index", new TableInfo.Column("index", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("timestamp", new TableInfo.Column("timestamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("senderType", new TableInfo.Column("senderType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("conversationId", new TableInfo.Column("conversationId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessage = new TableInfo("message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
        final TableInfo _existingMessage = TableInfo.read(_db, "message");
        // Any difference in a column's type, nullability or key position fails validation; for
        // example, a stored timestamp of type INTEGER would not equal the expected TEXT. message
        // is checked first, so a lastseenindex mismatch is reported only once message matches.
        if (! _infoMessage.equals(_existingMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "message(com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.MessageEntity).\n"
                  + " Expected:\n" + _infoMessage + "\n"
                  + " Found:\n" + _existingMessage);
        }
        final HashMap<String, TableInfo.Column> _columnsLastseenindex = new HashMap<String, TableInfo.Column>(3);
        _columnsLastseenindex.put("conversationId", new TableInfo.Column("conversationId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLastseenindex.put("lastSeenIndex", new TableInfo.Column("lastSeenIndex", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLastseenindex.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLastseenindex = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLastseenindex = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLastseenindex = new TableInfo("lastseenindex", _columnsLastseenindex, _foreignKeysLastseenindex, _indicesLastseenindex);
        final TableInfo _existingLastseenindex = TableInfo.read(_db, "lastseenindex");
        if (! _infoLastseenindex.equals(_existingLastseenindex)) {
          return new RoomOpenHelper.ValidationResult(false, "lastseenindex(com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.LastSeenIndexEntity).\n"
                  + " Expected:\n" + _infoLastseenindex + "\n"
                  + " Found:\n" + _existingLastseenindex);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "25a44f2d1792f480b9605971213999a6", "030a454af4219634054dd91c3b8ef9da");
    // The helper is created under configuration.name with the RoomOpenHelper as its callback, so
    // create, open and upgrade events pass through the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // With no shadow tables and no views, only the two listed tables are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "message","lastseenindex");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETEs run in one transaction, so a failure in either leaves both tables as they
      // were.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `message`");
      _db.execSQL("DELETE FROM `lastseenindex`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after endTransaction so the checkpoint can fold the write-ahead log into the main
      // file; the cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so the step is skipped while an outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation declares, which Room
    // uses to check that needed converters were added to the builder.
    HashMap<Class<?>, List<Class<?>>> _result = new HashMap<Class<?>, List<Class<?>>>();
    _result.put(MessageDao.class, MessageDaoImpl.getRequiredConverters());
    _result.put(LastSeenIndexDao.class, LastSeenIndexDaoImpl.getRequiredConverters());
    return _result;
  }

  @Override
  public MessageDao getMessageDao() {
    // Double-checked locking: the unsynchronized read serves the common case, and the second check
    // under the lock stops two threads from each building a MessageDaoImpl.
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDaoImpl(this);
        }
        return _messageDao;
      }
    }
  }

  @Override
  public LastSeenIndexDao getLastSeenIndexDao() {
    // Same lazy, lock-guarded pattern as getMessageDao, for the last-seen-index DAO.
    if (_lastSeenIndexDao != null) {
      return _lastSeenIndexDao;
    } else {
      synchronized(this) {
        if(_lastSeenIndexDao == null) {
          _lastSeenIndexDao = new LastSeenIndexDaoImpl(this);
        }
        return _lastSeenIndexDao;
      }
    }
  }
}
