package com.evbedex.lasratitas.presenter.screen.player

import com.google.android.exoplayer2.ExoPlayer

internal class PlayerReleaseAction(private val player: ExoPlayer) : () -> Unit {
    /**
     * Keeps no state; every call, repeated ones included, forwards to player.release().
     */
    override fun invoke() {
        player.release()
    }
}
