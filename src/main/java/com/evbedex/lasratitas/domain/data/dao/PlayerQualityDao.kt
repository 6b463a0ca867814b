/*
 * Room access to the player_quality table, which is written by insert and read back as one row.
 */
package com.evbedex.lasratitas.domain.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.evbedex.lasratitas.domain.data.entity.database.PlayerQualityEntity

@Dao
interface PlayerQualityDao {

    @Insert
    suspend fun insert(data: PlayerQualityEntity)

    /**
     * With no ORDER BY, it is not defined which row this returns when several are stored.
     */
    @Query("SELECT * FROM player_quality LIMIT 1")
    suspend fun getQuality(): PlayerQualityEntity?

}
