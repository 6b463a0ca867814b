package github.luthfipun.ck_downloader_core.db.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Sets progress for rows matching uniqueId. Parameters are captured before the transaction and
 * bound in SQL order, progress first.
 */
class CkDownloadDao_Impl$10 implements Callable {
  public final String val$uniqueId;

  public final int val$progress;

  public final CkDownloadDao_Impl daoImpl;

  public CkDownloadDao_Impl$10(CkDownloadDao_Impl daoImpl, int progress, String uniqueId) {
    this.daoImpl = daoImpl;
    this.val$progress = progress;
    this.val$uniqueId = uniqueId;
  }

  @Override
  public final Object call() {
    final SupportSQLiteStatement _stmt = daoImpl.__preparedStmtOfUpdateProgress.acquire();
    _stmt.bindLong(1, val$progress);
    if (val$uniqueId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, val$uniqueId);
    }
    // The outer finally runs even if the transaction calls throw, so _stmt is handed back to its
    // holder on every path.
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
      daoImpl.__preparedStmtOfUpdateProgress.release(_stmt);
    }
  }
}
