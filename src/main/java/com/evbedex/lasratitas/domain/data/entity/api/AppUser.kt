package com.evbedex.lasratitas.domain.data.entity.api

import com.evbedex.lasratitas.domain.data.entity.database.UserEntity

data class AppUser(
    private val id: Long,
    private val name: String,
    private val email: String,
    private val photo: String,
    private val token: String,
    private val isSubscription: Boolean
) {

    val emailAddress get() = email

    val userId get() = id

    val userName get() = name

    val photoUrl get() = photo

    val accessToken get() = token

    val isSubscribed get() = isSubscription

    internal fun toEntity() = UserEntity(
        id = userId,
        name = userName,
        email = emailAddress,
        photo = photoUrl,
        token = accessToken,
        isSubscription = isSubscribed
    )

}
