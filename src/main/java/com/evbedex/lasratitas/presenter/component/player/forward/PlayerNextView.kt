/*
 * Shows a compact overlay row with a whole-second count, a thumbnail loaded from the given image
 * URI and a right chevron, on a 30% black background with rounded corners. The large flag switches
 * every size in step: row height, text style and icon size. Both inputs are copied into remembered
 * state keyed on themselves, so each new argument replaces the stored value and the row always
 * shows the caller's latest values.
 */
package com.evbedex.lasratitas.presenter.component.player.forward

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.evbedex.lasratitas.presenter.component.video.VideoThumbnails
import com.evbedex.lasratitas.presenter.ui.theme.LocalSpacing
import java.util.concurrent.TimeUnit

@Composable
fun PlayerNextView(
    modifier: Modifier = Modifier,
    positionMillis: Long,
    imageUri: String,
    large: Boolean
) {
    // Keyed on positionMillis, so a new value builds a fresh state; nothing here writes to it, so
    // it only mirrors the parameter.
    val position by remember(key1 = positionMillis) { mutableLongStateOf(positionMillis) }
    val uri by remember(key1 = imageUri) { mutableStateOf(imageUri) }

    val spacing = LocalSpacing.current
    // Row height is 73dp when large and 58dp otherwise; the text, thumbnail and chevron are
    // centred vertically inside it.
    val sizeNextSecondsBox = if (large) 73.dp else 58.dp

    // Clip comes before background, so the rectangular black tint is trimmed to the rounded
    // corners.
    Row(
        modifier = modifier
            .height(sizeNextSecondsBox)
            .clip(RoundedCornerShape(MaterialTheme.shapes.medium.topStart))
            .background(Color.Black.copy(alpha = 0.3f), RectangleShape)
            .padding(spacing.extraSmall),
        horizontalArrangement = Arrangement.spacedBy(spacing.extraSmall),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The conversion truncates, so 5999 ms shows as 5, not 6.
        val seconds = TimeUnit.MILLISECONDS.toSeconds(position)

        Text(
            modifier = Modifier.padding(horizontal = spacing.extraSmall),
            text = seconds.toString(),
            fontWeight = FontWeight.Bold,
            color = Color.White,
            style = if (large) MaterialTheme.typography.bodyLarge
            else MaterialTheme.typography.bodyMedium
        )

        VideoThumbnails(
            modifier = Modifier
                .clip(RoundedCornerShape(MaterialTheme.shapes.small.topStart)),
            imageUrl = uri,
        )
        // With no content description, accessibility services skip the chevron.
        Icon(
            modifier = Modifier.size(if (large) spacing.extraLarge else spacing.large),
            imageVector = Icons.Filled.ChevronRight,
            contentDescription = null,
            tint = Color.White
        )
    }


}
