/*
 * Draws one full-width profile row as a Material 3 list item with a bold title, a subtitle, a
 * leading icon button, an optional trailing slot and a primary-colour background at 30% opacity.
 * The caller's onClick is passed to both the row and the icon button.
 */
package com.evbedex.lasratitas.presenter.component.profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight

/**
 * Every parameter has a default, so a bare call draws an untitled row with a star icon that does
 * nothing when tapped.
 */
@Composable
fun ProfileItemView(
    modifier: Modifier = Modifier,
    title: String = "",
    subtitle: String = "",
    icon: ImageVector = Icons.Filled.Star,
    trailing: @Composable () -> Unit = {},
    onClick: () -> Unit = {})
{
    // A tap on the row or on its icon runs the same callback.
    ListItem(
        modifier =
        modifier
            .fillMaxWidth()
            .clickable( onClick = onClick),
        headlineContent = { Text(title, fontWeight = FontWeight.Bold) },
        supportingContent ={ Text(subtitle)},
        leadingContent = { IconButton(onClick = onClick){
            // With a null contentDescription, screen readers give the icon no label of its own.
            Icon(icon, contentDescription = null)
        }
                         },
        colors = ListItemDefaults.colors(containerColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.3f)),
        trailingContent = trailing
    )
}
