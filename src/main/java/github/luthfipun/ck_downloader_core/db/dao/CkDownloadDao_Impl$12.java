package github.luthfipun.ck_downloader_core.db.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

/**
 * Reads a single Integer. COUNT(*) always yields one row, so the null results cover only an empty
 * cursor or a NULL cell.
 */
class CkDownloadDao_Impl$12 implements Callable {
  public final RoomSQLiteQuery query;

  public final CkDownloadDao_Impl daoImpl;

  public CkDownloadDao_Impl$12(CkDownloadDao_Impl daoImpl, RoomSQLiteQuery query) {
    this.daoImpl = daoImpl;
    this.query = query;
  }

  @Override
  public final Object call() {
    final Cursor cursor = DBUtil.query(daoImpl.__db, query, false, null);
    try {
      final Integer result;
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
