/*
 * Holds a user record and turns it into the stored UserEntity.
 */
package com.evbedex.lasratitas.domain.data.entity.api

import com.evbedex.lasratitas.domain.data.entity.database.UserEntity

data class AppUser(
    val id: Long,
    val name: String,
    val email: String,
    val photo: String,
    val token: String,
    val isSubscription: Boolean
) {
    /**
     * All six fields are copied unchanged, so UserDao's id = 0 queries find this row only when id
     * is 0.
     */
    internal fun toEntity() = UserEntity(
        id = id,
        name = name,
        email = email,
        photo = photo,
        token = token,
        isSubscription = isSubscription
    )
}
