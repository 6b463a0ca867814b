package com.evbedex.lasratitas.presenter.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Every style uses FontFamily from Font.kt with zero letter spacing. Display, headline, titleLarge
 * and body styles use FontWeight.Black, and the other title and label styles use FontWeight.SemiBold, so each
 * resolves to the face registered for that weight. Font sizes step down from 57.sp to 11.sp. Each
 * line height is larger than its font size, so lines get extra leading. For example, 57.sp text on
 * a 64.sp line leaves 7.sp, and 11.sp text on a 16.sp line leaves 5.sp.
 */
val Typography = Typography(
    displayLarge = TextStyle(
        fontWeight = FontWeight.Black,
        fontSize = 57.sp,
        lineHeight = 64.0.sp,
        letterSpacing = 0.sp,
        fontFamily = FontFamily
    ),
    displayMedium = TextStyle(
        fontWeight = FontWeight.Black,
        fontSize = 45.sp,
        lineHeight = 52.0.sp,
        letterSpacing = 0.sp,
        fontFamily = FontFamily
    ),
    displaySmall = TextStyle(
        fontWeight = FontWeight.Black,
        fontSize = 36.sp,
        lineHeight = 44.0.sp,
        letterSpacing = 0.sp,
        fontFamily = FontFamily
    ),
    headlineLarge = TextStyle(
        fontWeight = FontWeight.Black,
        fontSize = 32.sp,
        lineHeight = 40.0.sp,
        letterSpacing = 0.sp,
        fontFamily = FontFamily
    ),
    headlineMedium = TextStyle(
        fontWeight = FontWeight.Black,
        fontSize = 28.sp,
        lineHeight = 36.0.sp,
        letterSpacing = 0.sp,
        fontFamily = FontFamily
    ),
    headlineSmall = TextStyle(
        fontWeight = FontWeight.Black,
        fontSize = 24.sp,
        lineHeight = 32.0.sp,
        letterSpacing = 0.sp,
        fontFamily = FontFamily
    ),
    titleLarge = TextStyle(
        fontWeight = FontWeight.Black,
        fontSize = 22.sp,
        lineHeight = 28.sp,
        letterSpacing = 0.sp,
        fontFamily = FontFamily
    ),
    titleMedium = TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontSize = 16.sp,
        lineHeight = 24.0.sp,
        letterSpacing = 0.sp,
        fontFamily = FontFamily
    ),
    titleSmall = TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontSize = 14.sp,
        lineHeight = 20.0.sp,
        letterSpacing = 0.sp,
        fontFamily = FontFamily
    ),
    bodyLarge = TextStyle(
        fontWeight = FontWeight.Black,
        fontSize = 16.sp,
        lineHeight = 24.sp,
        letterSpacing = 0.sp,
        fontFamily = FontFamily
    ),
    bodyMedium = TextStyle(
        fontWeight = FontWeight.Black,
        fontSize = 14.sp,
        lineHeight = 20.0.sp,
        letterSpacing = 0.sp,
        fontFamily = FontFamily
    ),
    bodySmall = TextStyle(
        fontWeight = FontWeight.Black,
        fontSize = 12.sp,
        lineHeight = 16.0.sp,
        letterSpacing = 0.sp,
        fontFamily = FontFamily
    ),
    labelLarge = TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontSize = 14.sp,
        lineHeight = 20.0.sp,
        letterSpacing = 0.sp,
        fontFamily = FontFamily
    ),
    labelMedium = TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontSize = 12.sp,
        lineHeight = 16.0.sp,
        letterSpacing = 0.sp,
        fontFamily = FontFamily
    ),
    labelSmall = TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontSize = 11.sp,
        lineHeight = 16.sp,
        letterSpacing = 0.sp,
        fontFamily = FontFamily
    )
)
