package com.evbedex.lasratitas.presenter.screen.main

internal suspend fun MainViewModel.signOut() {
    // Clears the purchase flag first so no purchase stays marked in progress.
    _purchaseInProgress.value = false
    googleAuthClient.signOut()
    localRepository.clearUserData()
}
