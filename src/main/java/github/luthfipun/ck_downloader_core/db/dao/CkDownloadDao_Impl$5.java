package github.luthfipun.ck_downloader_core.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class CkDownloadDao_Impl$5 extends SharedSQLiteStatement {
  public CkDownloadDao_Impl$5(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    // The progress placeholder is first and unique_id second; binding must follow this order.
    return "UPDATE ck_download SET progress = ? WHERE unique_id = ?";
  }
}
