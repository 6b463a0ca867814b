package github.luthfipun.ck_downloader_core.db.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Updates state for rows matching uniqueId. The constructor takes state before uniqueId, matching
 * the SQL, where state is placeholder 1 and unique_id placeholder 2.
 */
class CkDownloadDao_Impl$9 implements Callable {
  public final String val$state;

  public final String val$uniqueId;

  public final CkDownloadDao_Impl daoImpl;

  public CkDownloadDao_Impl$9(CkDownloadDao_Impl daoImpl, String state, String uniqueId) {
    this.daoImpl = daoImpl;
    this.val$state = state;
    this.val$uniqueId = uniqueId;
  }

  @Override
  public final Object call() {
    final SupportSQLiteStatement _stmt = daoImpl.__preparedStmtOfUpdateState.acquire();
    if (val$state == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, val$state);
    }
    if (val$uniqueId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, val$uniqueId);
    }
    try {
      daoImpl.__db.beginTransaction();
      // p runs only when G returns normally; the finally call on __db runs either way.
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
