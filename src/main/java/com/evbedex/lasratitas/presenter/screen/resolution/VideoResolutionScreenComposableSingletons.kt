/*
 * Keeps composable lambdas in an object, so each is created once and the same instance is reused
 * wherever the resolution screen needs it. One is a spacer for lazy lists and one is a check icon
 * for animated-visibility content.
 */
package com.evbedex.lasratitas.presenter.screen.resolution

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.evbedex.lasratitas.presenter.ui.theme.spacing

object VideoResolutionScreenComposableSingletons {
    /**
     * Shared lazy-item spacer, sized by the theme's spacing.medium.
     */
    val spacerItemLambda: @Composable LazyItemScope.() -> Unit =
        @Composable {
            Spacer(modifier = Modifier.size(spacing.medium))
        }
    /**
     * The icon is decorative, so contentDescription is null; its tint follows the theme's primary
     * color.
     */
    val checkIconLambda: @Composable AnimatedVisibilityScope.() -> Unit =
        @Composable {
            Icon(
                imageVector = Icons.Filled.CheckCircle,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.primary,
            )
        }
}
