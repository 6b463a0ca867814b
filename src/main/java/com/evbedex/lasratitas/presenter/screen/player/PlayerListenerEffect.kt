/*
 * Effect body that attaches a fresh PlayerListener to the player and returns a
 * PlayerListenerDisposer that removes that same instance on dispose.
 */
package com.evbedex.lasratitas.presenter.screen.player

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import com.google.android.exoplayer2.ExoPlayer

internal class PlayerListenerEffect(
    private val player: ExoPlayer,
    private val viewModel: PlayerViewModel
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // A new listener is made on each run, so its retry count starts at zero.
        val playerListener = PlayerListener(viewModel)
        player.addListener(playerListener)
        return PlayerListenerDisposer(
            player = player,
            listener = playerListener
        )
    }
}
