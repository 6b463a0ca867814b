/*
 * Stores and reads rows of the favorite table through the RoomDatabase passed to the constructor.
 * The constructor builds three reusable statement holders once: an insert adapter, a delete-by-id
 * statement and a delete-all statement. Suspending writes go through CoroutinesRoom.execute and
 * wrap their work in a begin, mark-successful, end transaction. observeAll and observeCount return
 * Flows that CoroutinesRoom queries again whenever the favorite table changes. Each shared
 * statement is acquired before use and released in a finally block, so later calls can reuse it.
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

import com.evbedex.lasratitas.domain.data.entity.database.FavoriteEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FavoriteDao_Impl implements FavoriteDao {
  // Database that every statement in this class runs against, and the owner of the transactions
  // the write methods open.
  private final RoomDatabase __db;

  // Built once and reused by every insert() call; it is bound to a fresh entity each time.
  private final EntityInsertionAdapter<FavoriteEntity> __insertionAdapterOfFavoriteEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FavoriteDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavoriteEntity = new EntityInsertionAdapter<FavoriteEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // INSERT OR IGNORE means a favorite that conflicts with an existing row's unique
        // constraint is dropped without an error, and the stored row keeps its old values.
        return "INSERT OR IGNORE INTO `favorite` (`id`,`ids`,`title`,`thumb`,`channelId`,`insertAt`) VALUES (?,?,?,?,?,?)";
      }

      // Binds the entity's fields to the insert placeholders; null values are bound as SQL NULL.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @Nullable final FavoriteEntity entity) {
        // Placeholders 1 to 6 follow the column order in createQuery(). If either side is reordered alone,
        // values land in the wrong columns.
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
        // insertAt is a primitive long, so it has no null branch and is always bound; observeAll
        // sorts on this column.
        statement.bindLong(6, entity.getInsertAt());
      }
    };
    // Shared statement for deleteById: acquire() hands it out, and release() must follow so the
    // next caller can use it.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String query = "DELETE FROM favorite where id=?";
        return query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String query = "DELETE FROM favorite";
        return query;
      }
    };
  }

  @Override
  public Object insert(final FavoriteEntity entity, final Continuation<? super Unit> $completion) {
    // The true argument tells CoroutinesRoom the block runs inside a transaction. The returned
    // Object is either the finished result or a suspension marker, as a Kotlin suspend function
    // requires.
    return CoroutinesRoom.execute(__db, true, (Callable<Unit>) () -> {
      // Begin transaction, mark it successful, then end it.
      __db.beginTransaction();
      try {
        __insertionAdapterOfFavoriteEntity.insert(entity);
        // Skipped when insert(entity) throws; __db.endTransaction() in the finally still runs.
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object deleteById(final int id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, (Callable<Unit>) () -> {
      // Acquired before the id is bound. The outer finally releases it even when the delete or the
      // transaction throws.
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
      // The int id is widened to long. If no row has that id, zero rows are deleted and nothing
      // fails.
      _stmt.bindLong(1, id);
      try {
        __db.beginTransaction();
        try {
          // The count of deleted rows is discarded; callers only get Unit.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      } finally {
        __preparedStmtOfDeleteById.release(_stmt);
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, (Callable<Unit>) () -> {
      // Takes no bind arguments, so the acquired statement can run straight away and deletes every
      // row in one transaction.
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
  public Flow<List<FavoriteEntity>> observeAll() {
    // Newest first: with insertAt values 5, 9 and 7, the list comes back in the order 9, 7, 5.
    final String _sql = "SELECT * FROM favorite ORDER BY insertAt DESC";
    // Acquired once for the life of the Flow rather than once for each query, because call() runs
    // again after every change to the table.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table-name array tells CoroutinesRoom which table's changes trigger a new query and a
    // new emission. false means the read is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"favorite"}, new Callable<List<FavoriteEntity>>() {
      @Override
      @NonNull
      public List<FavoriteEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run. A missing column throws here
          // rather than letting a field be read from the wrong column.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIds = CursorUtil.getColumnIndexOrThrow(_cursor, "ids");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfInsertAt = CursorUtil.getColumnIndexOrThrow(_cursor, "insertAt");
          // Sized to the row count. An empty table yields an empty list, not null.
          final List<FavoriteEntity> _result = new ArrayList<FavoriteEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FavoriteEntity _item;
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
            // The constructor arguments follow the entity's field order, which matches the column
            // order bound in bind().
            _item = new FavoriteEntity(_tmpId,_tmpIds,_tmpTitle,_tmpThumb,_tmpChannelId,_tmpInsertAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // _statement.release() sits here rather than in call()'s finally, unlike getCountById, so the same
      // _statement is available every time call() runs.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getCountById(final int id, final Continuation<? super Integer> $completion) {
    // COUNT(*) returns one row even when nothing matches, so an id with no favorite gives 0 rather
    // than a null result.
    final String _sql = "SELECT COUNT(*) FROM favorite WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    // Lets CoroutinesRoom cancel the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // This query runs only once, so the statement goes back to the pool as soon as the
          // cursor is closed.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<Integer> observeCount() {
    // Counts every favorite row. The Flow emits a new count after each insert, deleteById or
    // deleteAll on this table.
    final String _sql = "SELECT COUNT(*) FROM favorite";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"favorite"}, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // As in observeAll, the statement stays alive across repeated call() runs and is released
        // only when this callable is finalized.
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Every column maps directly to Long, String or long, so no type converters are needed.
    return Collections.emptyList();
  }
}
