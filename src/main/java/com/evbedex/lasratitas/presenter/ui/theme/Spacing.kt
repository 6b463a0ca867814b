/*
 * Defines a spacing scale and shares it through a composition local; the spacing property and
 * getSpacing both read its current value.
 */
package com.evbedex.lasratitas.presenter.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class Spacing(
    val default: Dp = 0.dp,
    val extraSmall: Dp = 4.dp,
    val small: Dp   = 8.dp,
    val medium: Dp  = 16.dp,
    val large: Dp   = 24.dp,
    val extraLarge: Dp = 32.dp
)

/**
 * When no provider sits above the caller, reads fall back to a default Spacing.
 */
val LocalSpacing = compositionLocalOf { Spacing() }

val spacing: Spacing
    @JvmName("currentSpacing") @Composable get() = LocalSpacing.current

@Composable
fun getSpacing(): Spacing{
    return LocalSpacing.current
}
