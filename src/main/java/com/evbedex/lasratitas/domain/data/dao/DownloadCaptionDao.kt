/*
 * Declares the Room queries over the caption table, where a row is found by its numeric id or
 * together with others that share an ids value; inserts skip rows that conflict, while updates
 * replace them.
 */
package com.evbedex.lasratitas.domain.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.evbedex.lasratitas.domain.data.entity.database.DownloadCaptionEntity

@Dao
interface DownloadCaptionDao {

    @Query("SELECT * FROM caption where id=:id")
    suspend fun getById(id: Long): DownloadCaptionEntity?

    @Query("SELECT * FROM caption WHERE ids=:ids")
    suspend fun getByIds(ids: String): List<DownloadCaptionEntity>

    /**
     * Returns one row key per input entity in input order, and a row skipped by IGNORE gets -1 in
     * its slot.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAll(captions: List<DownloadCaptionEntity>): List<Long>

    /**
     * Removes every row whose ids equals the argument, so a whole group goes at once.
     */
    @Query("DELETE FROM caption WHERE ids=:ids")
    suspend fun deleteByIds(ids: String)

    @Query("DELETE FROM caption")
    suspend fun deleteAll()

    /**
     * A missing id deletes nothing and raises no error.
     */
    @Query("DELETE FROM caption WHERE id=:id")
    suspend fun deleteById(id: Long)

    @Query("SELECT * FROM caption")
    suspend fun getAll(): List<DownloadCaptionEntity>

    /**
     * Matches on the entity's id, so an entity with no stored row changes nothing.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(entity: DownloadCaptionEntity)
}
