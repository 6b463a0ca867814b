/*
 * Collects user data from the local repository in viewModelScope and hands each value to
 * handleUserState, returning the launched Job.
 */
package com.evbedex.lasratitas.presenter.screen.main

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

suspend fun MainViewModel.listenUserState() = localRepository.checkUserData()
    .onEach { handleUserState(user = it) }
    .launchIn(scope = viewModelScope)
