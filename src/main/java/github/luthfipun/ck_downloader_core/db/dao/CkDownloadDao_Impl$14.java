package github.luthfipun.ck_downloader_core.db.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import github.luthfipun.ck_downloader_core.db.entity.CkDownloadEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps every row of the ordered SELECT into a list. Row order is whatever the ORDER BY produced
 * and is kept unchanged.
 */
class CkDownloadDao_Impl$14 implements Callable {
  public final RoomSQLiteQuery query;

  public final CkDownloadDao_Impl daoImpl;

  public CkDownloadDao_Impl$14(CkDownloadDao_Impl daoImpl, RoomSQLiteQuery query) {
    this.daoImpl = daoImpl;
    this.query = query;
  }

  @Override
  public final Object call() {
    final Cursor cursor = DBUtil.query(daoImpl.__db, query, false, null);
    try {
      final List<CkDownloadEntity> result;
      // Positions are looked up by column name once, before the loop, rather than for each row.
      int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      int uniqueId = CursorUtil.getColumnIndexOrThrow(cursor, "unique_id");
      int url = CursorUtil.getColumnIndexOrThrow(cursor, "url");
      int filePath = CursorUtil.getColumnIndexOrThrow(cursor, "file_path");
      int contentLength = CursorUtil.getColumnIndexOrThrow(cursor, "content_length");
      int progress = CursorUtil.getColumnIndexOrThrow(cursor, "progress");
      int state = CursorUtil.getColumnIndexOrThrow(cursor, "state");
      int createdAt = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");

      // The list is presized to the row count. With no rows the result is an empty list, never
      // null.
      result = new ArrayList<>(cursor.getCount());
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
        // Primitive columns are read without isNull checks.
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
