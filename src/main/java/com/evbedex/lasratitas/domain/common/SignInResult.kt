/*
 * Carries a sign-in outcome as a nullable user and a nullable error message.
 */
package com.evbedex.lasratitas.domain.common

import com.evbedex.lasratitas.domain.data.entity.api.AppUser

data class SignInResult(
    val data: AppUser?,
    val errorMessage: String?
)
