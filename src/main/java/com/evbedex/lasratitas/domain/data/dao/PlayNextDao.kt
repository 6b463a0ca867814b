/*
 * Room access to the play_next table, which is written by insert and read back as one row.
 */
package com.evbedex.lasratitas.domain.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.evbedex.lasratitas.domain.data.entity.database.PlayNextEntity

@Dao
interface PlayNextDao {

    @Insert
    suspend fun insert(data: PlayNextEntity)

    /**
     * With no ORDER BY, it is not defined which row this returns when several are stored.
     */
    @Query("SELECT * FROM play_next LIMIT 1")
    suspend fun getNext(): PlayNextEntity?

}
