/*
 * Holds ARGB color constants; the primary, secondary and tertiary pairs feed the dark and light
 * schemes built in Theme.kt.
 */
package com.evbedex.lasratitas.presenter.ui.theme

import androidx.compose.ui.graphics.Color

val DarkPrimary = Color(0xFF99F3FF)
val DarkSecondary = Color(0xFFC9DBDD)
val DarkTertiary = Color(0xFFEDABAB)

val ErrorRed = Color(0xFFFF9800)

val LightPrimary = Color(0xFF00B4CC)
val LightSecondary = Color(0xFF6E8285)
val LightTertiary = Color(0xFFA82424)
val LightSurface = Color(0xFF388E3C)
val LightOnSurface = Color(0xFF4CAF50)
val DarkOnSurface = Color(0xFF8BC34A)
