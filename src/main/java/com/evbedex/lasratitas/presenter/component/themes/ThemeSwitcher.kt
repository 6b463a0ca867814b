/*
 * Draws a circular button in the primary color whose icon follows the dark flag, and forwards
 * every tap to the caller's onClick; it keeps no state, so the caller must flip isDarkTheme for
 * the icon to change.
 */
package com.evbedex.lasratitas.presenter.component.themes

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.LightMode
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * A round toggle that shows the theme in use; a tap asks for the other one.
 */
@Composable
fun ThemeSwitcher(
    isDarkTheme: Boolean,
    size: Dp,
    padding: Dp,
    onClick: () -> Unit
) {
    // Modifier order matters here: size, background and clickable come before padding, so the
    // whole circle is tinted and tappable while padding only insets the icon.
    Box(
        modifier = Modifier
            .size(size)
            .background(MaterialTheme.colorScheme.primary, CircleShape)
            .clickable(onClick = onClick)
            .padding(padding)
    ) {
        // Shows DarkMode when isDarkTheme is true and LightMode otherwise, tinted onPrimary
        // against the primary circle.
        Icon(
            imageVector = if (isDarkTheme) Icons.Filled.DarkMode else Icons.Filled.LightMode,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onPrimary
        )
    }
}
