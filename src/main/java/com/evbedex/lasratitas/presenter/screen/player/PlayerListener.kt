package com.evbedex.lasratitas.presenter.screen.player

import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.video.VideoSize

/**
 * Only H has behaviour. Every other override below has an empty body and never touches the view
 * model, so changing one affects nothing else.
 */
class PlayerListener(private val viewModel: PlayerViewModel) : Player.Listener {

    /**
     * The error itself is ignored. Each playback error triggers another resetPlayer, and nothing
     * here limits how often that happens.
     */
    override fun H(error: PlaybackException) = viewModel.resetPlayer()

    override fun K(i: Int, b: Boolean) {
        // No used for now...
    }

    override fun L(p0: Timeline, p1: Int) {
        // No used for now...
    }

    override fun N(p0: Int) {
        // No used for now...
    }

    override fun I(p0: Player.Commands) {
        // No used for now...
    }

    override fun A(p0: Tracks) {
        // No used for now...
    }

    override fun s(p0: VideoSize) {
        // No used for now...
    }

    override fun a(p0: Boolean) {
        // No used for now...
    }

    override fun T(p0: Boolean) {
        // No used for now...
    }

    override fun G() {
        // No used for now...
    }

    override fun x(i: Int) {
        // No used for now...
    }

    override fun E(b: Boolean) {
        // No used for now...
    }

    override fun z(p0: Int) {
        // No used for now...
    }

    override fun k0(p0: PlaybackException) {
        // No used for now...
    }

    override fun n0(p0: Boolean) {
        // No used for now...
    }

    override fun Q(p0: Int, p1: Player.PositionInfo, p2: Player.PositionInfo) {
        // No used for now...
    }

    override fun Z(p0: Int) {
        // No used for now...
    }

    override fun a0() {
        // No used for now...
    }

    override fun P(p0: DeviceInfo) {
        // No used for now...
    }

    override fun X(i: Int, b: Boolean) {
        // No used for now...
    }

    override fun h0(p0: Int, p1: Int) {
        // No used for now...
    }

    override fun i(p0: Metadata) {
        // No used for now...
    }

    override fun y(p0: Boolean) {
        // No used for now...
    }

    override fun g(p0: CueGroup) {
        // No used for now...
    }

    override fun S(p0: MediaMetadata) {
        // No used for now...
    }

    override fun v(p0: PlaybackParameters) {
        // No used for now...
    }

    override fun b0(p0: MediaItem?, p1: Int) {
        // No used for now...
    }

    override fun c0(p0: List<*>) {
        // No used for now...
    }

    override fun d0(p0: Int, p1: Boolean) {
        // No used for now...
    }

    override fun g0(p0: TrackSelectionParameters) {
        // No used for now...
    }

    override fun U(p0: Player.Events) {
        // No used for now...
    }
}
