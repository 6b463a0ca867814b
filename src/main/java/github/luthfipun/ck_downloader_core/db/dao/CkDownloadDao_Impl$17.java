package github.luthfipun.ck_downloader_core.db.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import github.luthfipun.ck_downloader_core.core.CkDownloadModelState;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps uniqueId and state pairs at positions 0 and 1 of the SELECT. Both values may be null, so
 * each has its own isNull branch.
 */
class CkDownloadDao_Impl$17 implements Callable {
  public final RoomSQLiteQuery query;

  public final CkDownloadDao_Impl daoImpl;

  public CkDownloadDao_Impl$17(CkDownloadDao_Impl daoImpl, RoomSQLiteQuery query) {
    this.daoImpl = daoImpl;
    this.query = query;
  }

  @Override
  public final Object call() {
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
      cursor.close();
    }
  }

  /**
   * Same lifetime as the other Flow callables: call() leaves query alone, and it is handed off
   * only here.
   */
  @Override
  public final void finalize() {
    query.release();
  }
}
