/*
 * Draws the player's control overlay as a dimmed box stacked with three animated layers: a top
 * bar, centre playback buttons and a bottom column holding the seek slider and an action row. All
 * three layers show and hide together from one saved visibility flag seeded from
 * isControlsVisible. Every user action is forwarded unchanged to the caller's callbacks, so
 * playback state stays with the caller and this composable only arranges and animates.
 */
package com.evbedex.lasratitas.presenter.component.player

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.evbedex.lasratitas.domain.data.entity.api.AppData
import com.evbedex.lasratitas.domain.extension.CaptionStatus

/**
 * Many parameters are passed straight to child views under different names; for example
 * isFullscreen becomes isExpanded, large, active and compact, and isLive becomes hidden.
 */
@Composable
fun PlayerControlView(
    modifier: Modifier = Modifier,
    isControlsVisible: Boolean,
    isPlaying: Boolean,
    onReplayClick: () -> Unit,
    onForwardClick: () -> Unit,
    onPauseToggle: () -> Unit,
    positionMs: Long,
    bufferedMs: Long,
    durationMs: Long,
    bufferedPercentage: Int,
    playbackState: Int,
    onSeekChanged: (Float) -> Unit,
    onLock: (Boolean) -> Unit,
    isCaption: CaptionStatus,
    onCaptionClick: () -> Unit,
    qualityName: String,
    onQualityClick: () -> Unit,
    isPipAllowed: Boolean,
    isCastEnabled: Boolean,
    onPipClick: () -> Unit,
    onMoreClick: () -> Unit,
    moreLimitData: List<String>,
    showNext: Boolean,
    onPlayNext: (Boolean) -> Unit,
    onCloseClick: () -> Unit,
    isLive: Boolean,
    isFullscreen: Boolean,
    data: AppData?,
) {

    // Keying rememberSaveable on isControlsVisible discards the saved value whenever that input
    // changes, so the caller's flag always wins; between changes the value survives recomposition
    // and saved-state restoration.
    val visible = rememberSaveable(isControlsVisible) { mutableStateOf(isControlsVisible) }

    // The dim backdrop stays on while picture-in-picture is allowed, even when the controls are
    // hidden.
    Box(
        modifier = modifier.background(
            if (visible.value || isPipAllowed) Color.Black.copy(0.6f) else Color.Transparent
        ),
        contentAlignment = Alignment.TopStart
    ) {
        // With no offset lambda, slideInHorizontally starts the top bar half its width to the
        // left, so the top bar enters from the left.
        AnimatedVisibility(
            visible = visible.value,
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.TopStart),
            enter = slideInHorizontally() + fadeIn(),
            exit = slideOutHorizontally() + fadeOut()

        ) {
            PlayerTopView(
                modifier = Modifier.fillMaxSize(),
                isChecked = showNext,
                onPlayNext = onPlayNext,
                onCloseClick = onCloseClick,
                isCaption = isCaption,
                onCaptionClick = onCaptionClick,
                isExpanded = isFullscreen
            )
        }

        // The centre buttons only fade and do not slide, so they stay fixed over the video while
        // appearing.
        AnimatedVisibility(
            visible = visible.value,
            modifier = Modifier.align(Alignment.Center),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            PlayerCenterView(
                modifier = Modifier.fillMaxSize(),
                playing = isPlaying,
                mode = playbackState,
                onRewind = onReplayClick,
                onPlayPause = onPauseToggle,
                onForward = onForwardClick,
                large = isFullscreen
            )
        }
        // The offset lambda returns the full width, so this layer slides in from the right; on a
        // 1080-pixel-wide overlay it starts 1080 pixels to the right, opposite to the top bar.
        AnimatedVisibility(
            visible = visible.value,
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.BottomStart),
            enter = slideInHorizontally { it } + fadeIn(),
            exit = slideOutHorizontally { it } + fadeOut()
        ) {
            // The slider and the action row sit at the bottom; a slider that filled the column
            // would leave the action row no height.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start
            ) {
                // positionMs feeds both the time label and the thumb, so the thumb shows playback
                // position. A seek goes out through onSeekChanged and only moves the thumb once
                // the caller sends a new positionMs.
                PlayerSliderView(
                    modifier = Modifier.fillMaxWidth(),
                    currentTime = positionMs,
                    sliderPosition = positionMs,
                    duration = durationMs,
                    bufferedPercentage = bufferedPercentage,
                    onSeek = onSeekChanged,
                    active = isFullscreen
                )
                // The nullable data is passed through as is, so handling a null AppData is left to
                // PlayerActionView.
                PlayerActionView(
                    quality = qualityName,
                    onQualityClick = onQualityClick,
                    onPipClick = onPipClick,
                    onLockClick = onLock,
                    pipAvailable = isPipAllowed,
                    onMoreClick = onMoreClick,
                    moreLimitData = moreLimitData,
                    hidden = isLive,
                    compact = isFullscreen,
                    data = data
                )
            }
        }
    }
}
