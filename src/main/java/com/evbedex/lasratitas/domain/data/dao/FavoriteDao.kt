/*
 * Room access to the favorite table: single ids are checked, added or removed with suspend calls,
 * while the whole list and its size are watched as Flows that emit again after each change.
 */
package com.evbedex.lasratitas.domain.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.evbedex.lasratitas.domain.data.entity.database.FavoriteEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface FavoriteDao {
    /**
     * Yields 0 when no favorite has this id, so comparing with 0 tests membership without loading
     * the row.
     */
    @Query("SELECT COUNT(*) FROM favorite WHERE id = :id")
    suspend fun getCountById(id: Int): Int

    /**
     * REPLACE lets a favorite be saved again with the same key without an error.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(favorite: FavoriteEntity)

    @Query("DELETE FROM favorite WHERE id = :id")
    suspend fun deleteById(id: Int)

    @Query("DELETE FROM favorite")
    suspend fun deleteAll()

    /**
     * Not suspend, because the Flow runs the query when collected and emits the full list again
     * whenever Room sees the favorite table change.
     */
    @Query("SELECT * FROM favorite")
    fun observeAll(): Flow<List<FavoriteEntity>>

    /**
     * Emits the current row count and a new count after every change to the table, 0 when it is
     * empty.
     */
    @Query("SELECT COUNT(*) FROM favorite")
    fun observeCount(): Flow<Int>
}
