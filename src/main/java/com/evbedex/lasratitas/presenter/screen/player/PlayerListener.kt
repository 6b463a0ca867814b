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

    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {
        // No used for now...
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        // No used for now...
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // No used for now...
    }

    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {
        // No used for now...
    }

    override fun onTracksChanged(tracks: Tracks) {
        // No used for now...
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        // No used for now...
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        // No used for now...
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {
        // No used for now...
    }

    override fun onRenderedFirstFrame() {
        // No used for now...
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
        // No used for now...
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        // No used for now...
    }

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
        // No used for now...
    }

    override fun onPlayerErrorChanged(error: PlaybackException?) {
        // No used for now...
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
        // No used for now...
    }

    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
        // No used for now...
    }

    override fun onAudioSessionIdChanged(audioSessionId: Int) {
        // No used for now...
    }

    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {
        // No used for now...
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        // No used for now...
    }

    override fun onSurfaceSizeChanged(width: Int, height: Int) {
        // No used for now...
    }

    override fun onMetadata(metadata: Metadata) {
        // No used for now...
    }

    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {
        // No used for now...
    }

    override fun onCues(cueGroup: CueGroup) {
        // No used for now...
    }

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
        // No used for now...
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        // No used for now...
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        // No used for now...
    }

    override fun onCues(cues: List<Cue>) {
        // No used for now...
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // No used for now...
    }

    override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {
        // No used for now...
    }

    override fun onEvents(player: Player, events: Player.Events) {
        // No used for now...
    }
}
