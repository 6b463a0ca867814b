/*
 * Room access to the downloadquality table, used as one stored record: the getter returns its
 * first row or null when empty, and the insert overwrites a row with the same key.
 */
package com.evbedex.lasratitas.domain.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.evbedex.lasratitas.domain.data.entity.database.DownloadQualityEntity

@Dao
interface DownloadQualityDao {
    @Query("SELECT * FROM downloadquality LIMIT 1")
    suspend fun getDownloadQuality(): DownloadQualityEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDownloadQuality(downloadQuality: DownloadQualityEntity)
}
