/*
 * Turns the interstitial ad status into a player action, resuming playback on CLICKED and pausing
 * it on SHOWED, with each ExoPlayer call made on the main dispatcher.
 */
package com.evbedex.lasratitas.presenter.screen.player

import androidx.compose.runtime.State
import com.evbedex.lasratitas.domain.common.InterstitialAdState
import com.evbedex.lasratitas.domain.extension.AdStatus
import com.google.android.exoplayer2.ExoPlayer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Pauses or resumes playback on the main thread depending on the interstitial ad status. */
suspend fun syncPlaybackWithInterstitial(
    adState: State<InterstitialAdState?>,
    exoPlayer: ExoPlayer
) {
    // A null ad state, or any other status, leaves playback unchanged.
    adState.value?.let {
        when (it.status) {
            AdStatus.CLICKED -> {
                withContext(Dispatchers.Main) {
                    // The isPlaying check makes repeated calls with the same status harmless.
                    if (!exoPlayer.isPlaying) exoPlayer.play()
                }
            }
            AdStatus.SHOWED -> {
                withContext(Dispatchers.Main) {
                    if (exoPlayer.isPlaying) exoPlayer.pause()
                }
            }
            else -> Unit
        }
    }
}
