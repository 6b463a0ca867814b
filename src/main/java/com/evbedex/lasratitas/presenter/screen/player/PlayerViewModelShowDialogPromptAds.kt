package com.evbedex.lasratitas.presenter.screen.player

import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

internal suspend fun PlayerViewModel.showDialogPromptAds() {
    delay(10.seconds)
    controlsVisibleState.value = true
    // qualityIndexState counts down 10, 9, ... 1, one second apart. It is never set to 0.
    var i = 10
    while (i > 0) {
        qualityIndexState.value = i
        i--
        delay(1.seconds)
    }
    controlsVisibleState.value = false
    fullscreenState.value = true
    pendingJob?.cancel()
}
