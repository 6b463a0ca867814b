/*
 * Picks a Material 3 color scheme, tints the status bar to its primary color, and wraps content in
 * MaterialTheme with the Typography from Type.kt and a default Spacing. Dynamic colors take
 * priority on Android 12 and later; otherwise the fixed schemes built from Color.kt apply.
 */
package com.evbedex.lasratitas.presenter.ui.theme

import android.app.Activity
import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowInsetsControllerCompat

private val DarkColorScheme = darkColorScheme(
    primary = DarkPrimary,
    secondary = DarkSecondary,
    tertiary = DarkTertiary,
)

private val LightColorScheme = lightColorScheme(
    primary = LightPrimary,
    secondary = LightSecondary,
    tertiary = LightTertiary,
)

@Composable
fun YTVideosV3Theme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    // Dynamic color is available on Android 12+
    dynamicColor: Boolean = true,
    content: @Composable () -> Unit
) {
    // For example, dynamicColor true on API 31 with darkTheme true gives dynamicDarkColorScheme,
    // while the same inputs on API 30 fall through to DarkColorScheme.
    val colorScheme = when {
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }

        darkTheme -> DarkColorScheme
        else -> LightColorScheme
    }
    val view = LocalView.current
    // Edit-mode previews have no Activity, so the window work is skipped there; outside edit mode,
    // a context that is not an Activity throws.
    if (!view.isInEditMode) {
        val window = (view.context as? Activity)?.window
            ?: throw Exception("Not in an activity - unable to get Window reference")
        // SideEffect runs after each successful composition, so the window changes only once the
        // chosen scheme has been committed.
        SideEffect {
            (view.context as Activity).window.statusBarColor = colorScheme.primary.toArgb()
            WindowInsetsControllerCompat(window, view).isAppearanceLightStatusBars = darkTheme
        }
    }

    // Descendants that read LocalSpacing get these default sizes.
    CompositionLocalProvider(LocalSpacing provides Spacing()) {
        MaterialTheme(
            colorScheme = colorScheme,
            typography = Typography,
            content = content
        )
    }
}
