/*
 * Draws one full-width, clickable row for a caption choice: a check icon followed by the caption's
 * name on a single line. Selection changes only opacity. The icon is invisible when the row is
 * unselected, and the name is drawn at 75% alpha. The compact flag shrinks only the icon.
 */
package com.evbedex.lasratitas.presenter.component.player.caption

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import com.evbedex.lasratitas.domain.data.entity.youtube.YoutubeCaption
import com.evbedex.lasratitas.presenter.ui.theme.LocalSpacing

@Composable
fun CaptionItem(
    modifier: Modifier = Modifier,
    caption: YoutubeCaption? = null,
    isSelected: Boolean = false,
    onClick: () -> Unit = {},
    compact: Boolean = false,
) {
    val spacing = LocalSpacing.current
    // The click handler comes before the padding, so the whole row, padding included, reacts to
    // taps.
    Row(horizontalArrangement = Arrangement.spacedBy(spacing.medium),
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .fillMaxWidth()
            .clickable {
                onClick()
            }
            .padding(spacing.medium)) {
        // Setting alpha to 0 hides the check without removing it. The icon still takes up space,
        // so the names start at the same position in selected and unselected rows.
        Icon(imageVector = Icons.Default.Check,
            contentDescription = null,
            modifier = Modifier
                .alpha(
                    alpha = if (isSelected) 1f else 0f
                )
                .size(
                    size = if (compact) spacing.large else spacing.extraLarge
                ),
            tint = MaterialTheme.colorScheme.primary)
        // A null caption shows an empty string. A long name is cut to one line and ends with an
        // ellipsis.
        Text(
            text = caption?.name ?: "",
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = if (isSelected) 1f else .75f),
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}
