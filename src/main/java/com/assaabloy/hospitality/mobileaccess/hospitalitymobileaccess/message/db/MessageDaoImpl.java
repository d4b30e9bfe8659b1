/*
 * Implements the message DAO on Room. Writes go through one insertion adapter inside a single
 * transaction with INSERT OR REPLACE, so a batch is stored whole or not at all, and a message
 * whose (index, conversationId) key already exists overwrites the stored copy. The message list
 * and the operator count are live RoomRx streams that re-run after every change to the message
 * table; the total count is a one-shot Single. Each statement is bound when its method is called
 * but runs only on subscription.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.lang.Class;
import java.lang.Exception;
import java.lang.Integer;
import java.lang.Long;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageDaoImpl implements MessageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MessageEntity> __insertionAdapterOfMessageEntity;

  public MessageDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageEntity = new EntityInsertionAdapter<MessageEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `message` (`index`,`timestamp`,`senderType`,`text`,`conversationId`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageEntity value) {
        // Values are bound in the SQL's column order. index and conversationId are bound without
        // checks because one is a primitive and the other is non-null; the three nullable text
        // columns fall back to NULL.
        stmt.bindLong(1, value.getIndex());
        if (value.getTimestamp() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTimestamp());
        }
        if (value.getSenderType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSenderType());
        }
        if (value.getText() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getText());
        }
        stmt.bindString(5, value.getConversationId());
      }
    };
  }

  @Override
  public void insertMessages(final List<MessageEntity> messages) {
    // Throws if called inside a suspending transaction. The list is written in one transaction, so
    // if any row fails, the rows before it are rolled back too.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessageEntity.insert(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<MessageEntity>> observeMessages(final String conversationId) {
    final String _sql = "SELECT * FROM message WHERE conversationId = ? ORDER BY `index` ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (conversationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversationId);
    }
    // Any change to the message table re-runs the query and emits a fresh list, even when the
    // change is in another conversation.
    return RoomRx.createFlowable(__db, new String[]{"message"}, new Callable<List<MessageEntity>>() {
      @Override
      public List<MessageEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run, so SELECT * does not depend on the
          // table's column order.
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfSenderType = CursorUtil.getColumnIndexOrThrow(_cursor, "senderType");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
          // The query returns rows sorted by index, and the list keeps that order; a conversation
          // with no messages yields an empty list, which is still emitted.
          final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MessageEntity _item;
            final long _tmpIndex;
            _tmpIndex = _cursor.getLong(_cursorIndexOfIndex);
            final String _tmpTimestamp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmpTimestamp = null;
            } else {
              _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
            }
            final String _tmpSenderType;
            if (_cursor.isNull(_cursorIndexOfSenderType)) {
              _tmpSenderType = null;
            } else {
              _tmpSenderType = _cursor.getString(_cursorIndexOfSenderType);
            }
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final String _tmpConversationId;
            _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
            _item = new MessageEntity(_tmpIndex,_tmpTimestamp,_tmpSenderType,_tmpText,_tmpConversationId);
            _result.add(_item);
          }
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

  @Override
  public Single<Long> countMessages(final String conversationId) {
    final String _sql = "SELECT COUNT(*) FROM message WHERE conversationId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (conversationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversationId);
    }
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if(_cursor.moveToFirst()) {
            _result = _cursor.getLong(0);
          } else {
            // COUNT(*) always returns one row, so this fallback of zero only guards against an
            // empty cursor.
            _result = 0L;
          }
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

  @Override
  public Observable<Integer> countOperatorMessagesSince(final String conversationId,
      final Long lastSeenIndex) {
    final String _sql = "SELECT COUNT(*) FROM message WHERE conversationId = ? AND senderType = 'OPERATOR' AND `index` > ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (conversationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversationId);
    }
    _argIndex = 2;
    // A null lastSeenIndex is bound as NULL, and "index > NULL" is never true in SQL, so the count
    // is then 0 rather than every operator message.
    if (lastSeenIndex == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, lastSeenIndex);
    }
    // Example: stored OPERATOR messages with indexes 3, 5 and 8 and a lastSeenIndex of 4 give a
    // count of 2; messages with any other senderType are not counted.
    return RoomRx.createObservable(__db, new String[]{"message"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            _result = _cursor.getInt(0);
          } else {
            // A COUNT query does not reach this branch; if it did, RoomRx would drop the null and
            // emit nothing for that run.
            _result = null;
          }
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

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
