package com.evbedex.lasratitas.presenter.component.profile

import androidx.compose.runtime.Composable

/**
 * One shared no-op instance, reused instead of allocating an empty lambda per call.
 */
internal object ProfileItemViewLambdas {
    // Empty slot content for profile items without extra content.
    val itemViewLambda: @Composable () -> Unit = {}
}
