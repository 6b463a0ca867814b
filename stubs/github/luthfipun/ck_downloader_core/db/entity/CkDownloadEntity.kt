// Stand-in for the ck_downloader_core library, which no registry serves (its enums and Room DAO code are in
// src/): one downloaded file, a row of table ck_download.
package github.luthfipun.ck_downloader_core.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "ck_download")
data class CkDownloadEntity(
    @JvmField @PrimaryKey(autoGenerate = true) val id: Long?,
    @JvmField @ColumnInfo(name = "unique_id") val uniqueId: String,
    @JvmField val url: String,
    @JvmField @ColumnInfo(name = "file_path") val filePath: String,
    @JvmField @ColumnInfo(name = "content_length") val contentLength: Long,
    @JvmField val progress: Int,
    @JvmField val state: String,
    @JvmField @ColumnInfo(name = "created_at") val createdAt: Long
)
