/*
 * Implements the last-seen DAO on Room. One insertion adapter writes rows with INSERT OR REPLACE,
 * and both read methods use one helper to bind the type and conversation arguments. A read returns
 * either a one-shot Single that fails when nothing is stored, or a RoomRx Flowable that re-runs
 * the same query after each change to the lastseenindex table. Each query runs when its stream is
 * subscribed, not when the method is called.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.lang.Class;
import java.lang.Exception;
import java.lang.IllegalStateException;
import java.lang.Long;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;
import io.reactivex.Single;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LastSeenIndexDaoImpl implements LastSeenIndexDao {
  // Database that every statement here runs against; it also supplies the transactions and the
  // table-change notifications.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LastSeenIndexEntity> __insertionAdapterOfLastSeenIndexEntity;

  public LastSeenIndexDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Values are bound in the column order of the INSERT: conversationId, lastSeenIndex, type.
    // conversationId needs no null branch because the entity declares it non-null.
    this.__insertionAdapterOfLastSeenIndexEntity = new EntityInsertionAdapter<LastSeenIndexEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `lastseenindex` (`conversationId`,`lastSeenIndex`,`type`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LastSeenIndexEntity value) {
        stmt.bindString(1, value.getConversationId());
        if (value.getLastSeenIndex() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getLastSeenIndex());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
      }
    };
  }

  @Override
  public Single<Long> insertLastSeenIndex(final LastSeenIndexEntity lastSeenIndex) {
    // Each subscription runs one insert in its own transaction and emits the SQLite row id of the
    // row just written.
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          long _result = __insertionAdapterOfLastSeenIndexEntity.insertAndReturnId(lastSeenIndex);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<Long> loadLastSeenIndex(final String type, final String conversationId) {
    final String _sql = "SELECT lastSeenIndex FROM lastseenindex WHERE type = ? AND conversationId = ?";
    final RoomSQLiteQuery _statement = bindTypeAndConversation(_sql, type, conversationId);
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          // A missing row and a NULL lastSeenIndex both give null here, and both become the
          // exception below, so a subscriber cannot tell the two apart.
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getLong(0);
            }
          } else {
            _result = null;
          }
          if(_result == null) {
            throw new IllegalStateException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound query is released only when this callable is collected, because every
      // subscription to the Single reuses the same statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<Long> observeLastSeenIndex(final String type, final String conversationId) {
    final String _sql = "SELECT lastSeenIndex FROM lastseenindex WHERE type = ? AND conversationId = ?";
    final RoomSQLiteQuery _statement = bindTypeAndConversation(_sql, type, conversationId);
    return RoomRx.createFlowable(__db, new String[]{"lastseenindex"}, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getLong(0);
            }
          } else {
            _result = null;
          }
          // Unlike the Single above, a null is returned as is; RoomRx drops null results, so a
          // conversation with no stored index emits nothing instead of failing.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Binds type to the first placeholder and conversationId to the second, the order both SELECTs
  // use. A null argument becomes SQL NULL, and "= NULL" never matches, so such a lookup finds no
  // row.
  private static RoomSQLiteQuery bindTypeAndConversation(String _sql, String type, String conversationId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    _argIndex = 2;
    if (conversationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversationId);
    }
    return _statement;
  }

  // No type converters are needed because every column is a String or a long.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
