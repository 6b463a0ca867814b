/*
 * Draws a circular download indicator centred in a Box, with both sizes given as plain floats and
 * converted to dp. In indeterminate mode only a looping ring appears. Otherwise a small filled
 * square sits inside a ring whose arc follows progress. Every ring uses the same stroke, round
 * caps and theme primary colour, with the track at 30% alpha.
 */
package com.evbedex.lasratitas.presenter.component.progress

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Square
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp

/**
 * progress is a fraction from 0.0 to 1.0, so 0.25 fills a quarter of the ring; it is ignored when
 * indeterminate is true.
 */
@Composable
fun ItemDownloadIcon(
    modifier: Modifier = Modifier,
    progress: Float = 0.0f,
    indicatorSize: Float = 24.0f,
    iconSize: Float = 12.0f,
    indeterminate: Boolean = false
) {
    // Centre alignment stacks both children on one point, so with the defaults the 12 dp square
    // lands in the middle of the 24 dp ring.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // The indeterminate branch shows no square, so iconSize has no effect there.
        if (indeterminate) {
            CircularProgressIndicator(
                modifier = Modifier.size(indicatorSize.dp),
                color = MaterialTheme.colorScheme.primary,
                strokeWidth = 3.dp,
                trackColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.3f),
                strokeCap = StrokeCap.Round
            )
        } else {
            // Progreso determinado (descarga normal)
            Icon(
                imageVector = Icons.Filled.Square,
                contentDescription = null,
                modifier = Modifier.size(iconSize.dp),
                tint = MaterialTheme.colorScheme.primary
            )
            // The ring is emitted after the icon, so it is drawn on top of it; progress is passed
            // as a lambda that the indicator reads when it draws.
            CircularProgressIndicator(
                progress = { progress },
                modifier = Modifier.size(indicatorSize.dp),
                color = MaterialTheme.colorScheme.primary,
                strokeWidth = 3.dp,
                trackColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.3f),
                strokeCap = StrokeCap.Round
            )
        }
    }
}
