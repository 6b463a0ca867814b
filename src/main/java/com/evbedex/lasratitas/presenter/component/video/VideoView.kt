/*
 * Draws a clickable video card: a rounded thumbnail above a bold title, and both can shimmer while
 * showPlaceholder is true. A null video gives an empty thumbnail URL and an empty title. The
 * window width class sets the title's line limit and text style, and that choice is computed once
 * for each windowSizeClass value.
 */
package com.evbedex.lasratitas.presenter.component.video

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.evbedex.lasratitas.domain.data.entity.youtube.Video
import com.evbedex.lasratitas.presenter.component.shimmer.shimmerLoading
import com.evbedex.lasratitas.presenter.ui.theme.LocalSpacing

@Composable
fun VideoView(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    windowSizeClass: WindowSizeClass? = null,
    showPlaceholder: Boolean = false,
    video: Video? = null
) {
    // This is true unless windowSizeClass is non-null and its width is Compact. A null class or a
    // Medium or Expanded width gives 3 lines and titleLarge, while Compact gives 2 lines and
    // titleMedium. The value is recomputed only when windowSizeClass changes.
    val isSmallScreen by remember(windowSizeClass) {
        mutableStateOf(
            !(
                windowSizeClass != null && windowSizeClass.widthSizeClass ==
                    WindowWidthSizeClass.Compact
                )
        )
    }
    val spacing = LocalSpacing.current
    // clickable comes after padding, so only the area inside the padding responds to taps and
    // shows the indication, while the background fills the padded area.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface, RectangleShape)
            .padding(horizontal = spacing.medium, vertical = spacing.small)
            .clickable(onClick = onClick),
        verticalArrangement = Arrangement.spacedBy(spacing.small),
        horizontalAlignment = Alignment.Start
    ) {
        // Every corner is clipped to the top-start corner size of the theme's large shape.
        VideoThumbnails(
            modifier = Modifier.clip(RoundedCornerShape(MaterialTheme.shapes.large.topStart)),
            imageUrl = video?.thumb.orEmpty(),
            showShimmer = showPlaceholder
        )

        Text(
            text = if (!showPlaceholder) {
                video?.title.orEmpty()
            } else {
                "Lorem Ipsum Dolor Amet Set"
            },
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = if (isSmallScreen) 3 else 2,
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .shimmerLoading(
                    visible = showPlaceholder,
                    shape = MaterialTheme.shapes.medium
                ),
            style = if (isSmallScreen) MaterialTheme.typography.titleLarge else MaterialTheme.typography.titleMedium
        )
    }
}
