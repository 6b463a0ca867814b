/*
 * Seeks the player to a float position; toLong drops the fraction, so 1500.9 seeks to 1500.
 */
package com.evbedex.lasratitas.presenter.screen.player

import com.google.android.exoplayer2.ExoPlayer

internal class SeekHandler(private val player: ExoPlayer) : (Float) -> Unit {
    override fun invoke(timeToSeekTo: Float) = player.seekTo(timeToSeekTo.toLong())
}
