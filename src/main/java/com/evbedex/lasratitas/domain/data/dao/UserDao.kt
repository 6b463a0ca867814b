/*
 * Room access to the user row whose id is 0, read once or watched as a Flow that emits again when
 * the user table changes.
 */
package com.evbedex.lasratitas.domain.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.evbedex.lasratitas.domain.data.entity.database.UserEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface UserDao {

    @Insert
    suspend fun insert(data: UserEntity)

    /**
     * This is not a suspend function, so the query blocks the thread that calls it.
     */
    @Query("SELECT * FROM user WHERE id = 0 LIMIT 1")
    fun getUser(): UserEntity?

    @Query("SELECT * FROM user WHERE id = 0 LIMIT 1")
    fun observeUser(): Flow<UserEntity>

    @Query("DELETE FROM user")
    suspend fun deleteAll()

}
