/*
 * Draws one channel as a clickable card whose surface shimmers while loading is true. The expanded
 * flag picks one of two layouts: a centred column with the round thumbnail above the title, or a
 * full-width row that splits its width evenly between thumbnail and title. The window width class
 * only changes the title typography and, in the column, the line limit. A null channel still
 * renders, with an empty title, and the placeholder drawable is shown while the image loads or if
 * it fails.
 */
package com.evbedex.lasratitas.presenter.component.channel

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.evbedex.lasratitas.R
import com.evbedex.lasratitas.domain.data.entity.api.AppChannel
import com.evbedex.lasratitas.domain.util.buildImageRequest
import com.evbedex.lasratitas.presenter.component.shimmer.shimmerLoading
import com.evbedex.lasratitas.presenter.ui.theme.LocalSpacing

/**
 * With the defaults (loading = true, channel = null), a bare call renders a shimmering card with
 * no title.
 */
@Composable
fun ChannelItem(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    expanded: Boolean = false,
    windowSizeClass: WindowSizeClass? = null,
    loading: Boolean = true,
    channel: AppChannel? = null,
) {
    // Read once here and shared by the image requests in both branches.
    val context = LocalContext.current
    // Larger text whenever the width is not compact (or unknown)
    val expandedHighlight by remember(windowSizeClass) {
        // The key is windowSizeClass, so the flag is recomputed only when the class changes. A
        // null class is unequal to Compact, so it counts as highlighted. For example, Compact
        // gives false, which means titleMedium and 2 lines in the column; Medium gives true, which
        // means titleLarge and 3 lines.
        mutableStateOf(
            windowSizeClass?.widthSizeClass != WindowWidthSizeClass.Compact
        )
    }
    // The border and the clip share one shape, so the ring and the cropped image stay concentric.
    val shapeImage = CircleShape
    Card(
        modifier = modifier
            .clickable { onClick() }
            .shimmerLoading(visible = loading, shape = null),
        shape = MaterialTheme.shapes.large
    ) {
        if (!expanded) {
            Column(
                modifier = Modifier.padding(LocalSpacing.current.large),
                verticalArrangement = Arrangement.spacedBy(LocalSpacing.current.small),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // aspectRatio(1f) keeps the box square, so the circular clip is a true circle. The
                // border draws a ring of extraSmall width, and padding of the same width then
                // insets the clipped image inside that ring rather than under it.
                AsyncImage(
                    modifier = Modifier
                        .aspectRatio(1f)
                        .border(
                            BorderStroke(
                                LocalSpacing.current.extraSmall,
                                MaterialTheme.colorScheme.primary
                            ),
                            shape = shapeImage
                        )
                        .padding(LocalSpacing.current.extraSmall)
                        .clip(shapeImage),
                    model = buildImageRequest(context, channel?.thumb ?: ""),
                    contentDescription = null,
                    placeholder = painterResource(R.drawable.ic_placeholder),
                    error = painterResource(R.drawable.ic_placeholder)
                )
                // Long titles end in an ellipsis after 2 or 3 lines, depending on
                // expandedHighlight.
                Text(
                    text = channel?.title ?: "",
                    style = if (expandedHighlight) MaterialTheme.typography.titleLarge else MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = if (expandedHighlight) 3 else 2
                )
            }
        } else {
            // The row fills the card's width, so the two 0.5 weights below split it equally after
            // the small spacing.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(LocalSpacing.current.large),
                horizontalArrangement = Arrangement.spacedBy(LocalSpacing.current.small),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This uses the same ring-and-inset chain as the column, but with a fixed 3.dp
                // width. weight(0.5f) gives the image half the row, and aspectRatio makes its
                // height match that width.
                AsyncImage(
                    modifier = Modifier
                        .aspectRatio(1f)
                        .border(
                            BorderStroke(3.dp, MaterialTheme.colorScheme.primary),
                            shape = shapeImage
                        )
                        .padding(3.dp)
                        .clip(shapeImage)
                        .weight(0.5f),
                    model = buildImageRequest(context, channel?.thumb ?: ""),
                    contentDescription = null,
                    placeholder = painterResource(R.drawable.ic_placeholder),
                    error = painterResource(R.drawable.ic_placeholder)
                )
                // The title is start-aligned with a fixed cap of 3 lines, and its style is one
                // step smaller than the column's (titleMedium or titleSmall).
                Text(
                    modifier = Modifier.weight(0.5f),
                    text = channel?.title ?: "",
                    style = if (expandedHighlight) MaterialTheme.typography.titleMedium else MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3
                )
            }
        }
    }
}
