/*
 * Cleanup for the player listener effect: dispose detaches the listener from the player, so it
 * stops receiving callbacks.
 */
package com.evbedex.lasratitas.presenter.screen.player

import androidx.compose.runtime.DisposableEffectResult
import com.google.android.exoplayer2.ExoPlayer

class PlayerListenerDisposer(
    private val player: ExoPlayer,
    private val listener: PlayerListener
) : DisposableEffectResult {

    override fun dispose() = player.removeListener(listener)
}
