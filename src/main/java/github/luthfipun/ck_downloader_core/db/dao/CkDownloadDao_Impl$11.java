package github.luthfipun.ck_downloader_core.db.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import github.luthfipun.ck_downloader_core.db.entity.CkDownloadEntity;

import java.util.concurrent.Callable;

/**
 * Reads at most one CkDownloadEntity. Column positions are looked up by name before any row is
 * read, so the mapping does not depend on the column order of SELECT *.
 */
class CkDownloadDao_Impl$11 implements Callable {
  public final RoomSQLiteQuery query;

  public final CkDownloadDao_Impl daoImpl;

  public CkDownloadDao_Impl$11(CkDownloadDao_Impl daoImpl, RoomSQLiteQuery query) {
    this.daoImpl = daoImpl;
    this.query = query;
  }

  @Override
  public final Object call() {
    final Cursor cursor = DBUtil.query(daoImpl.__db, query, false, null);
    try {
      final CkDownloadEntity result;
      int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      int uniqueId = CursorUtil.getColumnIndexOrThrow(cursor, "unique_id");
      int url = CursorUtil.getColumnIndexOrThrow(cursor, "url");
      int filePath = CursorUtil.getColumnIndexOrThrow(cursor, "file_path");
      int contentLength = CursorUtil.getColumnIndexOrThrow(cursor, "content_length");
      int progress = CursorUtil.getColumnIndexOrThrow(cursor, "progress");
      int state = CursorUtil.getColumnIndexOrThrow(cursor, "state");
      int createdAt = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
      // Only the first row is mapped. Extra matches are ignored, and an empty result gives null.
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
        // content_length, progress and created_at are read through the primitive getters with no
        // isNull check.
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
        result = new CkDownloadEntity(_tmpId,_tmpUniqueId,_tmpUrl,_tmpFilePath,_tmpContentLength,_tmpProgress,_tmpState,_tmpCreatedAt);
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
