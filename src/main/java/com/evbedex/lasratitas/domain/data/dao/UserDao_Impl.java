/*
 * Keeps one user record in the user table and offers four operations: a transactional upsert, a
 * delete of every row, a coroutine Flow that re-emits the user whenever the table changes, and a
 * blocking read for callers outside coroutines. The database handle, the insertion adapter and the
 * shared delete statement are built once in the constructor and reused by every call. Both reads
 * use the same one-row query and the same mapping from columns to entity fields. A boolean
 * subscription flag is stored as an integer and mapped back on each read.
 */
package com.evbedex.lasratitas.domain.data.dao;

import android.database.Cursor;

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

import com.evbedex.lasratitas.domain.data.entity.database.UserEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings("unchecked")
public final class UserDao_Impl implements UserDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<UserEntity> insertionAdapter;

  /**
   * Caches one compiled DELETE statement. Each acquire must be matched by a release so the
   * statement can be reused.
   */
  private final SharedSQLiteStatement deleteStatement;

  public UserDao_Impl(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<UserEntity>(database) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE lets a second insert with the same id overwrite the stored user, which keeps
        // insert usable as an update.
        return "INSERT OR REPLACE INTO `user` (`id`,`name`,`email`,`photo`,`token`,`isSubscription`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @Nullable final UserEntity entity) {
        // entity is dereferenced without a null check, so insert must be given a non-null user.
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getEmail() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getEmail());
        }
        if (entity.getPhoto() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPhoto());
        }
        if (entity.getToken() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getToken());
        }
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false.
        final int _tmp = entity.isSubscription() ? 1 : 0;
        statement.bindLong(6, _tmp);
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM user";
        return _query;
      }
    };
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    // The true flag runs the delete as a write inside a Room transaction.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        // The statement is acquired before the transaction starts and released in the outer
        // finally, so it goes back to the shared statement even if the delete or the commit
        // throws.
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        try {
          database.beginTransaction();
          try {
            // With no WHERE clause this removes every row. On an empty table it affects zero rows
            // and still commits.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            database.endTransaction();
          }
        } finally {
          deleteStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<UserEntity> observeUser() {
    final String _sql = "SELECT * FROM user LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room registers an observer on the user table and reruns this Callable whenever that table is
    // invalidated, for example after insert or deleteAll, so each change emits a freshly mapped
    // entity.
    return CoroutinesRoom.createFlow(database, false, new String[] {"user"}, new Callable<UserEntity>() {
      @Override
      @Nullable
      public UserEntity call() {
        // The query runs with no cancellation signal, so a read that has started runs to
        // completion.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
          final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
          final int _cursorIndexOfIsSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscription");
          final UserEntity _result;
          // When the table is empty the Flow emits null, which is what observers see after
          // deleteAll.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            // The id is read as a long, matching the bindLong used in insert.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpPhoto;
            if (_cursor.isNull(_cursorIndexOfPhoto)) {
              _tmpPhoto = null;
            } else {
              _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
            }
            final String _tmpToken;
            if (_cursor.isNull(_cursorIndexOfToken)) {
              _tmpToken = null;
            } else {
              _tmpToken = _cursor.getString(_cursorIndexOfToken);
            }
            final boolean _tmpIsSubscription;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSubscription);
            // Any nonzero value maps to true: a stored 1 gives true and 0 gives false.
            _tmpIsSubscription = _tmp != 0;
            _result = new UserEntity(_tmpId,_tmpName,_tmpEmail,_tmpPhoto,_tmpToken,_tmpIsSubscription);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // release() is deferred to finalize() rather than called after each read, which keeps the same
      // query object usable for every call() of this callable.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public UserEntity getUser() {
    // Returns the same single row as observeUser, but reads it once and synchronously on the
    // calling thread.
    final String _sql = "SELECT * FROM user LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Fails fast if the call happens inside a suspending Room transaction, where a blocking read
    // is not allowed.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfIsSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscription");
      final UserEntity _result;
      // An empty table returns null, so callers must handle a missing user.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final String _tmpPhoto;
        if (_cursor.isNull(_cursorIndexOfPhoto)) {
          _tmpPhoto = null;
        } else {
          _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
        }
        final String _tmpToken;
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _tmpToken = null;
        } else {
          _tmpToken = _cursor.getString(_cursorIndexOfToken);
        }
        final boolean _tmpIsSubscription;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSubscription);
        _tmpIsSubscription = _tmp != 0;
        _result = new UserEntity(_tmpId,_tmpName,_tmpEmail,_tmpPhoto,_tmpToken,_tmpIsSubscription);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // This statement serves one read only, so it is released right away, unlike the long-lived
      // query in observeUser.
      _statement.release();
    }
  }

  @Override
  public Object insert(final UserEntity user, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        database.beginTransaction();
        try {
          // Goes through the same upsert as any other insert, so a user with an existing id
          // replaces the stored one.
          insertionAdapter.insert(user);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed because the boolean is converted by hand in bind and in the
    // read paths.
    return Collections.emptyList();
  }
}
