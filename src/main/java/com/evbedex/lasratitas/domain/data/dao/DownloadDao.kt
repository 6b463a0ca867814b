/*
 * Room access to the download table, keyed by an Int id and also searchable by an ids string;
 * getByIds returns a single entity, so only the first matching row comes back, and insert replaces
 * a row with the same key.
 */
package com.evbedex.lasratitas.domain.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.evbedex.lasratitas.domain.data.entity.database.DownloadEntity

@Dao
interface DownloadDao {

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM download where id=:id")
    suspend fun getById(id: Int): DownloadEntity?

    @Query("SELECT * FROM download WHERE ids=:ids")
    suspend fun getByIds(ids: String): DownloadEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(download: DownloadEntity)

    /**
     * Clears every stored download at once.
     */
    @Query("DELETE FROM download")
    suspend fun deleteAll()

    /**
     * Deleting an id that is absent changes nothing and raises no error.
     */
    @Query("DELETE FROM download WHERE id=:id")
    suspend fun deleteById(id: Int)

    /**
     * Returns every row, or an empty list when the table is empty.
     */
    @Query("SELECT * FROM download")
    suspend fun getAll(): List<DownloadEntity>
}
