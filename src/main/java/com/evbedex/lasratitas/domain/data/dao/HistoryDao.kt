/*
 * Room access to the history table: entries are inserted one at a time, read in full or by their
 * ids value, and cleared all at once.
 */
package com.evbedex.lasratitas.domain.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.evbedex.lasratitas.domain.data.entity.database.HistoryEntity

@Dao
interface HistoryDao {

    /**
     * With Room's default abort strategy, this insert fails if the primary key already exists.
     */
    @Insert
    suspend fun insert(data: HistoryEntity)

    @Query("SELECT * FROM history")
    suspend fun getAll(): List<HistoryEntity>?

    @Query("SELECT * FROM history WHERE ids = :ids LIMIT 1")
    suspend fun findByIds(ids: String): HistoryEntity?

    @Query("DELETE FROM history")
    suspend fun deleteAll()

}
