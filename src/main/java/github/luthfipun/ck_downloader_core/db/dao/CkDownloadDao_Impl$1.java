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
  public final String createQuery() {
    // With OR IGNORE, a row that breaks a primary-key or uniqueness constraint is dropped without
    // error, and the stored row keeps its values.
    return "INSERT OR IGNORE INTO `ck_download` (`id`,`unique_id`,`url`,`file_path`,`content_length`,`progress`,`state`,`created_at`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, CkDownloadEntity entity) {
    if (entity.id == null) {
      statement.bindNull(1);
    } else {
      statement.bindLong(1, entity.id);
    }
    if (entity.uniqueId == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.uniqueId);
    }
    if (entity.url == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.url);
    }
    if (entity.filePath == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.filePath);
    }
    // contentLength, progress and createdAt are primitives, so they have no null branch.
    statement.bindLong(5, entity.contentLength);
    statement.bindLong(6, entity.progress);
    if (entity.state == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, entity.state);
    }
    statement.bindLong(8, entity.createdAt);
  }
}
