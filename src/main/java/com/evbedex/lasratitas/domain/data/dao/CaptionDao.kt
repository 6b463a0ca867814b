/*
 * Room access to the user_caption table: getCaption returns its first row, or null when the table
 * is empty, and insertCaption overwrites a row with the same key.
 */
package com.evbedex.lasratitas.domain.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.evbedex.lasratitas.domain.data.entity.database.CaptionEntity

@Dao
interface CaptionDao {
    /**
     * LIMIT 1 turns the table into one stored setting.
     */
    @Query("SELECT * FROM user_caption LIMIT 1")
    suspend fun getCaption(): CaptionEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCaption(caption: CaptionEntity)
}
