package github.luthfipun.ck_downloader_core.db.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Deletes by uniqueId. The value is bound before the transaction begins, and the outer finally
 * hands _stmt back to __preparedStmtOfDeleteByUniqueId on every path.
 */
class CkDownloadDao_Impl$7 implements Callable {
  public final String val$uniqueId;

  public final CkDownloadDao_Impl daoImpl;

  public CkDownloadDao_Impl$7(CkDownloadDao_Impl daoImpl, String uniqueId) {
    this.daoImpl = daoImpl;
    this.val$uniqueId = uniqueId;
  }

  @Override
  public final Object call() {
    final SupportSQLiteStatement _stmt = daoImpl.__preparedStmtOfDeleteByUniqueId.acquire();
    if (val$uniqueId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, val$uniqueId);
    }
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
      daoImpl.__preparedStmtOfDeleteByUniqueId.release(_stmt);
    }
  }
}
