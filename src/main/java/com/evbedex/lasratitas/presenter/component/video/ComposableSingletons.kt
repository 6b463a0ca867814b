/*
 * Holds a reusable composable lambda that draws a tinted delete icon.
 */
package com.evbedex.lasratitas.presenter.component.video

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * The icon has no content description, so accessibility services skip it; its tint is onSurface at
 * 80% opacity.
 */
internal val deleteIconLambda: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Delete,
        contentDescription = null,
        tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.8f)
    )
}
