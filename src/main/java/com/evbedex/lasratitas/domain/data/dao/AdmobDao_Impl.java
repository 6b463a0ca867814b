/*
 * Stores and reads rows of the SQLite table admob through Room; each row has one integer id and
 * five nullable text columns named banner, interstitial, nativeAd, reward and open. The
 * constructor builds an insertion adapter on the shared RoomDatabase. insertAdmob runs that
 * adapter inside a write transaction, and getAdmob reads back at most one row as an AdmobEntity.
 * Seen from Java both are suspend functions, so each takes a Continuation and hands its work to
 * CoroutinesRoom.execute.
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

import com.evbedex.lasratitas.domain.data.entity.database.AdmobEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AdmobDao_Impl implements AdmobDao {
  // Database that owns connections and transactions; the insert adapter and the query both run
  // against it.
  private final RoomDatabase __db;

  // Reusable insert helper that takes its SQL from createQuery and binds each entity into it.
  private final EntityInsertionAdapter<AdmobEntity> __insertionAdapterOfAdmobEntity;

  public AdmobDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAdmobEntity = new EntityInsertionAdapter<AdmobEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With OR REPLACE, a new row that conflicts with an existing one on a unique or primary
        // key column replaces that row instead of raising an error.
        return "INSERT OR REPLACE INTO `admob` (`id`,`banner`,`interstitial`,`nativeAd`,`reward`,`open`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @Nullable final AdmobEntity entity) {
        // Placeholders are 1-based and follow the column list in the query, so index 2 is banner
        // and index 6 is open; a null field binds SQL NULL.
        statement.bindLong(1, entity.getId());
        if (entity.getBanner() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getBanner());
        }
        if (entity.getInterstitial() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getInterstitial());
        }
        if (entity.getNativeAd() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getNativeAd());
        }
        if (entity.getReward() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getReward());
        }
        if (entity.getOpen() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getOpen());
        }
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converter classes are needed, since every column maps straight to an int or a
    // String.
    return Collections.emptyList();
  }

  @Override
  public Object insertAdmob(final AdmobEntity admob, final Continuation<? super Unit> continuation) {
    // The true flag marks the work as a transaction, so Room runs the callable on its transaction
    // executor rather than on the caller's thread.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfAdmobEntity.insert(admob);
          // endTransaction in the finally block commits only if this line was reached; if insert
          // throws, this line is skipped and the write is rolled back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getAdmob(final Continuation<? super AdmobEntity> continuation) {
    // Only the first row SQLite returns is read; with no ORDER BY, which row that is depends on
    // SQLite.
    final String _sql = "SELECT * FROM admob LIMIT 1";
    // Takes a statement from Room's pool with zero bind arguments; the finally block must release
    // it after use.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // A read needs no transaction, and the cancellation signal lets Room abort the query if the
    // coroutine is cancelled.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AdmobEntity>() {
      @Override
      @Nullable
      public AdmobEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each lookup throws IllegalArgumentException if the column is missing from the result,
          // so a schema mismatch fails before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "banner");
          final int _cursorIndexOfInterstitial = CursorUtil.getColumnIndexOrThrow(_cursor, "interstitial");
          final int _cursorIndexOfNativeAd = CursorUtil.getColumnIndexOrThrow(_cursor, "nativeAd");
          final int _cursorIndexOfReward = CursorUtil.getColumnIndexOrThrow(_cursor, "reward");
          final int _cursorIndexOfOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "open");
          final AdmobEntity _result;
          // On an empty table the cursor has no first row, and the method returns null.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpBanner;
            // A NULL column stays null in the entity rather than being read as text.
            if (_cursor.isNull(_cursorIndexOfBanner)) {
              _tmpBanner = null;
            } else {
              _tmpBanner = _cursor.getString(_cursorIndexOfBanner);
            }
            final String _tmpInterstitial;
            if (_cursor.isNull(_cursorIndexOfInterstitial)) {
              _tmpInterstitial = null;
            } else {
              _tmpInterstitial = _cursor.getString(_cursorIndexOfInterstitial);
            }
            final String _tmpNativeAd;
            if (_cursor.isNull(_cursorIndexOfNativeAd)) {
              _tmpNativeAd = null;
            } else {
              _tmpNativeAd = _cursor.getString(_cursorIndexOfNativeAd);
            }
            final String _tmpReward;
            if (_cursor.isNull(_cursorIndexOfReward)) {
              _tmpReward = null;
            } else {
              _tmpReward = _cursor.getString(_cursorIndexOfReward);
            }
            final String _tmpOpen;
            if (_cursor.isNull(_cursorIndexOfOpen)) {
              _tmpOpen = null;
            } else {
              _tmpOpen = _cursor.getString(_cursorIndexOfOpen);
            }
            _result = new AdmobEntity(_tmpId,_tmpBanner,_tmpInterstitial,_tmpNativeAd,_tmpReward,_tmpOpen);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled statement released even when reading a column or
          // building the entity throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
