/*
 * Stores a signed-in user, waits two seconds, marks the app open ad as viewed, then starts
 * runLaunchPurchase on the IO dispatcher.
 */
package com.evbedex.lasratitas.presenter.screen.main

import android.app.Activity
import com.evbedex.lasratitas.domain.data.entity.api.AppUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import kotlin.time.Duration.Companion.seconds

internal suspend fun MainViewModel.saveUserSignIn(
    user: AppUser,
    activity: Activity
) {
    mainRepository.saveUserData(data = user)
    delay(2.seconds)
    setAppOpenAdViewed(value = true)
    // Launched separately, so saveUserSignIn returns without waiting for the purchase flow.
    viewModelScope.launch(Dispatchers.IO) {
        runLaunchPurchase(activity)
    }
}
