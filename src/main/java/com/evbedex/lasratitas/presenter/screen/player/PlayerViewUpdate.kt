package com.evbedex.lasratitas.presenter.screen.player

import android.opengl.GLSurfaceView
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import com.evbedex.lasratitas.domain.util.configureSystemUi
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.StyledPlayerView

/**
 * Runs on each view update and acts on the latest lifecycle event held in state. Only ON_STOP and
 * ON_RESUME do anything; every other event, including null, is ignored.
 */
internal class PlayerViewUpdate(
    private val player: ExoPlayer,
    private val systemUiController: SystemUiController,
    private val state: MutableState<Lifecycle.Event?>,
) : (StyledPlayerView) -> Unit {

    override fun invoke(view: StyledPlayerView) {
        when (state.value) {
            Lifecycle.Event.ON_STOP -> {
                // The stop steps run only when player.isPlaying is true; otherwise ON_STOP changes
                // nothing.
                if (player.isPlaying) {
                    // Pause the GL video surface, the view's player and this player while stopped
                    (view.videoSurfaceView as? GLSurfaceView)?.onPause()
                    view.player?.pause()
                    player.pause()
                }
            }

            Lifecycle.Event.ON_RESUME -> {
                // System UI is reapplied on every resume.
                configureSystemUi(systemUiController)
            }

            else -> Unit
        }
    }
}
