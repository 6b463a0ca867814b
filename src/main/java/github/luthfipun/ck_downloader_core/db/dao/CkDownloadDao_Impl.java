package github.luthfipun.ck_downloader_core.db.dao;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import github.luthfipun.ck_downloader_core.core.CkDownloadModelProgress;
import github.luthfipun.ck_downloader_core.core.CkDownloadModelState;
import github.luthfipun.ck_downloader_core.db.entity.CkDownloadEntity;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implementation of CkDownloadDao over one RoomDatabase. Every query and statement here targets
 * the ck_download table only.
 */
public final class CkDownloadDao_Impl implements CkDownloadDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<CkDownloadEntity> __insertionAdapterOfCkDownloadEntity;

    public final SharedSQLiteStatement __preparedStmtOfDeleteByUniqueId;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public final SharedSQLiteStatement __preparedStmtOfUpdateState;

    public final SharedSQLiteStatement __preparedStmtOfUpdateProgress;

    /**
     * All statement holders are built once here against the same __db and reused by every later
     * call on this instance.
     */
    public CkDownloadDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCkDownloadEntity = new CkDownloadDao_Impl$1(__db);
        this.__preparedStmtOfDeleteByUniqueId = new CkDownloadDao_Impl$2(__db);
        this.__preparedStmtOfDeleteAll = new CkDownloadDao_Impl$3(__db);
        this.__preparedStmtOfUpdateState = new CkDownloadDao_Impl$4(__db);
        this.__preparedStmtOfUpdateProgress = new CkDownloadDao_Impl$5(__db);
    }

    @Override
    public final Object insert(final CkDownloadEntity entity,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new CkDownloadDao_Impl$6(this, entity), $completion);
    }

    @Override
    public final Object deleteByUniqueId(final String uniqueId, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new CkDownloadDao_Impl$7(this, uniqueId), $completion);
    }

    @Override
    public final Object deleteAll(final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new CkDownloadDao_Impl$8(this), $completion);
    }

    @Override
    public final Object updateState(final String uniqueId, final String state,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new CkDownloadDao_Impl$9(this, state, uniqueId), $completion);
    }

    @Override
    public final Object updateProgress(final String uniqueId, final int progress,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new CkDownloadDao_Impl$10(this, progress, uniqueId), $completion);
    }

    /**
     * Resolves to the first row whose unique_id matches, or to null when none does. The read does
     * not require unique_id to be unique.
     */
    @Override
    public final Object getByUniqueId(final String uniqueId,
            final Continuation<? super CkDownloadEntity> $completion) {
        final String _sql = "SELECT * FROM ck_download WHERE unique_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (uniqueId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uniqueId);
        }
        return CoroutinesRoom.execute(__db, false, new CancellationSignal(), new CkDownloadDao_Impl$11(this, _statement), $completion);
    }

    @Override
    public final Object countUniqueId(final String uniqueId, final Continuation<? super Integer> $completion) {
        final String _sql = "SELECT COUNT(*) FROM ck_download WHERE unique_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, uniqueId);
        return CoroutinesRoom.execute(__db, false, new CancellationSignal(), new CkDownloadDao_Impl$12(this, _statement), $completion);
    }

    @Override
    public final Object getAllOrdered(final boolean ascending,
            final Continuation<? super List<CkDownloadEntity>> $completion) {
        // Both CASE keys read the same flag. When ascending is true, the first key is created_at
        // and the second is NULL for every row, so only ASC applies. When it is false the roles
        // swap and only DESC applies. Rows with equal created_at have no further sort key, so
        // their relative order is unspecified.
        final String _sql = "SELECT * FROM ck_download ORDER BY CASE WHEN ? = 1 THEN created_at END ASC, CASE WHEN ? = 0 THEN created_at END DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // The SQL has two placeholders, so the flag is bound twice: ascending=true puts 1 at
        // positions 1 and 2, and false puts 0 at both.
        int _argIndex = 1;
        final int _tmp = ascending ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        final int _tmp_1 = ascending ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp_1);
        return CoroutinesRoom.execute(__db, false, new CancellationSignal(), new CkDownloadDao_Impl$14(this, _statement), $completion);
    }

    /**
     * Uses the same SQL as getProgressByState, but returns a Flow over ck_download instead of a
     * one-time read.
     */
    @Override
    public final Flow<List<CkDownloadModelProgress>> getProgressFlowByState(final String state) {
        final String _sql = "SELECT unique_id as uniqueId, progress FROM ck_download WHERE state = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (state == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, state);
        }
        return CoroutinesRoom.createFlow(__db, false, new String[]{"ck_download"}, new CkDownloadDao_Impl$16(this, _statement));
    }

    @Override
    public final Object getProgressByState(final String state,
            final Continuation<? super List<CkDownloadModelProgress>> $completion) {
        final String _sql = "SELECT unique_id as uniqueId, progress FROM ck_download WHERE state = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (state == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, state);
        }
        return CoroutinesRoom.execute(__db, false, new CancellationSignal(), new CkDownloadDao_Impl$15(this, _statement), $completion);
    }

    /**
     * Unfiltered: returns every row's unique_id and state, including rows whose state is NULL.
     */
    @Override
    public final Flow<List<CkDownloadModelState>> getStateFlow() {
        final String _sql = "SELECT unique_id as uniqueId, state FROM ck_download";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return CoroutinesRoom.createFlow(__db, false, new String[]{"ck_download"}, new CkDownloadDao_Impl$17(this, _statement));
    }

    @Override
    public final Flow<Integer> getAverageProgressByState(final String state) {
        // This is SQLite integer division: progress 40 and 75 in the state give 115/2 = 57,
        // truncated. With no rows in that state SUM is NULL, so the Flow yields null rather than
        // 0.
        final String _sql = "SELECT SUM(progress)/COUNT(*) FROM ck_download WHERE state = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (state == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, state);
        }
        return CoroutinesRoom.createFlow(__db, false, new String[]{"ck_download"}, new CkDownloadDao_Impl$13(this, _statement));
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
