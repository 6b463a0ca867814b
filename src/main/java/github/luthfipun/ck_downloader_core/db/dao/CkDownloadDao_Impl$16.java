package github.luthfipun.ck_downloader_core.db.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import github.luthfipun.ck_downloader_core.core.CkDownloadModelProgress;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Uses the same row mapping as the one-shot progress reader, with positions 0 and 1 following the
 * SELECT order. This callable backs the Flow variant.
 */
class CkDownloadDao_Impl$16 implements Callable {
  public final RoomSQLiteQuery query;

  public final CkDownloadDao_Impl daoImpl;

  public CkDownloadDao_Impl$16(CkDownloadDao_Impl daoImpl, RoomSQLiteQuery query) {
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
      cursor.close();
    }
  }

  /**
   * query is not released after each call(), so repeated runs can reuse it. It is handed off only
   * at finalization.
   */
  @Override
  public final void finalize() {
    query.release();
  }
}
