package com.evbedex.lasratitas.presenter.component.subs

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * Dimmed to 30% alpha of onSurface, so it follows the light or dark scheme.
 */
private val cancelIconLambda: @Composable () -> Unit = {
    Icon(
        Icons.Filled.Cancel,
        tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.3f),
        contentDescription = null
    )
}
