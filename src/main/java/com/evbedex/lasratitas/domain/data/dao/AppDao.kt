/*
 * Room access to the app table: getApp returns its first row, or null when the table is empty, and
 * insertApp overwrites a row with the same key.
 */
package com.evbedex.lasratitas.domain.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.evbedex.lasratitas.domain.data.entity.database.AppEntity

@Dao
interface AppDao {
    /**
     * Only the first row is read, so this table acts as a single stored record.
     */
    @Query("SELECT * FROM app LIMIT 1")
    suspend fun getApp(): AppEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertApp(app: AppEntity)
}
