/*
 * Stores and reads rows of the SQLite table user_caption through Room; each row has an integer id
 * and a nullable lang text. The constructor builds an insertion adapter on the shared database.
 * insertCaption runs it inside a transaction, and getCaption maps at most one row back into a
 * CaptionEntity, with both suspending through CoroutinesRoom.execute.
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

import com.evbedex.lasratitas.domain.data.entity.database.CaptionEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CaptionDao_Impl implements CaptionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CaptionEntity> __insertionAdapterOfCaptionEntity;

  public CaptionDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCaptionEntity = new EntityInsertionAdapter<CaptionEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With OR REPLACE, an insert that conflicts on a unique or primary key column replaces the
        // existing row instead of failing.
        return "INSERT OR REPLACE INTO `user_caption` (`id`,`lang`) VALUES (?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @Nullable final CaptionEntity entity) {
        // The id binds to the first placeholder and lang to the second; a null lang binds SQL
        // NULL.
        statement.bindLong(1, entity.getId());
        if (entity.getLang() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getLang());
        }
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Both columns are plain int and String, so no converter classes are needed.
    return Collections.emptyList();
  }

  @Override
  public Object insertCaption(final CaptionEntity caption, final Continuation<? super Unit> continuation) {
    // The true flag runs the insert as a transaction on Room's transaction executor while the
    // caller suspends.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCaptionEntity.insert(caption);
          // Without this call, endTransaction rolls back; an exception from insert skips it and so
          // discards the write.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getCaption(final Continuation<? super CaptionEntity> continuation) {
    // Reads the first row only; with no ORDER BY, SQLite decides which row that is.
    final String _sql = "SELECT * FROM user_caption LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CaptionEntity>() {
      @Override
      @Nullable
      public CaptionEntity call() throws Exception {
        // The query runs on the pooled statement taken just above, which must be released in the
        // finally block.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
          final CaptionEntity _result;
          // With no rows, moveToFirst is false and the result is null.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpLang;
            if (_cursor.isNull(_cursorIndexOfLang)) {
              _tmpLang = null;
            } else {
              _tmpLang = _cursor.getString(_cursorIndexOfLang);
            }
            _result = new CaptionEntity(_tmpId,_tmpLang);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the statement happen even if a column lookup throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
