package github.luthfipun.ck_downloader_core.db.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Clears the table with the shared statement. There are no parameters to bind, and _stmt goes back
 * to its holder in the outer finally on every path.
 */
class CkDownloadDao_Impl$8 implements Callable {
  public final CkDownloadDao_Impl daoImpl;

  public CkDownloadDao_Impl$8(CkDownloadDao_Impl daoImpl) {
    this.daoImpl = daoImpl;
  }

  @Override
  public final Object call() {
    final SupportSQLiteStatement _stmt = daoImpl.__preparedStmtOfDeleteAll.acquire();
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
      daoImpl.__preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
