/*
 * Carries out DownloadCaptionDao against the caption table through Room's runtime helpers. The
 * constructor builds one insertion adapter, one update adapter and three shared delete statements,
 * all tied to the same RoomDatabase, and every suspend method hands its work to
 * CoroutinesRoom.execute. Reads acquire a pooled RoomSQLiteQuery, walk a cursor column by column
 * into DownloadCaptionEntity objects, and close the cursor and release the query in finally.
 * Writes run inside an explicit transaction that is marked successful only after the statement
 * finishes, so an exception leaves the table as it was.
 */
package com.evbedex.lasratitas.domain.data.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.evbedex.lasratitas.domain.data.entity.database.DownloadCaptionEntity
import java.util.concurrent.Callable

class DownloadCaptionDao_Impl(
  __db: RoomDatabase,
) : DownloadCaptionDao {
  /**
   * The database that every adapter, statement and query here runs against.
   */
  private val __db: RoomDatabase

  /**
   * Compiles the INSERT OR IGNORE once and binds each entity into it for insertAll.
   */
  private val __insertionAdapterOfDownloadCaptionEntity: EntityInsertionAdapter<DownloadCaptionEntity>

  /**
   * Holds the UPDATE statement that update uses, binding the entity once for the new values and
   * once more for the WHERE key.
   */
  private val __updateAdapterOfDownloadCaptionEntity: EntityDeletionOrUpdateAdapter<DownloadCaptionEntity>

  /**
   * Shared compiled statement for deleteByIds; it must be released after each use so the next call
   * can acquire it.
   */
  private val __preparedStmtOfDeleteByIds: SharedSQLiteStatement

  /**
   * Shared compiled statement for deleteById, acquired and released around each call.
   */
  private val __preparedStmtOfDeleteById: SharedSQLiteStatement

  /**
   * Shared compiled statement for deleteAll, which takes no arguments.
   */
  private val __preparedStmtOfDeleteAll: SharedSQLiteStatement

  init {
    this.__db = __db
    // Each adapter is built on the constructor's database, so they all write to the same
    // connection pool as the reads.
    this.__insertionAdapterOfDownloadCaptionEntity = object : EntityInsertionAdapter<DownloadCaptionEntity>(__db) {
      // nullif(?, 0) stores an id of 0 as NULL, and OR IGNORE skips a row that breaks a constraint
      // instead of failing the batch.
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `caption` (`id`,`ids`,`path`,`uri`,`name`,`languageCode`,`kind`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

      // Placeholder positions 1 to 7 follow the column list in createQuery, so reordering either
      // one means reordering the other.
      protected override fun bind(statement: SupportSQLiteStatement, entity: DownloadCaptionEntity) {
        // The id is bound as a plain long, so an entity made with id 0 reaches SQL as 0 and nullif
        // turns it into NULL.
        statement.bindLong(1, entity.id)
        // Every String field is nullable, so a null is bound as SQL NULL rather than passed to
        // bindString.
        if (entity.ids == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.ids)
        }
        if (entity.path == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.path)
        }
        if (entity.uri == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.uri)
        }
        if (entity.name == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.name)
        }
        if (entity.languageCode == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, entity.languageCode)
        }
        if (entity.kind == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, entity.kind)
        }
      }
    }
    // The update adapter keys on id alone, so the other six columns are overwritten with whatever
    // the entity holds, nulls included.
    this.__updateAdapterOfDownloadCaptionEntity = object : EntityDeletionOrUpdateAdapter<DownloadCaptionEntity>(__db) {
      // OR REPLACE means that if the new values clash with a unique constraint on another row,
      // that other row is deleted to let this one through.
      protected override fun createQuery(): String =
          "UPDATE OR REPLACE `caption` SET `id` = ?,`ids` = ?,`path` = ?,`uri` = ?,`name` = ?,`languageCode` = ?,`kind` = ? WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: DownloadCaptionEntity) {
        // Position 1 sets id to the same value that position 8 matches, so an update never moves a
        // row to a new key.
        statement.bindLong(1, entity.id)
        if (entity.ids == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.ids)
        }
        if (entity.path == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.path)
        }
        if (entity.uri == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.uri)
        }
        if (entity.name == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.name)
        }
        if (entity.languageCode == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, entity.languageCode)
        }
        if (entity.kind == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, entity.kind)
        }
        // The eighth placeholder is the WHERE id; with entity.id 5, the statement rewrites only
        // the row whose id is 5.
        statement.bindLong(8, entity.id)
      }
    }
    // The three delete statements differ only in their SQL and in how many arguments they bind.
    this.__preparedStmtOfDeleteByIds = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM caption WHERE ids=?"
    }
    this.__preparedStmtOfDeleteById = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM caption WHERE id=?"
    }
    this.__preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM caption"
    }
  }

  /**
   * Reads at most one entity, or null when no row has this id.
   */
  public override suspend fun getById(id: Long): DownloadCaptionEntity? {
    val _sql: String = "SELECT * FROM caption where id=?"
    // Takes a query from Room's pool with one argument slot, which is filled before execution and
    // given back in finally.
    val _stmt: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _stmt.bindLong(_argIndex, id)
    // false means no transaction is opened for this read; the Callable runs on Room's executor and
    // the suspend call resumes with its result.
    return CoroutinesRoom.execute(__db, false, CancellationSignal(), object : Callable<DownloadCaptionEntity?> {
      public override fun call(): DownloadCaptionEntity? {
        val _cursor: Cursor = query(__db, _stmt, false, null)
        try {
          // Column indexes are looked up once by name, and a missing column throws
          // IllegalArgumentException before any row is read.
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfIds: Int = getColumnIndexOrThrow(_cursor, "ids")
          val _cursorIndexOfPath: Int = getColumnIndexOrThrow(_cursor, "path")
          val _cursorIndexOfUri: Int = getColumnIndexOrThrow(_cursor, "uri")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfLanguageCode: Int = getColumnIndexOrThrow(_cursor, "languageCode")
          val _cursorIndexOfKind: Int = getColumnIndexOrThrow(_cursor, "kind")
          val _result: DownloadCaptionEntity?
          if (_cursor.moveToFirst()) {
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpIds: String?
            if (_cursor.isNull(_cursorIndexOfIds)) {
              _tmpIds = null
            } else {
              _tmpIds = _cursor.getString(_cursorIndexOfIds)
            }
            val _tmpPath: String?
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath)
            }
            val _tmpUri: String?
            if (_cursor.isNull(_cursorIndexOfUri)) {
              _tmpUri = null
            } else {
              _tmpUri = _cursor.getString(_cursorIndexOfUri)
            }
            val _tmpName: String?
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName)
            }
            val _tmpLanguageCode: String?
            if (_cursor.isNull(_cursorIndexOfLanguageCode)) {
              _tmpLanguageCode = null
            } else {
              _tmpLanguageCode = _cursor.getString(_cursorIndexOfLanguageCode)
            }
            val _tmpKind: String?
            if (_cursor.isNull(_cursorIndexOfKind)) {
              _tmpKind = null
            } else {
              _tmpKind = _cursor.getString(_cursorIndexOfKind)
            }
            // Constructor arguments are positional and must follow the entity's declared order:
            // id, ids, path, uri, name, languageCode, kind.
            _result = DownloadCaptionEntity(_tmpId, _tmpIds, _tmpPath, _tmpUri, _tmpName, _tmpLanguageCode, _tmpKind)
          } else {
            // An empty result comes back as null rather than as an exception.
            _result = null
          }
          return _result
        } finally {
          // Closing the cursor and releasing the query in finally happens even when mapping
          // throws, so the pooled query goes back every time.
          _cursor.close()
          _stmt.release()
        }
      }
    })
  }

  /**
   * Returns every row sharing this ids value, possibly none.
   */
  public override suspend fun getByIds(ids: String): List<DownloadCaptionEntity> {
    val _sql: String = "SELECT * FROM caption WHERE ids=?"
    val _stmt: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _stmt.bindString(_argIndex, ids)
    return CoroutinesRoom.execute(__db, false, CancellationSignal(), object : Callable<List<DownloadCaptionEntity>> {
      public override fun call(): List<DownloadCaptionEntity> {
        val _cursor: Cursor = query(__db, _stmt, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfIds: Int = getColumnIndexOrThrow(_cursor, "ids")
          val _cursorIndexOfPath: Int = getColumnIndexOrThrow(_cursor, "path")
          val _cursorIndexOfUri: Int = getColumnIndexOrThrow(_cursor, "uri")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfLanguageCode: Int = getColumnIndexOrThrow(_cursor, "languageCode")
          val _cursorIndexOfKind: Int = getColumnIndexOrThrow(_cursor, "kind")
          // The list is pre-sized to the row count, so three matching rows allocate room for
          // exactly three.
          val _result: MutableList<DownloadCaptionEntity> = ArrayList<DownloadCaptionEntity>(_cursor.getCount())
          // The cursor starts before the first row, so moveToNext visits each row once, and an
          // empty result yields an empty list.
          while (_cursor.moveToNext()) {
            val _item: DownloadCaptionEntity
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpIds: String?
            if (_cursor.isNull(_cursorIndexOfIds)) {
              _tmpIds = null
            } else {
              _tmpIds = _cursor.getString(_cursorIndexOfIds)
            }
            val _tmpPath: String?
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath)
            }
            val _tmpUri: String?
            if (_cursor.isNull(_cursorIndexOfUri)) {
              _tmpUri = null
            } else {
              _tmpUri = _cursor.getString(_cursorIndexOfUri)
            }
            val _tmpName: String?
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName)
            }
            val _tmpLanguageCode: String?
            if (_cursor.isNull(_cursorIndexOfLanguageCode)) {
              _tmpLanguageCode = null
            } else {
              _tmpLanguageCode = _cursor.getString(_cursorIndexOfLanguageCode)
            }
            val _tmpKind: String?
            if (_cursor.isNull(_cursorIndexOfKind)) {
              _tmpKind = null
            } else {
              _tmpKind = _cursor.getString(_cursorIndexOfKind)
            }
            _item = DownloadCaptionEntity(_tmpId, _tmpIds, _tmpPath, _tmpUri, _tmpName, _tmpLanguageCode, _tmpKind)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          _stmt.release()
        }
      }
    })
  }

  /**
   * Runs as a write with a transaction around the whole batch.
   */
  public override suspend fun insertAll(captions: List<DownloadCaptionEntity>): List<Long> = CoroutinesRoom.execute(__db, true, object : Callable<List<Long>> {
    public override fun call(): List<Long> {
      // If any insert throws, endTransaction runs without setTransactionSuccessful and the batch
      // rolls back, so either all non-ignored rows land or none do.
      __db.beginTransaction()
      try {
        // Ignored rows do not throw; each one just shows up as -1, so a list of [7, -1] means the
        // second entity was skipped.
        val _result: List<Long> = __insertionAdapterOfDownloadCaptionEntity.insertAndReturnIdsList(captions)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Deletes the whole group for one ids value inside its own transaction.
   */
  public override suspend fun deleteByIds(ids: String): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // The shared statement is acquired before binding and released in the outer finally, even
      // when the delete or the transaction fails.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteByIds.acquire()
      var _argIndex: Int = 1
      _stmt.bindString(_argIndex, ids)
      try {
        __db.beginTransaction()
        try {
          // executeUpdateDelete returns how many rows went away, but the count is dropped, so
          // callers cannot tell whether anything matched.
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteByIds.release(_stmt)
      }
    }
  }
  )

  /**
   * Empties the caption table in one statement inside a transaction.
   */
  public override suspend fun deleteAll(): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAll.acquire()
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteAll.release(_stmt)
      }
    }
  }
  )

  /**
   * Deletes the single row with this id; a missing id changes nothing.
   */
  public override suspend fun deleteById(id: Long): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteById.acquire()
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteById.release(_stmt)
      }
    }
  }
  )

  /**
   * Loads the whole table with no filter and in no stated order.
   */
  public override suspend fun getAll(): List<DownloadCaptionEntity> {
    val _sql: String = "SELECT * FROM caption"
    // Zero argument slots, since the SQL has no placeholders.
    val _stmt: RoomSQLiteQuery = acquire(_sql, 0)
    return CoroutinesRoom.execute(__db, false, CancellationSignal(), object : Callable<List<DownloadCaptionEntity>> {
      public override fun call(): List<DownloadCaptionEntity> {
        val _cursor: Cursor = query(__db, _stmt, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfIds: Int = getColumnIndexOrThrow(_cursor, "ids")
          val _cursorIndexOfPath: Int = getColumnIndexOrThrow(_cursor, "path")
          val _cursorIndexOfUri: Int = getColumnIndexOrThrow(_cursor, "uri")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfLanguageCode: Int = getColumnIndexOrThrow(_cursor, "languageCode")
          val _cursorIndexOfKind: Int = getColumnIndexOrThrow(_cursor, "kind")
          val _result: MutableList<DownloadCaptionEntity> = ArrayList<DownloadCaptionEntity>(_cursor.getCount())
          // Each row is mapped with the same null handling as getByIds, so the two results have
          // the same shape.
          while (_cursor.moveToNext()) {
            val _item: DownloadCaptionEntity
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpIds: String?
            if (_cursor.isNull(_cursorIndexOfIds)) {
              _tmpIds = null
            } else {
              _tmpIds = _cursor.getString(_cursorIndexOfIds)
            }
            val _tmpPath: String?
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath)
            }
            val _tmpUri: String?
            if (_cursor.isNull(_cursorIndexOfUri)) {
              _tmpUri = null
            } else {
              _tmpUri = _cursor.getString(_cursorIndexOfUri)
            }
            val _tmpName: String?
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName)
            }
            val _tmpLanguageCode: String?
            if (_cursor.isNull(_cursorIndexOfLanguageCode)) {
              _tmpLanguageCode = null
            } else {
              _tmpLanguageCode = _cursor.getString(_cursorIndexOfLanguageCode)
            }
            val _tmpKind: String?
            if (_cursor.isNull(_cursorIndexOfKind)) {
              _tmpKind = null
            } else {
              _tmpKind = _cursor.getString(_cursorIndexOfKind)
            }
            _item = DownloadCaptionEntity(_tmpId, _tmpIds, _tmpPath, _tmpUri, _tmpName, _tmpLanguageCode, _tmpKind)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          _stmt.release()
        }
      }
    })
  }

  /**
   * Rewrites one stored row by its id inside a transaction.
   */
  public override suspend fun update(entity: DownloadCaptionEntity): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // handle binds the entity and runs the UPDATE; its count of changed rows is ignored, so
        // updating an id that is not stored quietly does nothing.
        __updateAdapterOfDownloadCaptionEntity.handle(entity)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  }
  )

  /**
   * An empty list means no type converters are needed, since every column is read and written as a
   * Long or a String.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
