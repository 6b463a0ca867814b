package github.luthfipun.ck_downloader_core.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class CkDownloadDao_Impl$2 extends SharedSQLiteStatement {
  public CkDownloadDao_Impl$2(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    // Deletes every row with this unique_id. No match changes nothing and is not an error.
    return "DELETE FROM ck_download WHERE unique_id = ?";
  }
}
