package com.evbedex.lasratitas.presenter.screen.profile

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.evbedex.lasratitas.presenter.ui.theme.spacing

/**
 * Lambdas kept in an object so every lazy list shares one instance; both draw the same spacer
 * sized by spacing.medium.
 */
object ProfileScreenComposableSingletons {
    val spacerItemLambda: @Composable LazyItemScope.() -> Unit =
        @Composable {
            Spacer(modifier = Modifier.size(spacing.medium))
        }

    val spacerItemLambda2: @Composable LazyItemScope.() -> Unit =
        @Composable {
            Spacer(modifier = Modifier.size(spacing.medium))
        }
}
