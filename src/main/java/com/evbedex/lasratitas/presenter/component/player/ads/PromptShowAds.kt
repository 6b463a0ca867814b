/*
 * Draws a fixed-height pill with rounded corners and a translucent black background, holding one
 * line of white semibold text. The text is the prompt string resource with the count filled in.
 * The count is held in remembered state keyed on the count parameter, and nothing in this code
 * writes to that state.
 */
package com.evbedex.lasratitas.presenter.component.player.ads

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.evbedex.lasratitas.R
import com.evbedex.lasratitas.presenter.ui.theme.LocalSpacing

@Composable
fun PromptShowAds(
    modifier: Modifier = Modifier,
    largeText: Boolean = false,
    count: Int = 0
) {
    // Keying on count makes the block run again whenever the caller passes a new count, so the
    // state restarts at that value. With the same count, the state carries over between
    // recompositions.
    val countTime by remember(
        count,
    ) { mutableIntStateOf(count) }

    // Same corner on all four sides, taken from the theme's medium shape
    val shape = RoundedCornerShape(MaterialTheme.shapes.medium.topStart)
    val spacing = LocalSpacing.current

    // The order of the modifiers matters. Clipping before the background lets the rectangular fill
    // take the rounded shape. Padding after the background keeps the padded area tinted too.
    Row(
        modifier = modifier
            .height(if (largeText) 73.dp else 58.dp)
            .clip(shape)
            .background(
                color = Color.Black.copy(alpha = 0.3f), shape = RectangleShape
            )
            .padding(
                horizontal = spacing.medium,
                vertical = spacing.extraSmall,
            ),
        horizontalArrangement = Arrangement.spacedBy(spacing.extraSmall),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The count goes into the format argument as text, so a count of 4 becomes "4".
        Text(
            text = stringResource(R.string.player_prompt_show_ads, countTime.toString()),
            color = Color.White,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium,
        )
    }
}
