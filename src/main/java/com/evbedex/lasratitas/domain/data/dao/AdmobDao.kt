/*
 * Room access to the admob table: getAdmob returns its first row, or null when the table is empty,
 * and insertAdmob overwrites a row with the same key.
 */
package com.evbedex.lasratitas.domain.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.evbedex.lasratitas.domain.data.entity.database.AdmobEntity

@Dao
interface AdmobDao {
    /**
     * LIMIT 1 makes this a single-row read, so any further rows are never returned.
     */
    @Query("SELECT * FROM admob LIMIT 1")
    suspend fun getAdmob(): AdmobEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAdmob(admob: AdmobEntity)
}
