/*
 * Renders one quality option as a square outlined text button that calls onSelected on tap.
 * Selection drives the border and label colours, while highlighted only thickens the border and
 * enlarges the text.
 */
package com.evbedex.lasratitas.presenter.component.player.quality

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun QualityItemView(
    modifier: Modifier = Modifier,
    name: String,
    selected: Boolean,
    onSelected: () -> Unit,
    highlighted: Boolean
) {
    // The border colour fades between primary and a 10% onSurface tint when selection changes,
    // instead of jumping.
    val color by animateColorAsState(
        targetValue = if (selected) MaterialTheme.colorScheme.primary
        else MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f)
    )
    val width = if (highlighted) 3.dp else 1.8.dp
    // Passed as the label colour; unlike the border it is not animated, so the text switches
    // colour at once.
    val containerColor = if (selected) MaterialTheme.colorScheme.primary
    else MaterialTheme.colorScheme.onSurface
    // aspectRatio(1f) makes height equal to width, so the button stays square at whatever size the
    // caller's modifier sets.
    TextButton(
        modifier = modifier.aspectRatio(1f),
        onClick = onSelected,
        shape = RoundedCornerShape(MaterialTheme.shapes.small.topStart),
        border = BorderStroke(
            width = width,
            color = color
        ),
        colors = ButtonDefaults.textButtonColors(
            contentColor = containerColor
        )
    ) {
        Text(
            text = name,
            style = if (highlighted) MaterialTheme.typography.bodyLarge
            else MaterialTheme.typography.labelLarge,
            fontWeight = FontWeight.Bold
        )
    }
}
