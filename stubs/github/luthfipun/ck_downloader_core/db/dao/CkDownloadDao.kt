// Stand-in for the ck_downloader_core library (see ../entity/CkDownloadEntity.kt): the DAO that
// CkDownloadDao_Impl in src/ implements.
package github.luthfipun.ck_downloader_core.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import github.luthfipun.ck_downloader_core.core.CkDownloadModelProgress
import github.luthfipun.ck_downloader_core.core.CkDownloadModelState
import github.luthfipun.ck_downloader_core.db.entity.CkDownloadEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface CkDownloadDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(entity: CkDownloadEntity)

    @Query("DELETE FROM ck_download WHERE unique_id = :uniqueId")
    suspend fun deleteByUniqueId(uniqueId: String)

    @Query("DELETE FROM ck_download")
    suspend fun deleteAll()

    @Query("UPDATE ck_download SET state = :state WHERE unique_id = :uniqueId")
    suspend fun updateState(uniqueId: String, state: String)

    @Query("UPDATE ck_download SET progress = :progress WHERE unique_id = :uniqueId")
    suspend fun updateProgress(uniqueId: String, progress: Int)

    @Query("SELECT * FROM ck_download WHERE unique_id = :uniqueId")
    suspend fun getByUniqueId(uniqueId: String): CkDownloadEntity?

    @Query("SELECT COUNT(*) FROM ck_download WHERE unique_id = :uniqueId")
    suspend fun countUniqueId(uniqueId: String): Int

    @Query("SELECT * FROM ck_download ORDER BY CASE WHEN :ascending = 1 THEN created_at END ASC, CASE WHEN :ascending = 0 THEN created_at END DESC")
    suspend fun getAllOrdered(ascending: Boolean): List<CkDownloadEntity>

    @Query("SELECT unique_id as uniqueId, progress FROM ck_download WHERE state = :state")
    fun getProgressFlowByState(state: String): Flow<List<CkDownloadModelProgress>>

    @Query("SELECT unique_id as uniqueId, progress FROM ck_download WHERE state = :state")
    suspend fun getProgressByState(state: String): List<CkDownloadModelProgress>

    @Query("SELECT SUM(progress)/COUNT(*) FROM ck_download WHERE state = :state")
    fun getAverageProgressByState(state: String): Flow<Int>

    @Query("SELECT unique_id as uniqueId, state FROM ck_download")
    fun getStateFlow(): Flow<List<CkDownloadModelState>>
}
