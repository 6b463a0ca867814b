/*
 * Implements CkDownloadDao on Room for the ck_download table, where each download row is found by
 * its unique_id. Writes go through CoroutinesRoom.execute with a callable that opens its own
 * transaction and runs either the insertion adapter or one of four reusable shared statements
 * built in the constructor. One-shot reads bind a pooled RoomSQLiteQuery and run it through a
 * callable that maps cursor rows to entities or small progress and state models, then release the
 * query. Flow reads hand their callable to CoroutinesRoom.createFlow, which runs it again whenever
 * ck_download changes, so those callables keep their query until finalize.
 */
package github.luthfipun.ck_downloader_core.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import github.luthfipun.ck_downloader_core.core.CkDownloadModelProgress;
import github.luthfipun.ck_downloader_core.core.CkDownloadModelState;
import github.luthfipun.ck_downloader_core.db.entity.CkDownloadEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class CkDownloadDao_Impl implements CkDownloadDao {
    /**
     * The database that every callable reaches through its daoImpl reference, both for
     * transactions and for running queries.
     */
    public final RoomDatabase __db;

    /**
     * Built once per DAO and reused for every insert; its createQuery and bind must agree on the
     * eight column positions.
     */
    public final EntityInsertionAdapter<CkDownloadEntity> __insertionAdapterOfCkDownloadEntity;

    /**
     * Each of the four shared statements compiles its SQL once and is reused: a callable acquires
     * it, binds its arguments, runs it and releases it, so two uses never overlap.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteByUniqueId;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public final SharedSQLiteStatement __preparedStmtOfUpdateState;

    public final SharedSQLiteStatement __preparedStmtOfUpdateProgress;

    /**
     * Building the adapter and statements here means every later call reuses the same objects
     * instead of compiling its SQL again.
     */
    public CkDownloadDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCkDownloadEntity = new InsertionAdapter(__db);
        this.__preparedStmtOfDeleteByUniqueId = new DeleteByUniqueIdStatement(__db);
        this.__preparedStmtOfDeleteAll = new DeleteAllStatement(__db);
        this.__preparedStmtOfUpdateState = new UpdateStateStatement(__db);
        this.__preparedStmtOfUpdateProgress = new UpdateProgressStatement(__db);
    }

    /**
     * The true flag asks CoroutinesRoom to run the callable as a write; InsertCallable also opens
     * its own transaction on __db around the insert.
     */
    @Override
    public final Object insert(final CkDownloadEntity entity,
            final Continuation<? super Unit> $completion) {
        // Rows whose key conflicts with an existing row are skipped without error because of the
        // OR IGNORE in InsertionAdapter, so this completes normally in that case too.
        return CoroutinesRoom.execute(__db, true, new InsertCallable(this, entity), $completion);
    }

    @Override
    public final Object deleteByUniqueId(final String uniqueId, final Continuation<? super Unit> $completion) {
        // Removes every row whose unique_id matches; if none match, the statement changes nothing
        // and still completes with Unit.
        return CoroutinesRoom.execute(__db, true, new DeleteByUniqueIdCallable(this, uniqueId), $completion);
    }

    @Override
    public final Object deleteAll(final Continuation<? super Unit> $completion) {
        // Clears the whole table in one statement inside the callable's transaction.
        return CoroutinesRoom.execute(__db, true, new DeleteAllCallable(this), $completion);
    }

    @Override
    public final Object updateState(final String uniqueId, final String state,
            final Continuation<? super Unit> $completion) {
        // The callable's constructor takes state before uniqueId, the reverse of this method's
        // parameters, because bind position 1 of the UPDATE is state and position 2 is unique_id.
        return CoroutinesRoom.execute(__db, true, new UpdateStateCallable(this, state, uniqueId), $completion);
    }

    @Override
    public final Object updateProgress(final String uniqueId, final int progress,
            final Continuation<? super Unit> $completion) {
        // Progress is bound as a long at position 1 and uniqueId at position 2, following the
        // UPDATE text in UpdateProgressStatement.
        return CoroutinesRoom.execute(__db, true, new UpdateProgressCallable(this, progress, uniqueId), $completion);
    }

    @Override
    public final Object getByUniqueId(final String uniqueId,
            final Continuation<? super CkDownloadEntity> $completion) {
        // Resolves to the first matching row, or to null when no row has this unique_id.
        final String _sql = "SELECT * FROM ck_download WHERE unique_id = ?";
        // The query comes from Room's pool sized for one argument; GetByUniqueIdCallable returns
        // it to the pool in its finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null uniqueId is bound as SQL NULL, and unique_id = NULL is never true in SQL, so the
        // lookup then finds no row and yields null.
        if (uniqueId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uniqueId);
        }
        // The false flag marks this as a read, and the CancellationSignal is created fresh for
        // this call only.
        return CoroutinesRoom.execute(__db, false, new CancellationSignal(), new GetByUniqueIdCallable(this, _statement), $completion);
    }

    @Override
    public final Object countUniqueId(final String uniqueId, final Continuation<? super Integer> $completion) {
        // COUNT(*) returns exactly one row even when nothing matches, so the result is the match
        // count, 0 for an unknown id.
        final String _sql = "SELECT COUNT(*) FROM ck_download WHERE unique_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // Unlike the other lookups, this binds uniqueId with bindString and has no null branch.
        _statement.bindString(1, uniqueId);
        return CoroutinesRoom.execute(__db, false, new CancellationSignal(), new CountUniqueIdCallable(this, _statement), $completion);
    }

    @Override
    public final Object getAllOrdered(final boolean ascending,
            final Continuation<? super List<CkDownloadEntity>> $completion) {
        // Both CASE arms take the same flag. With ascending true (bound 1), the first CASE yields
        // created_at and the second yields NULL for every row, so rows sort oldest first. With
        // false (bound 0), the first CASE is NULL for all rows and the second sorts by created_at
        // newest first. For created_at values 10, 30 and 20 this gives 10, 20, 30 or 30, 20, 10.
        final String _sql = "SELECT * FROM ck_download ORDER BY CASE WHEN ? = 1 THEN created_at END ASC, CASE WHEN ? = 0 THEN created_at END DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // The flag is bound twice because the SQL has two separate placeholders, and both must
        // carry the same value for exactly one CASE to be active.
        final int _tmp = ascending ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        final int _tmp_1 = ascending ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp_1);
        return CoroutinesRoom.execute(__db, false, new CancellationSignal(), new GetAllOrderedCallable(this, _statement), $completion);
    }

    @Override
    public final Flow<List<CkDownloadModelProgress>> getProgressFlowByState(final String state) {
        final String _sql = "SELECT unique_id as uniqueId, progress FROM ck_download WHERE state = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (state == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, state);
        }
        // The table array tells Room which table's changes trigger the callable to run again. A
        // change to any row re-queries, even one in a different state.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"ck_download"}, new ProgressFlowByStateCallable(this, _statement));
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
        return CoroutinesRoom.execute(__db, false, new CancellationSignal(), new ProgressByStateCallable(this, _statement), $completion);
    }

    @Override
    public final Flow<List<CkDownloadModelState>> getStateFlow() {
        final String _sql = "SELECT unique_id as uniqueId, state FROM ck_download";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return CoroutinesRoom.createFlow(__db, false, new String[]{"ck_download"}, new StateFlowCallable(this, _statement));
    }

    @Override
    public final Flow<Integer> getAverageProgressByState(final String state) {
        // SQLite divides the two integers and truncates the result. For rows with progress 50 and
        // 75 this gives 125 / 2 = 62. When no row matches, SUM is NULL, so the quotient is NULL.
        final String _sql = "SELECT SUM(progress)/COUNT(*) FROM ck_download WHERE state = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (state == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, state);
        }
        return CoroutinesRoom.createFlow(__db, false, new String[]{"ck_download"}, new AverageProgressCallable(this, _statement));
    }

    /**
     * Every column maps straight to a long, int or String, so this DAO needs no type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Binds one CkDownloadEntity into the insert. Positions 1 to 8 in bind must follow the column
     * list returned by createQuery.
     */
    static final class InsertionAdapter extends EntityInsertionAdapter<CkDownloadEntity> {
        public InsertionAdapter(RoomDatabase __db) {
            super(__db);
        }

        @Override
        public final String createQuery() {
            // OR IGNORE makes SQLite skip a row that violates a uniqueness constraint instead of
            // failing, so a duplicate insert leaves the existing row unchanged.
            return "INSERT OR IGNORE INTO `ck_download` (`id`,`unique_id`,`url`,`file_path`,`content_length`,`progress`,`state`,`created_at`) VALUES (?,?,?,?,?,?,?,?)";
        }

        @Override
        public final void bind(SupportSQLiteStatement statement, CkDownloadEntity entity) {
            // The id and the string fields may be null and then become SQL NULL. contentLength,
            // progress and createdAt are bound directly as numbers with no null check.
            if (entity.id == null) {
                statement.bindNull(1);
            } else {
                statement.bindLong(1, entity.id);
            }
            if (entity.uniqueId == null) {
                statement.bindNull(2);
            } else {
                statement.bindString(2, entity.uniqueId);
            }
            if (entity.url == null) {
                statement.bindNull(3);
            } else {
                statement.bindString(3, entity.url);
            }
            if (entity.filePath == null) {
                statement.bindNull(4);
            } else {
                statement.bindString(4, entity.filePath);
            }
            statement.bindLong(5, entity.contentLength);
            statement.bindLong(6, entity.progress);
            if (entity.state == null) {
                statement.bindNull(7);
            } else {
                statement.bindString(7, entity.state);
            }
            statement.bindLong(8, entity.createdAt);
        }
    }

    /**
     * Shared statement for deleteByUniqueId; its single placeholder is filled by
     * DeleteByUniqueIdCallable on each use.
     */
    static final class DeleteByUniqueIdStatement extends SharedSQLiteStatement {
        public DeleteByUniqueIdStatement(RoomDatabase __db) {
            super(__db);
        }

        @Override
        public final String createQuery() {
            return "DELETE FROM ck_download WHERE unique_id = ?";
        }
    }

    /**
     * Shared statement with no placeholders, so DeleteAllCallable runs it without binding
     * anything.
     */
    static final class DeleteAllStatement extends SharedSQLiteStatement {
        public DeleteAllStatement(RoomDatabase __db) {
            super(__db);
        }

        @Override
        public final String createQuery() {
            return "DELETE FROM ck_download";
        }
    }

    /**
     * Placeholder 1 is the new state and placeholder 2 is the unique_id to match;
     * UpdateStateCallable binds them in that order.
     */
    static final class UpdateStateStatement extends SharedSQLiteStatement {
        public UpdateStateStatement(RoomDatabase __db) {
            super(__db);
        }

        @Override
        public final String createQuery() {
            return "UPDATE ck_download SET state = ? WHERE unique_id = ?";
        }
    }

    /**
     * Placeholder 1 is the new progress and placeholder 2 is the unique_id to match;
     * UpdateProgressCallable binds them in that order.
     */
    static final class UpdateProgressStatement extends SharedSQLiteStatement {
        public UpdateProgressStatement(RoomDatabase __db) {
            super(__db);
        }

        @Override
        public final String createQuery() {
            return "UPDATE ck_download SET progress = ? WHERE unique_id = ?";
        }
    }

    /**
     * Runs the insert inside a transaction on __db. setTransactionSuccessful is reached only if insert
     * returns normally, and the finally call on __db runs on every path.
     */
    static final class InsertCallable implements Callable {
        public final CkDownloadEntity entity;

        public final CkDownloadDao_Impl daoImpl;

        public InsertCallable(CkDownloadDao_Impl daoImpl, CkDownloadEntity entity) {
            this.daoImpl = daoImpl;
            this.entity = entity;
        }

        @Override
        public final Object call() {
            daoImpl.__db.beginTransaction();
            try {
                daoImpl.__insertionAdapterOfCkDownloadEntity.insert(entity);
                daoImpl.__db.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                daoImpl.__db.endTransaction();
            }
        }
    }

    /**
     * Runs deleteByUniqueId's statement inside a transaction on __db.
     */
    static final class DeleteByUniqueIdCallable implements Callable {
        public final String uniqueId;

        public final CkDownloadDao_Impl daoImpl;

        public DeleteByUniqueIdCallable(CkDownloadDao_Impl daoImpl, String uniqueId) {
            this.daoImpl = daoImpl;
            this.uniqueId = uniqueId;
        }

        @Override
        public final Object call() {
            // The statement is acquired and bound before either try block, and the outer finally
            // returns it to its shared holder once the transaction has ended.
            final SupportSQLiteStatement _stmt = daoImpl.__preparedStmtOfDeleteByUniqueId.acquire();
            if (uniqueId == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, uniqueId);
            }
            try {
                // The nested finally blocks close the transaction first and release the statement
                // second, so the statement is never handed back while its transaction is still
                // open.
                daoImpl.__db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    daoImpl.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    daoImpl.__db.endTransaction();
                }
            } finally {
                daoImpl.__preparedStmtOfDeleteByUniqueId.release(_stmt);
            }
        }
    }

    /**
     * Same transaction and release pattern as DeleteByUniqueIdCallable, but with nothing to bind.
     */
    static final class DeleteAllCallable implements Callable {
        public final CkDownloadDao_Impl daoImpl;

        public DeleteAllCallable(CkDownloadDao_Impl daoImpl) {
            this.daoImpl = daoImpl;
        }

        @Override
        public final Object call() {
            final SupportSQLiteStatement _stmt = daoImpl.__preparedStmtOfDeleteAll.acquire();
            try {
                daoImpl.__db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    daoImpl.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    daoImpl.__db.endTransaction();
                }
            } finally {
                daoImpl.__preparedStmtOfDeleteAll.release(_stmt);
            }
        }
    }

    /**
     * Holds the new state and the target unique_id until CoroutinesRoom calls call.
     */
    static final class UpdateStateCallable implements Callable {
        public final String state;

        public final String uniqueId;

        public final CkDownloadDao_Impl daoImpl;

        public UpdateStateCallable(CkDownloadDao_Impl daoImpl, String state, String uniqueId) {
            this.daoImpl = daoImpl;
            this.state = state;
            this.uniqueId = uniqueId;
        }

        @Override
        public final Object call() {
            // A null state is written as SQL NULL, while a null uniqueId matches no row. In the
            // second case the update completes but changes nothing.
            final SupportSQLiteStatement _stmt = daoImpl.__preparedStmtOfUpdateState.acquire();
            if (state == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, state);
            }
            if (uniqueId == null) {
                _stmt.bindNull(2);
            } else {
                _stmt.bindString(2, uniqueId);
            }
            try {
                daoImpl.__db.beginTransaction();
                // setTransactionSuccessful runs only when executeUpdateDelete returns normally; the
                // finally call on __db runs either way.
                try {
                    _stmt.executeUpdateDelete();
                    daoImpl.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    daoImpl.__db.endTransaction();
                }
            } finally {
                daoImpl.__preparedStmtOfUpdateState.release(_stmt);
            }
        }
    }

    /**
     * Progress is a primitive int, so it always binds as a number. Only uniqueId has a null
     * branch.
     */
    static final class UpdateProgressCallable implements Callable {
        public final String uniqueId;

        public final int progress;

        public final CkDownloadDao_Impl daoImpl;

        public UpdateProgressCallable(CkDownloadDao_Impl daoImpl, int progress, String uniqueId) {
            this.daoImpl = daoImpl;
            this.progress = progress;
            this.uniqueId = uniqueId;
        }

        @Override
        public final Object call() {
            final SupportSQLiteStatement _stmt = daoImpl.__preparedStmtOfUpdateProgress.acquire();
            _stmt.bindLong(1, progress);
            if (uniqueId == null) {
                _stmt.bindNull(2);
            } else {
                _stmt.bindString(2, uniqueId);
            }
            try {
                daoImpl.__db.beginTransaction();
                try {
                    // executeUpdateDelete returns the number of changed rows, but the count is
                    // dropped here. A call for an unknown id therefore still completes with Unit.
                    _stmt.executeUpdateDelete();
                    daoImpl.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    daoImpl.__db.endTransaction();
                }
            } finally {
                daoImpl.__preparedStmtOfUpdateProgress.release(_stmt);
            }
        }
    }

    /**
     * Maps at most one row of the SELECT * result into a CkDownloadEntity.
     */
    static final class GetByUniqueIdCallable implements Callable {
        public final RoomSQLiteQuery query;

        public final CkDownloadDao_Impl daoImpl;

        public GetByUniqueIdCallable(CkDownloadDao_Impl daoImpl, RoomSQLiteQuery query) {
            this.daoImpl = daoImpl;
            this.query = query;
        }

        @Override
        public final Object call() {
            final Cursor cursor = DBUtil.query(daoImpl.__db, query, false, null);
            try {
                final CkDownloadEntity result;
                // Columns are found by name because SELECT * does not fix their order.
                // getColumnIndexOrThrow throws if the table lacks any of these eight columns.
                int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int uniqueId = CursorUtil.getColumnIndexOrThrow(cursor, "unique_id");
                int url = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                int filePath = CursorUtil.getColumnIndexOrThrow(cursor, "file_path");
                int contentLength = CursorUtil.getColumnIndexOrThrow(cursor, "content_length");
                int progress = CursorUtil.getColumnIndexOrThrow(cursor, "progress");
                int state = CursorUtil.getColumnIndexOrThrow(cursor, "state");
                int createdAt = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
                // Only the first row is read; if more rows share the unique_id, the rest are
                // ignored.
                if (cursor.moveToFirst()) {
                    Long _tmpId;
                    if (cursor.isNull(id)) {
                        _tmpId = null;
                    } else {
                        _tmpId = cursor.getLong(id);
                    }
                    String _tmpUniqueId;
                    if (cursor.isNull(uniqueId)) {
                        _tmpUniqueId = null;
                    } else {
                        _tmpUniqueId = cursor.getString(uniqueId);
                    }
                    String _tmpUrl;
                    if (cursor.isNull(url)) {
                        _tmpUrl = null;
                    } else {
                        _tmpUrl = cursor.getString(url);
                    }
                    String _tmpFilePath;
                    if (cursor.isNull(filePath)) {
                        _tmpFilePath = null;
                    } else {
                        _tmpFilePath = cursor.getString(filePath);
                    }
                    long _tmpContentLength;
                    _tmpContentLength = cursor.getLong(contentLength);
                    int _tmpProgress;
                    _tmpProgress = cursor.getInt(progress);
                    String _tmpState;
                    if (cursor.isNull(state)) {
                        _tmpState = null;
                    } else {
                        _tmpState = cursor.getString(state);
                    }
                    long _tmpCreatedAt;
                    _tmpCreatedAt = cursor.getLong(createdAt);
                    // The constructor arguments follow the same column order that InsertionAdapter
                    // binds, from id through createdAt.
                    result = new CkDownloadEntity(_tmpId,_tmpUniqueId,_tmpUrl,_tmpFilePath,_tmpContentLength,_tmpProgress,_tmpState,_tmpCreatedAt);
                } else {
                    result = null;
                }
                return result;
            } finally {
                // Closing the cursor before releasing the query lets the pooled query be reused
                // only after its results have been consumed.
                cursor.close();
                query.release();
            }
        }
    }

    /**
     * Reads the single value in column 0 of the COUNT result.
     */
    static final class CountUniqueIdCallable implements Callable {
        public final RoomSQLiteQuery query;

        public final CkDownloadDao_Impl daoImpl;

        public CountUniqueIdCallable(CkDownloadDao_Impl daoImpl, RoomSQLiteQuery query) {
            this.daoImpl = daoImpl;
            this.query = query;
        }

        @Override
        public final Object call() {
            final Cursor cursor = DBUtil.query(daoImpl.__db, query, false, null);
            try {
                final Integer result;
                // The null result in the else branch and in the isNull branch would only come from
                // an empty or NULL result; COUNT(*) produces neither, so the value is the count.
                if (cursor.moveToFirst()) {

                    if (cursor.isNull(0)) {
                        result = null;
                    } else {
                        result = cursor.getInt(0);
                    }
                } else {
                    result = null;
                }
                return result;
            } finally {
                cursor.close();
                query.release();
            }
        }
    }

    /**
     * Used by createFlow, so call may run many times against the same bound query.
     */
    static final class AverageProgressCallable implements Callable {
        public final RoomSQLiteQuery query;

        public final CkDownloadDao_Impl daoImpl;

        public AverageProgressCallable(CkDownloadDao_Impl daoImpl, RoomSQLiteQuery query) {
            this.daoImpl = daoImpl;
            this.query = query;
        }

        @Override
        public final Object call() {
            final Cursor cursor = DBUtil.query(daoImpl.__db, query, false, null);
            try {
                final Integer result;
                // No matching rows yields one row holding NULL, so the Flow emits null in that
                // case rather than 0.
                if (cursor.moveToFirst()) {

                    if (cursor.isNull(0)) {
                        result = null;
                    } else {
                        result = cursor.getInt(0);
                    }
                } else {
                    result = null;
                }
                return result;
            } finally {
                // Only the cursor is closed here; the query stays bound so that the next run after
                // a table change can reuse it.
                cursor.close();
            }
        }

        /**
         * The query is returned to Room's pool only when this callable is garbage-collected, after
         * the Flow no longer holds it.
         */
        @Override
        public final void finalize() {
            query.release();
        }
    }

    /**
     * Maps every row of the ordered SELECT * result into a list of entities.
     */
    static final class GetAllOrderedCallable implements Callable {
        public final RoomSQLiteQuery query;

        public final CkDownloadDao_Impl daoImpl;

        public GetAllOrderedCallable(CkDownloadDao_Impl daoImpl, RoomSQLiteQuery query) {
            this.daoImpl = daoImpl;
            this.query = query;
        }

        @Override
        public final Object call() {
            final Cursor cursor = DBUtil.query(daoImpl.__db, query, false, null);
            try {
                final List<CkDownloadEntity> result;
                int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int uniqueId = CursorUtil.getColumnIndexOrThrow(cursor, "unique_id");
                int url = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                int filePath = CursorUtil.getColumnIndexOrThrow(cursor, "file_path");
                int contentLength = CursorUtil.getColumnIndexOrThrow(cursor, "content_length");
                int progress = CursorUtil.getColumnIndexOrThrow(cursor, "progress");
                int state = CursorUtil.getColumnIndexOrThrow(cursor, "state");
                int createdAt = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");

                // The list is sized from the row count up front; an empty table yields an empty
                // list, never null.
                result = new ArrayList<>(cursor.getCount());
                // A new cursor starts before the first row, so moveToNext visits each row exactly
                // once, in the order the query sorted them.
                while (cursor.moveToNext()) {
                    final CkDownloadEntity _item;
                    Long _tmpId;
                    if (cursor.isNull(id)) {
                        _tmpId = null;
                    } else {
                        _tmpId = cursor.getLong(id);
                    }
                    String _tmpUniqueId;
                    if (cursor.isNull(uniqueId)) {
                        _tmpUniqueId = null;
                    } else {
                        _tmpUniqueId = cursor.getString(uniqueId);
                    }
                    String _tmpUrl;
                    if (cursor.isNull(url)) {
                        _tmpUrl = null;
                    } else {
                        _tmpUrl = cursor.getString(url);
                    }
                    String _tmpFilePath;
                    if (cursor.isNull(filePath)) {
                        _tmpFilePath = null;
                    } else {
                        _tmpFilePath = cursor.getString(filePath);
                    }
                    long _tmpContentLength;
                    _tmpContentLength = cursor.getLong(contentLength);
                    int _tmpProgress;
                    _tmpProgress = cursor.getInt(progress);
                    String _tmpState;
                    if (cursor.isNull(state)) {
                        _tmpState = null;
                    } else {
                        _tmpState = cursor.getString(state);
                    }
                    long _tmpCreatedAt;
                    _tmpCreatedAt = cursor.getLong(createdAt);
                    // Each row becomes a new entity with nullable fields left null and numeric
                    // fields read directly.
                    _item = new CkDownloadEntity(_tmpId,_tmpUniqueId,_tmpUrl,_tmpFilePath,_tmpContentLength,
                        _tmpProgress,_tmpState,_tmpCreatedAt);
                    result.add(_item);
                }
                return result;
            } finally {
                cursor.close();
                query.release();
            }
        }
    }

    /**
     * One-shot reader for getProgressByState; it releases its query when done.
     */
    static final class ProgressByStateCallable implements Callable {
        public final RoomSQLiteQuery query;

        public final CkDownloadDao_Impl daoImpl;

        public ProgressByStateCallable(CkDownloadDao_Impl daoImpl, RoomSQLiteQuery query) {
            this.daoImpl = daoImpl;
            this.query = query;
        }

        @Override
        public final Object call() {
            // The SELECT aliases its columns as uniqueId and progress, so they are read by
            // position 0 and 1 rather than by name.
            final Cursor cursor = DBUtil.query(daoImpl.__db, query, false, null);
            try {
                final List<CkDownloadModelProgress> result;
                result = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final CkDownloadModelProgress _item;
                    String _tmpUniqueId;
                    if (cursor.isNull(0)) {
                        _tmpUniqueId = null;
                    } else {
                        _tmpUniqueId = cursor.getString(0);
                    }
                    int _tmpProgress;
                    // Progress is read with getInt and no null check, while uniqueId may come back
                    // null.
                    _tmpProgress = cursor.getInt(1);
                    _item = new CkDownloadModelProgress(_tmpUniqueId,_tmpProgress);
                    result.add(_item);
                }
                return result;
            } finally {
                cursor.close();
                query.release();
            }
        }
    }

    /**
     * Flow counterpart of ProgressByStateCallable; its call body is the same, but its query lives
     * until finalize because createFlow runs it again on each change.
     */
    static final class ProgressFlowByStateCallable implements Callable {
        public final RoomSQLiteQuery query;

        public final CkDownloadDao_Impl daoImpl;

        public ProgressFlowByStateCallable(CkDownloadDao_Impl daoImpl, RoomSQLiteQuery query) {
            this.daoImpl = daoImpl;
            this.query = query;
        }

        @Override
        public final Object call() {
            final Cursor cursor = DBUtil.query(daoImpl.__db, query, false, null);
            try {
                final List<CkDownloadModelProgress> result;
                result = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final CkDownloadModelProgress _item;
                    String _tmpUniqueId;
                    if (cursor.isNull(0)) {
                        _tmpUniqueId = null;
                    } else {
                        _tmpUniqueId = cursor.getString(0);
                    }
                    int _tmpProgress;
                    _tmpProgress = cursor.getInt(1);
                    _item = new CkDownloadModelProgress(_tmpUniqueId,_tmpProgress);
                    result.add(_item);
                }
                return result;
            } finally {
                // The query is not released here; releasing it after the first emission would
                // leave later runs without their bound state argument.
                cursor.close();
            }
        }

        @Override
        public final void finalize() {
            query.release();
        }
    }

    /**
     * Maps each row's unique_id and state, both nullable, into a CkDownloadModelState for
     * getStateFlow.
     */
    static final class StateFlowCallable implements Callable {
        public final RoomSQLiteQuery query;

        public final CkDownloadDao_Impl daoImpl;

        public StateFlowCallable(CkDownloadDao_Impl daoImpl, RoomSQLiteQuery query) {
            this.daoImpl = daoImpl;
            this.query = query;
        }

        @Override
        public final Object call() {
            // The query has no arguments, so each run after a table change re-reads every row of
            // ck_download.
            final Cursor cursor = DBUtil.query(daoImpl.__db, query, false, null);
            try {
                final List<CkDownloadModelState> result;
                result = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final CkDownloadModelState _item;
                    String _tmpUniqueId;
                    if (cursor.isNull(0)) {
                        _tmpUniqueId = null;
                    } else {
                        _tmpUniqueId = cursor.getString(0);
                    }
                    String _tmpState;
                    if (cursor.isNull(1)) {
                        _tmpState = null;
                    } else {
                        _tmpState = cursor.getString(1);
                    }
                    _item = new CkDownloadModelState(_tmpUniqueId,_tmpState);
                    result.add(_item);
                }
                return result;
            } finally {
                // As with the other Flow callables, only the cursor is closed per run and the
                // query is kept.
                cursor.close();
            }
        }

        /**
         * Returns the shared query to the pool when this callable is collected, matching
         * AverageProgressCallable and ProgressFlowByStateCallable.
         */
        @Override
        public final void finalize() {
            query.release();
        }
    }
}
