package github.luthfipun.ck_downloader_core.db.dao;

import github.luthfipun.ck_downloader_core.db.entity.CkDownloadEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Runs the insert inside a transaction on __db. p is reached only if i returns normally, and the
 * finally call on __db runs on every path.
 */
class CkDownloadDao_Impl$6 implements Callable {
  public final CkDownloadEntity val$entity;

  public final CkDownloadDao_Impl daoImpl;

  public CkDownloadDao_Impl$6(CkDownloadDao_Impl daoImpl, CkDownloadEntity entity) {
    this.daoImpl = daoImpl;
    this.val$entity = entity;
  }

  @Override
  public final Object call() {
    daoImpl.__db.beginTransaction();
    try {
      daoImpl.__insertionAdapterOfCkDownloadEntity.insert(val$entity);
      daoImpl.__db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      daoImpl.__db.endTransaction();
    }
  }
}
