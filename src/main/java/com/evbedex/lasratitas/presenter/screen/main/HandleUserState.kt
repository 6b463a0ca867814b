/*
 * Forwards each user value, including null, unchanged into the appUser flow.
 */
package com.evbedex.lasratitas.presenter.screen.main

import com.evbedex.lasratitas.domain.data.entity.api.AppUser

suspend fun MainViewModel.handleUserState(user: AppUser?) {
    appUser.emit(value = user)
}
