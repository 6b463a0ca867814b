package com.evbedex.lasratitas.presenter.screen.player

import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

internal suspend fun PlayerViewModel.showDialogPromptAds() {
    delay(10.seconds)
    promptAdsVisibleState.value = true
    // promptAdsCountState counts down 10, 9, ... 1, one second apart. It is never set to 0.
    var count = 10
    while (count > 0) {
        promptAdsCountState.value = count
        count--
        delay(1.seconds)
    }
    promptAdsVisibleState.value = false
    showInterstitialState.value = true
    pendingJob?.cancel()
}
