/*
 * Draws a centered row of three player controls: rewind, a play/pause toggle and forward. The
 * caller passes `playing`, `mode` and `large`. Each is copied into local state keyed on that
 * value, so the copy is rebuilt whenever the caller changes it. Each side button spins its icon
 * one full turn per tap through an `Animatable` and then calls its callback. Mode 2 disables the
 * side buttons and, while not playing, swaps the toggle for a spinner; mode 4 shows a replay icon
 * while paused.
 */
package com.evbedex.lasratitas.presenter.component.player

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Forward10
import androidx.compose.material.icons.filled.PauseCircleFilled
import androidx.compose.material.icons.filled.PlayCircleFilled
import androidx.compose.material.icons.filled.Replay10
import androidx.compose.material.icons.filled.ReplayCircleFilled
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconToggleButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp
import com.evbedex.lasratitas.presenter.ui.theme.getSpacing

/*** FUNCION PLAYERCENTERVIEW ***/
@Composable
fun PlayerCenterView(
    modifier: Modifier = Modifier,
    playing: Boolean = false,
    mode: Int = 0,
    onRewind: () -> Unit = { },
    onPlayPause: () -> Unit = { },
    onForward: () -> Unit = { },
    large: Boolean = false,
) {
    /**
     * Animation
     */
    val animatePlayPause = remember(playing) { mutableStateOf(playing) }
    // Keyed on `mode`, so this state is recreated with the caller's value on every change; nothing
    // here writes to it.
    val animatePlayPauseMode = remember(mode) { mutableStateOf(mode) }
    // Target angle for the rewind icon, starting at 0. Each tap subtracts 360, so the key of the
    // effect below changes on every tap.
    val angleMath = remember { mutableStateOf(0F) }
    val angleAnimPlayPause = remember {
        Animatable(angleMath.value)
    }.run {
        // A new target cancels any running animation and restarts from the current angle over 500
        // ms. For example, two quick taps set the target to -720 and the icon finishes both turns.
        LaunchedEffect(angleMath.value) {
            animateTo(angleMath.value, tween(500))
        }
        this
    }
    // The forward target grows by +360 per tap, so this icon turns the opposite way from rewind.
    val angleMathRight = remember { mutableStateOf(0F) }
    val angleAnimPlayPauseR = remember {
        // Seeded from `angleMath`, which is 0F on first composition, the same start as
        // `angleMathRight`.
        Animatable(angleMath.value)
    }.run {
        LaunchedEffect(angleMathRight.value) {
            animateTo(angleMathRight.value, tween(500))
        }
        this
    }
    val animateIsLarge = remember(large) { mutableStateOf(large) }
    /**
     * UI
     */
    // mode 2: loading, mode 4: finished
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Disabled only in mode 2, whether or not playback is running.
        IconButton(
            enabled = animatePlayPauseMode.value != 2,
            modifier = Modifier.size(if (animateIsLarge.value) 124.dp else 100.dp),
            onClick = {
                angleMath.value -= 360F
                onRewind()
            }
        ) {
            Icon(
                imageVector = Icons.Filled.Replay10,
                contentDescription = null,
                tint = Color.White,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(30.dp)
                    .rotate(angleAnimPlayPause.value)
            )
        }
        Box(
            contentAlignment = Alignment.Center
        ) {
            // Loading applies only when paused in mode 2. While playing in mode 2, the toggle
            // stays visible and usable.
            val isLoading = !animatePlayPause.value && animatePlayPauseMode.value == 2
            // The click sets the local flag to the opposite of the caller's `playing`, so the icon
            // flips at once. When the caller later updates `playing`, the keyed state is rebuilt
            // from it.
            IconToggleButton(
                checked = animatePlayPause.value,
                enabled = !isLoading,
                onCheckedChange = {
                    animatePlayPause.value = !playing
                    onPlayPause()
                },
                modifier = Modifier
                    .size(if (animateIsLarge.value) 124.dp else 100.dp)
                    .alpha(if (isLoading) 0f else 1f)
            ) {
                // The icon shows pause while playing, replay when paused in mode 4, and play
                // otherwise.
                Icon(
                    imageVector = if (animatePlayPause.value) {
                        Icons.Filled.PauseCircleFilled
                    } else if (!animatePlayPause.value && animatePlayPauseMode.value == 4) {
                        Icons.Filled.ReplayCircleFilled
                    }
                    else {
                        Icons.Filled.PlayCircleFilled
                    },
                    contentDescription = null,
                    tint = Color.White,
                    modifier = Modifier
                        .padding(getSpacing().medium)
                        .fillMaxSize()
                )
            }
            // The spinner is 80 dp when large and 60 dp otherwise. It is centered by the `Box`
            // over the toggle, which is still laid out at alpha 0.
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(if (animateIsLarge.value) (64+16).dp else 64.minus(4).dp),
                    color = Color.White,
                    strokeWidth = 6.dp,
                    strokeCap = StrokeCap.Round
                )
            }
        }
        // Mirrors the rewind button but rotates by the forward angle and calls `onForward`.
        IconButton(
            enabled = animatePlayPauseMode.value != 2,
            modifier = Modifier.size(if (animateIsLarge.value) 124.dp else 100.dp),
            onClick = {
                angleMathRight.value += 360F
                onForward()
            }
        ) {
            // The rotation reads the animated value each frame, not the target.
            Icon(
                imageVector = Icons.Filled.Forward10,
                contentDescription = null,
                tint = Color.White,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(30.dp)
                    .rotate(angleAnimPlayPauseR.value)
            )
        }
    }
}
