/*
 * Shows a horizontal progress bar across the full width of its slot, in the theme error colour
 * over a transparent track, so only the filled part is visible.
 */
package com.evbedex.lasratitas.presenter.component.progress

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap

@Composable
fun VideoItemProgress(
    modifier: Modifier = Modifier,
    progress: Float = 0.0f
) {
    // fillMaxWidth is chained onto the caller's modifier, and a progress of 0.5 fills half of that
    // width.
    LinearProgressIndicator(
        progress = { progress },
        modifier = modifier.fillMaxWidth(),
        color = MaterialTheme.colorScheme.error,
        trackColor = Color.Transparent,
        strokeCap = StrokeCap.Round
    )
}
