/*
 * Shows one centered, faded icon as placeholder content; it takes no input and holds no state.
 */
package com.evbedex.lasratitas.presenter.screen.detail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.VideoLibrary
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The detail pane of the expanded layout before a video is chosen.
 */
@Composable
fun ExpandedDetailIdle() {
    // fillMaxSize lets the center alignment place the icon in the middle of the whole pane, not in
    // its top-left corner.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // At half alpha on onSurfaceVariant, the 96 dp icon stays subdued against the surface.
        Icon(
            imageVector = Icons.Outlined.VideoLibrary,
            contentDescription = null,
            modifier = Modifier.size(96.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.5f)
        )
    }
}
