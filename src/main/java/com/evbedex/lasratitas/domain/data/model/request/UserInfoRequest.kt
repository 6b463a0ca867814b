/*
 * Bundles a user's name, email and photo, and @Keep keeps these names through code shrinking.
 */
package com.evbedex.lasratitas.domain.data.model.request

import androidx.annotation.Keep

@Keep
data class UserInfoRequest(
    val name: String,
    val email: String,
    val photo: String
)
