/*
 * Stores and reads rows of the SQLite table app through Room; each row has an integer id, a player
 * type saved as text, a player key, a nullable isNew flag saved as an integer, and a newPackage
 * string. The insertion adapter, built in the constructor, turns an AppEntity into column values.
 * The two private converters translate PlayerType to and from text on the way in and out.
 * insertApp writes inside a transaction, and getApp reads at most one row back into an AppEntity,
 * suspending through CoroutinesRoom.execute in both cases.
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

import com.evbedex.lasratitas.domain.data.entity.database.AppEntity;
import com.evbedex.lasratitas.domain.extension.PlayerType;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDao_Impl implements AppDao {
  // Database shared by the insert adapter and the query; every read and write goes through it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AppEntity> __insertionAdapterOfAppEntity;

  public AppDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppEntity = new EntityInsertionAdapter<AppEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With OR REPLACE, a row that conflicts on a unique or primary key column is overwritten
        // instead of failing the insert.
        return "INSERT OR REPLACE INTO `app` (`id`,`playerType`,`playerKey`,`isNew`,`newPackage`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @Nullable final AppEntity entity) {
        statement.bindLong(1, entity.getId());
        // The player type is saved as text: PlayerType.youtube binds "youtube", and a null type
        // binds SQL NULL without calling the converter.
        if (entity.getPlayerType() == null) {
          statement.bindNull(2);
        } else {
          final String _tmp = playerTypeToString(entity.getPlayerType());
          statement.bindString(2, _tmp);
        }
        if (entity.getPlayerKey() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPlayerKey());
        }
        // Booleans are stored as 0/1 integers
        final Integer _tmp_1;
        // Keeps three states for isNew: null stays NULL, true becomes 1 and false becomes 0.
        if (entity.isNew() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.isNew() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_1);
        }
        if (entity.getNewPackage() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getNewPackage());
        }
      }
    };
  }

  // Maps each listed PlayerType constant to its lowercase text; any constant without a case
  // reaches the default branch and throws, which aborts the insert.
  private String playerTypeToString(@NonNull final PlayerType type) {
    switch (type) {
      case exo:
        return "exo";
      case youtube:
        return "youtube";
      default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + type);
    }
  }

  // The inverse of playerTypeToString. Matching is exact and case-sensitive, so "Exo" or any
  // unknown text throws IllegalArgumentException and fails the whole getApp read.
  private PlayerType stringToPlayerType(@NonNull final String value) {
    switch (value) {
      case "exo":
        return PlayerType.exo;
      case "youtube":
        return PlayerType.youtube;
      default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No external converter classes are needed, because the enum conversion is handled by the two
    // private methods above.
    return Collections.emptyList();
  }

  @Override
  public Object insertApp(final AppEntity app, final Continuation<? super Unit> continuation) {
    // The true flag runs the callable as a transaction on Room's transaction executor, while the
    // caller's coroutine suspends.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfAppEntity.insert(app);
          // Commits only when the insert returned normally; an exception skips this line, and
          // endTransaction then rolls the write back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getApp(final Continuation<? super AppEntity> continuation) {
    // Only the first row returned is read; with no ORDER BY, SQLite chooses which row that is.
    final String _sql = "SELECT * FROM app LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // Read-only, so no transaction is used; cancelling the coroutine triggers the signal and can
    // abort the running query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AppEntity>() {
      @Override
      @Nullable
      public AppEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Throws IllegalArgumentException if any expected column is absent, before any value is
          // read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPlayerType = CursorUtil.getColumnIndexOrThrow(_cursor, "playerType");
          final int _cursorIndexOfPlayerKey = CursorUtil.getColumnIndexOrThrow(_cursor, "playerKey");
          final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
          final int _cursorIndexOfNewPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "newPackage");
          final AppEntity _result;
          // An empty table means there is no first row, and getApp yields null.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final PlayerType _tmpPlayerType;
            if (_cursor.isNull(_cursorIndexOfPlayerType)) {
              _tmpPlayerType = null;
            } else {
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfPlayerType);
              // Runs only for non-NULL text, so a stored "youtube" becomes PlayerType.youtube
              // while NULL stays null.
              _tmpPlayerType = stringToPlayerType(_tmp);
            }
            final String _tmpPlayerKey;
            if (_cursor.isNull(_cursorIndexOfPlayerKey)) {
              _tmpPlayerKey = null;
            } else {
              _tmpPlayerKey = _cursor.getString(_cursorIndexOfPlayerKey);
            }
            final Boolean _tmpIsNew;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsNew)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsNew);
            }
            // Any nonzero integer reads as true: 1 or 2 give true, 0 gives false, and NULL gives
            // null.
            _tmpIsNew = _tmp_1 == null ? null : _tmp_1 != 0;
            final String _tmpNewPackage;
            if (_cursor.isNull(_cursorIndexOfNewPackage)) {
              _tmpNewPackage = null;
            } else {
              _tmpNewPackage = _cursor.getString(_cursorIndexOfNewPackage);
            }
            _result = new AppEntity(_tmpId,_tmpPlayerType,_tmpPlayerKey,_tmpIsNew,_tmpNewPackage);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Runs on success and on failure, so the cursor never stays open and the pooled
          // statement always goes back.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
