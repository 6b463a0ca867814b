package github.luthfipun.ck_downloader_core.db.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

/**
 * Backs getAverageProgressByState. A NULL average, which comes from a state with no rows, reaches
 * the caller as null.
 */
class CkDownloadDao_Impl$13 implements Callable {
  public final RoomSQLiteQuery query;

  public final CkDownloadDao_Impl daoImpl;

  public CkDownloadDao_Impl$13(CkDownloadDao_Impl daoImpl, RoomSQLiteQuery query) {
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
    }
  }

  /**
   * call() leaves query alone so the same query backs every run of this callable. It is handed off
   * only when the object is finalized.
   */
  @Override
  public final void finalize() {
    query.release();
  }
}
