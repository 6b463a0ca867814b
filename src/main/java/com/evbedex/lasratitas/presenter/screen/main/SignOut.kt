/*
 * Signs the user out, clearing the purchase flag, auth session and local data.
 */
package com.evbedex.lasratitas.presenter.screen.main

internal suspend fun MainViewModel.signOutUser() {
    purchaseInProgress.value = false
    googleAuthClient.signOut()
    localRepository.clearUserData()
}
