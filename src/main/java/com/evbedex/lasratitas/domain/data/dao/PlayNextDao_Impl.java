/*
 * Writes and reads the play_next table, whose rows hold an int id and an enabled flag stored as an
 * integer. insert binds the flag as 1 or 0 and uses INSERT OR REPLACE inside a transaction, so a
 * row that conflicts on a unique constraint overwrites the old one. getNext reads the first row
 * the query returns through CoroutinesRoom.execute with a CancellationSignal. It gives null for an
 * empty table and releases the cursor and the query in finally.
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
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evbedex.lasratitas.domain.data.entity.database.PlayNextEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PlayNextDao_Impl implements PlayNextDao {
  private final RoomDatabase __db;

  // Built once and reused by every insert() call.
  private final EntityInsertionAdapter<PlayNextEntity> __insertionAdapterOfPlayNextEntity;

  public PlayNextDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlayNextEntity = new EntityInsertionAdapter<PlayNextEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE means inserting an entity that conflicts with a stored row replaces that row
        // instead of failing.
        return "INSERT OR REPLACE INTO `play_next` (`id`,`enabled`) VALUES (?,?)";
      }

      // The boolean flag is stored as 1 or 0.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @Nullable final PlayNextEntity entity) {
        // id is a primitive int here, so it is always bound and has no null branch.
        statement.bindLong(1, entity.getId());
        final int _tmp;
        _tmp = entity.getEnabled() ? 1 : 0;
        statement.bindLong(2, _tmp);
      }
    };
  }

  @Override
  public Object insert(final PlayNextEntity entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, (Callable<Unit>) () -> {
      // Begin transaction, mark it successful, then end it.
      __db.beginTransaction();
      try {
        __insertionAdapterOfPlayNextEntity.insert(entity);
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object getNext(final Continuation<? super PlayNextEntity> $completion) {
    // LIMIT 1 without ORDER BY: if several rows exist, the query does not decide which one comes
    // back.
    final String _sql = "SELECT * FROM play_next LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PlayNextEntity>() {
      @Override
      @Nullable
      public PlayNextEntity call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
          final PlayNextEntity _result;
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            // Read without a null check, matching the unconditional bind of id in bind().
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final boolean _tmpEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEnabled);
            // Any nonzero value reads as true, so a stored 1 or 2 both give true and only 0 gives
            // false.
            _tmpEnabled = _tmp != 0;
            _result = new PlayNextEntity(_tmpId,_tmpEnabled);
          } else {
            // An empty table yields null rather than a default entity.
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
    // No type converters are needed because the boolean is converted by hand above.
    return Collections.emptyList();
  }
}
