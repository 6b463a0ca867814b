package com.evbedex.lasratitas.presenter.screen.player

import androidx.compose.runtime.State
import com.evbedex.lasratitas.domain.common.OpenAdState
import com.evbedex.lasratitas.domain.extension.AdStatus
import com.google.android.exoplayer2.ExoPlayer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Starts playback on the main thread once the open ad reports it is loaded. */
suspend fun playWhenOpenAdLoaded(
    openAdState: State<OpenAdState?>,
    exoPlayer: ExoPlayer
) {
    openAdState.value?.let {
        // Only LOADED acts, and only to start playback; no status here ever pauses the player.
        when (it.status) {
            AdStatus.LOADED -> withContext(Dispatchers.Main) {
                if (!exoPlayer.isPlaying) exoPlayer.play()
            }
            else -> Unit
        }
    }
}
