/*
 * Writes and reads the history table, whose rows add lastPosition and totalDuration to the same
 * fields a favorite holds. insert uses INSERT OR REPLACE, so an entity that conflicts with an
 * existing row's unique constraint overwrites that row instead of being dropped. Writes run in a
 * transaction through CoroutinesRoom.execute. getAll and findByIds each acquire a single-use
 * query, run it with a CancellationSignal, build HistoryEntity objects from the cursor, and
 * release the cursor and the query in finally.
 */
package com.evbedex.lasratitas.domain.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evbedex.lasratitas.domain.data.entity.database.HistoryEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HistoryDao_Impl implements HistoryDao {
  // Database shared by every statement here and the owner of each write's transaction.
  private final RoomDatabase __db;

  // Reused by every insert() call; the eight columns it binds must match both the read code in
  // getAll and the read code in findByIds.
  private final EntityInsertionAdapter<HistoryEntity> __insertionAdapterOfHistoryEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public HistoryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistoryEntity = new EntityInsertionAdapter<HistoryEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE deletes the conflicting row and inserts the new one. Saving an item again
        // therefore refreshes its columns, including insertAt, which moves it up in getAll.
        return "INSERT OR REPLACE INTO `history` (`id`,`ids`,`title`,`thumb`,`channelId`,`insertAt`,`lastPosition`,`totalDuration`) VALUES (?,?,?,?,?,?,?,?)";
      }

      // Binds the entity's fields to the insert placeholders; null values are bound as SQL NULL.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @Nullable final HistoryEntity entity) {
        // Placeholders 1 to 8 must stay in step with the column list in createQuery().
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getIds() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getIds());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTitle());
        }
        if (entity.getThumb() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getThumb());
        }
        if (entity.getChannelId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getChannelId());
        }
        statement.bindLong(6, entity.getInsertAt());
        // lastPosition and totalDuration are nullable Longs, so an entity without them stores SQL
        // NULL and reads back as null.
        if (entity.getLastPosition() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getLastPosition());
        }
        if (entity.getTotalDuration() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getTotalDuration());
        }
      }
    };
    // Takes no arguments; acquired and released around each deleteAll() call.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String query = "DELETE FROM history";
        return query;
      }
    };
  }

  @Override
  public Object insert(final HistoryEntity entity, final Continuation<? super Unit> $completion) {
    // true marks the block as transactional for CoroutinesRoom. The Object result follows the
    // Kotlin suspend convention of a value or a suspension marker.
    return CoroutinesRoom.execute(__db, true, (Callable<Unit>) () -> {
      // Begin transaction, mark it successful, then end it.
      __db.beginTransaction();
      try {
        __insertionAdapterOfHistoryEntity.insert(entity);
        // Reached only if insert(entity) returns normally.
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, (Callable<Unit>) () -> {
      // The outer finally releases the shared statement even if the transaction fails, so later
      // deleteAll() calls are not blocked.
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
      try {
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      } finally {
        __preparedStmtOfDeleteAll.release(_stmt);
      }
    }, $completion);
  }

  @Override
  public Object getAll(final Continuation<? super List<HistoryEntity>> $completion) {
    // Only the 20 most recent rows by insertAt are returned. With 25 stored rows, the 5 oldest are
    // left out but not deleted.
    final String _sql = "SELECT * FROM history ORDER BY insertAt DESC LIMIT 20";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets a cancelled coroutine abort the running query.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<HistoryEntity>>() {
      @Override
      @NonNull
      public List<HistoryEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are resolved by column name, so the order of columns in the table does not
          // matter for reading; a missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIds = CursorUtil.getColumnIndexOrThrow(_cursor, "ids");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfInsertAt = CursorUtil.getColumnIndexOrThrow(_cursor, "insertAt");
          final int _cursorIndexOfLastPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPosition");
          final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDuration");
          // Sized to the cursor's row count, which the LIMIT caps at 20. An empty table gives an
          // empty list.
          final List<HistoryEntity> _result = new ArrayList<HistoryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final HistoryEntity _item;
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpIds;
            if (_cursor.isNull(_cursorIndexOfIds)) {
              _tmpIds = null;
            } else {
              _tmpIds = _cursor.getString(_cursorIndexOfIds);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpThumb;
            if (_cursor.isNull(_cursorIndexOfThumb)) {
              _tmpThumb = null;
            } else {
              _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
            }
            final String _tmpChannelId;
            if (_cursor.isNull(_cursorIndexOfChannelId)) {
              _tmpChannelId = null;
            } else {
              _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
            }
            final long _tmpInsertAt;
            // Read without an isNull check, matching the unconditional bind in bind().
            _tmpInsertAt = _cursor.getLong(_cursorIndexOfInsertAt);
            final Long _tmpLastPosition;
            if (_cursor.isNull(_cursorIndexOfLastPosition)) {
              _tmpLastPosition = null;
            } else {
              _tmpLastPosition = _cursor.getLong(_cursorIndexOfLastPosition);
            }
            final Long _tmpTotalDuration;
            if (_cursor.isNull(_cursorIndexOfTotalDuration)) {
              _tmpTotalDuration = null;
            } else {
              _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
            }
            // The argument order must match the HistoryEntity constructor: the six shared fields,
            // then lastPosition and totalDuration.
            _item = new HistoryEntity(_tmpId,_tmpIds,_tmpTitle,_tmpThumb,_tmpChannelId,_tmpInsertAt,_tmpLastPosition,_tmpTotalDuration);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The cursor is closed before _statement.release() runs; this query runs once, so both are
          // released here.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object findByIds(final String ids, final Continuation<? super HistoryEntity> $completion) {
    // With a null argument the query binds NULL, and ids=NULL matches no row in SQL, so the result
    // is null.
    final String _sql = "SELECT * FROM history WHERE ids=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The query has one placeholder, so index 1 is the only position that gets bound.
    int _argIndex = 1;
    if (ids == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ids);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<HistoryEntity>() {
      @Override
      @Nullable
      public HistoryEntity call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIds = CursorUtil.getColumnIndexOrThrow(_cursor, "ids");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfInsertAt = CursorUtil.getColumnIndexOrThrow(_cursor, "insertAt");
          final int _cursorIndexOfLastPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPosition");
          final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDuration");
          final HistoryEntity _result;
          // Only the first matching row is read. If several rows share the same ids, the query
          // sets no order that decides which one is returned.
          if (_cursor.moveToFirst()) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpIds;
            if (_cursor.isNull(_cursorIndexOfIds)) {
              _tmpIds = null;
            } else {
              _tmpIds = _cursor.getString(_cursorIndexOfIds);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpThumb;
            if (_cursor.isNull(_cursorIndexOfThumb)) {
              _tmpThumb = null;
            } else {
              _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
            }
            final String _tmpChannelId;
            if (_cursor.isNull(_cursorIndexOfChannelId)) {
              _tmpChannelId = null;
            } else {
              _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
            }
            final long _tmpInsertAt;
            _tmpInsertAt = _cursor.getLong(_cursorIndexOfInsertAt);
            final Long _tmpLastPosition;
            if (_cursor.isNull(_cursorIndexOfLastPosition)) {
              _tmpLastPosition = null;
            } else {
              _tmpLastPosition = _cursor.getLong(_cursorIndexOfLastPosition);
            }
            final Long _tmpTotalDuration;
            if (_cursor.isNull(_cursorIndexOfTotalDuration)) {
              _tmpTotalDuration = null;
            } else {
              _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
            }
            _result = new HistoryEntity(_tmpId,_tmpIds,_tmpTitle,_tmpThumb,_tmpChannelId,_tmpInsertAt,_tmpLastPosition,_tmpTotalDuration);
          } else {
            // No matching row yields null, which the @Nullable on call() allows.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // All columns map directly to Long, String or long, so no type converters are needed.
    return Collections.emptyList();
  }
}
