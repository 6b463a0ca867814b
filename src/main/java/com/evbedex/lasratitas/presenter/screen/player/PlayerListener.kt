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
import com.google.android.exoplayer2.text.Cue

/**
 * Only onPlayerError has behaviour. Every other override below has an empty body and never touches the view
 * model, so changing one affects nothing else.
 */
class PlayerListener(private val viewModel: PlayerViewModel) : Player.Listener {

    private var retries = 0

    /**
     * The error itself is ignored. A playback error fetches the video again, at most MAX_RETRIES
     * times for this player; after that the screen shows its error and leaves.
     */
    override fun onPlayerError(error: PlaybackException) {
        if (retries++ < MAX_RETRIES) viewModel.resetPlayer() else viewModel.loadingState.value = true
    }

    private companion object {
        const val MAX_RETRIES = 3
    }

    override fun onDeviceVolumeChanged(i: Int, b: Boolean) {
        // No used for now...
    }

    override fun onTimelineChanged(p0: Timeline, p1: Int) {
        // No used for now...
    }

    override fun onPlaybackStateChanged(p0: Int) {
        // No used for now...
    }

    override fun onAvailableCommandsChanged(p0: Player.Commands) {
        // No used for now...
    }

    override fun onTracksChanged(p0: Tracks) {
        // No used for now...
    }

    override fun onVideoSizeChanged(p0: VideoSize) {
        // No used for now...
    }

    override fun onIsPlayingChanged(p0: Boolean) {
        // No used for now...
    }

    override fun onIsLoadingChanged(p0: Boolean) {
        // No used for now...
    }

    override fun onRenderedFirstFrame() {
        // No used for now...
    }

    override fun onRepeatModeChanged(i: Int) {
        // No used for now...
    }

    override fun onLoadingChanged(b: Boolean) {
        // No used for now...
    }

    override fun onPlaybackSuppressionReasonChanged(p0: Int) {
        // No used for now...
    }

    override fun onPlayerErrorChanged(p0: PlaybackException?) {
        // No used for now...
    }

    override fun onShuffleModeEnabledChanged(p0: Boolean) {
        // No used for now...
    }

    override fun onPositionDiscontinuity(p1: Player.PositionInfo, p2: Player.PositionInfo, p0: Int) {
        // No used for now...
    }

    override fun onAudioSessionIdChanged(p0: Int) {
        // No used for now...
    }

    override fun onDeviceInfoChanged(p0: DeviceInfo) {
        // No used for now...
    }

    override fun onPlayWhenReadyChanged(b: Boolean, i: Int) {
        // No used for now...
    }

    override fun onSurfaceSizeChanged(p0: Int, p1: Int) {
        // No used for now...
    }

    override fun onMetadata(p0: Metadata) {
        // No used for now...
    }

    override fun onSkipSilenceEnabledChanged(p0: Boolean) {
        // No used for now...
    }

    override fun onCues(p0: CueGroup) {
        // No used for now...
    }

    override fun onMediaMetadataChanged(p0: MediaMetadata) {
        // No used for now...
    }

    override fun onPlaybackParametersChanged(p0: PlaybackParameters) {
        // No used for now...
    }

    override fun onMediaItemTransition(p0: MediaItem?, p1: Int) {
        // No used for now...
    }

    override fun onCues(p0: List<Cue>) {
        // No used for now...
    }

    override fun onPlayerStateChanged(p1: Boolean, p0: Int) {
        // No used for now...
    }

    override fun onTrackSelectionParametersChanged(p0: TrackSelectionParameters) {
        // No used for now...
    }

    override fun onEvents(player: Player, p0: Player.Events) {
        // No used for now...
    }
}
