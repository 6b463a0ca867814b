package github.luthfipun.ck_downloader_core.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import github.luthfipun.ck_downloader_core.db.entity.CkDownloadEntity;

/**
 * Binds one CkDownloadEntity into the insert. Positions 1 to 8 in g must follow the column list
 * returned by e.
 */
class CkDownloadDao_Impl$1 extends EntityInsertionAdapter<CkDownloadEntity> {
  public CkDownloadDao_Impl$1(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public final String e() {
    // With OR IGNORE, a row that breaks a primary-key or uniqueness constraint is dropped without
    // error, and the stored row keeps its values.
    return "INSERT OR IGNORE INTO `ck_download` (`id`,`unique_id`,`url`,`file_path`,`content_length`,`progress`,`state`,`created_at`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void g(SupportSQLiteStatement statement, CkDownloadEntity entity) {
    if (entity.id == null) {
      statement.L0(1);
    } else {
      statement.d0(1, entity.id);
    }
    if (entity.uniqueId == null) {
      statement.L0(2);
    } else {
      statement.B(2, entity.uniqueId);
    }
    if (entity.url == null) {
      statement.L0(3);
    } else {
      statement.B(3, entity.url);
    }
    if (entity.filePath == null) {
      statement.L0(4);
    } else {
      statement.B(4, entity.filePath);
    }
    // contentLength, progress and createdAt are primitives, so they have no null branch.
    statement.d0(5, entity.contentLength);
    statement.d0(6, entity.progress);
    if (entity.state == null) {
      statement.L0(7);
    } else {
      statement.B(7, entity.state);
    }
    statement.d0(8, entity.createdAt);
  }
}
