package com.evbedex.lasratitas.presenter.screen.player

import androidx.compose.runtime.State
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player

internal class PlayPauseAction(
    private val player: ExoPlayer,
    private val playbackState: State<Int>
) : () -> Unit {

    /**
     * There are three cases: player.isPlaying true; ended playback, which calls seekTo(0) before
     * setPlayWhenReady(true); anything else calls play().
     */
    override fun invoke() {
        if (player.isPlaying) {
            player.pause()
        } else if (!player.isPlaying && playbackState.value == Player.STATE_ENDED) {
            player.seekTo(0)
            player.setPlayWhenReady(true)
        } else {
            player.play()
        }
    }
}
