package github.luthfipun.ck_downloader_core.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class CkDownloadDao_Impl$3 extends SharedSQLiteStatement {
  public CkDownloadDao_Impl$3(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    // There is no WHERE clause, so every row in ck_download is removed.
    return "DELETE FROM ck_download";
  }
}
