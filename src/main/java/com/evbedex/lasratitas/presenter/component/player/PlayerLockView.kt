/*
 * Draws a round lock or unlock button that scales and fades in or out, showing whatever lock and
 * visibility values the caller last passed. Clicks only report the opposite lock value through
 * onLockChanged.
 */
package com.evbedex.lasratitas.presenter.component.player

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.LockOpen
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun PlayerLockView(
    modifier: Modifier = Modifier,
    locked: Boolean = false,
    onLockChanged: (Boolean) -> Unit = {},
    visible: Boolean = true,
    large: Boolean = false
) {
    // Keying remember on the argument recreates the state whenever the caller passes a new value,
    // so the drawn icon always follows the latest argument.
    val locked by remember(locked) { mutableStateOf(locked) }
    val visible by remember(visible) { mutableStateOf(visible) }
    // When visible changes, for example from true to false, scaleOut and fadeOut play before the
    // button is removed.
    AnimatedVisibility(
        modifier = modifier,
        visible = visible,
        enter = scaleIn() + fadeIn(),
        exit = scaleOut() + fadeOut(),
    ) {
        // Clipping to CircleShape before background makes the fill round instead of square.
        IconButton(
            modifier = Modifier
                .size(
                    if (large) {
                        65.dp
                    } else {
                        50.dp
                    }
                )
                .clip(CircleShape)
                .background(
                    if (locked) {
                        // The locked state uses the primary colour at 80% alpha, while the
                        // unlocked state uses full primary.
                        MaterialTheme.colorScheme.primary.copy(alpha = 0.8f)
                    } else {
                        MaterialTheme.colorScheme.primary
                    }
                ),
            onClick = {
                // Only reports the requested state; the caller owns the lock state.
                onLockChanged(!locked)
            }
        ) {
            // The 16dp padding on every side leaves an 18dp icon in the 50dp button, or 33dp in
            // the 65dp one.
            Icon(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxSize(),
                imageVector = if (locked) {
                    Icons.Default.Lock
                } else {
                    Icons.Default.LockOpen
                },
                contentDescription = null,
                tint = Color.White
            )
        }
    }

}
