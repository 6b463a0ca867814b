/*
 * Stores the signed-in user as a single Room row and converts it to the API-side AppUser.
 */
package com.evbedex.lasratitas.domain.data.entity.database

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.evbedex.lasratitas.domain.data.entity.api.AppUser

@Entity(tableName = "user")
data class UserEntity(
    @PrimaryKey
    val id: Long = 1,
    val name: String,
    val email: String,
    val photo: String,
    val token: String,
    val isSubscription: Boolean = false,
) {
    /**
     * Fields are passed by position, so their order must match AppUser's constructor.
     */
    fun toAppUser(): AppUser {
        return AppUser(
            id, name, email, photo, token, isSubscription
        )
    }
}
