package com.evbedex.lasratitas.presenter.screen.player

import com.google.android.exoplayer2.ExoPlayer

internal class PlayerStopAction(private val player: ExoPlayer) : () -> Unit {

    /**
     * Keeps no state; each call goes straight to player.stop().
     */
    override fun invoke() {
        player.stop()
    }
}
