// Stand-in for the ck_downloader_core library (see entity/CkDownloadEntity.kt): its Room database.
package github.luthfipun.ck_downloader_core.db

import androidx.room.Database
import androidx.room.RoomDatabase
import github.luthfipun.ck_downloader_core.db.dao.CkDownloadDao
import github.luthfipun.ck_downloader_core.db.entity.CkDownloadEntity

@Database(entities = [CkDownloadEntity::class], version = 1, exportSchema = false)
abstract class CkDownloadDatabase : RoomDatabase() {
    abstract fun ckDownloadDao(): CkDownloadDao
}
