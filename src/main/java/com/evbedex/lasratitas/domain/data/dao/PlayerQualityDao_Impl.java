/*
 * Saves and reads back a single player-quality row in the player_quality table through a Room
 * database. The constructor builds one insertion adapter tied to the database, and insert reuses
 * it inside a write transaction. getQuality runs a one-row query and maps it to an entity, or to
 * null when the table is empty. Both methods hand a Callable to CoroutinesRoom.execute together
 * with the caller's continuation, so they are meant to be called from coroutines.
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

import com.evbedex.lasratitas.domain.data.entity.database.PlayerQualityEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public final class PlayerQualityDao_Impl implements PlayerQualityDao {
  private final RoomDatabase database;

  /**
   * Holds the compiled upsert statement for player_quality, and every insert call reuses it.
   */
  private final EntityInsertionAdapter<PlayerQualityEntity> insertionAdapter;

  public PlayerQualityDao_Impl(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<PlayerQualityEntity>(database) {
      @Override
      @NonNull
      public String createQuery() {
        // With OR REPLACE, inserting an entity whose id already exists overwrites that row instead
        // of failing on the key conflict.
        return "INSERT OR REPLACE INTO `player_quality` (`id`,`quality`) VALUES (?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @Nullable final PlayerQualityEntity entity) {
        // The entity is read without a null check, so insert needs a non-null entity.
        statement.bindLong(1, entity.getId());
        // A null quality is stored as SQL NULL, and getQuality reads it back as null.
        if (entity.getQuality() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getQuality());
        }
      }
    };
  }

  @Override
  public Object insert(final PlayerQualityEntity player,
      final Continuation<? super Unit> $completion) {
    // The true flag runs the Callable as a write inside a Room transaction.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        // The row is committed only if setTransactionSuccessful runs before endTransaction. If
        // insertionAdapter.insert throws, the finally block ends the transaction without that mark
        // and the insert is rolled back.
        database.beginTransaction();
        try {
          insertionAdapter.insert(player);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getQuality(final Continuation<? super PlayerQualityEntity> $completion) {
    // LIMIT 1 with no ORDER BY returns whichever row SQLite yields first when several exist.
    final String _sql = "SELECT * FROM player_quality LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<PlayerQualityEntity>() {
      @Override
      @Nullable
      public PlayerQualityEntity call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false);
        try {
          // The column indexes are looked up by name, so a schema without id or quality throws
          // here instead of returning a partial entity.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final PlayerQualityEntity _result;
          // An empty table leaves moveToFirst false and the method returns null.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpQuality;
            if (_cursor.isNull(_cursorIndexOfQuality)) {
              _tmpQuality = null;
            } else {
              _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
            }
            _result = new PlayerQualityEntity(_tmpId,_tmpQuality);
          } else {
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
    // No type converters are needed because both columns map to plain int and String values.
    return Collections.emptyList();
  }
}
