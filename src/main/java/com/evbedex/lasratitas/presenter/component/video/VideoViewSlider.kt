/*
 * Draws one video as a rounded, clickable tile for a slider, with the thumbnail filling the tile
 * and the title laid over its lower edge. When the tile is not highlighted, it passes grayscale to
 * the thumbnail and darkens the area behind the title. The window width class only chooses the
 * title's text size.
 */
package com.evbedex.lasratitas.presenter.component.video

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.evbedex.lasratitas.domain.data.entity.youtube.Video
import com.evbedex.lasratitas.presenter.ui.theme.LocalSpacing

@Composable
fun VideoViewSlider(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    windowSizeClass: WindowSizeClass? = null,
    highlighted: Boolean = true,
    video: Video? = null
) {
    // The value is keyed on windowSizeClass, so it is recomputed when that changes. A null class
    // compares unequal to Compact, so it counts as a normal screen and gets titleLarge.
    val isNormalScreen = remember(windowSizeClass) {
        mutableStateOf(windowSizeClass?.widthSizeClass != WindowWidthSizeClass.Compact)
    }

    // The clip comes before clickable, so the touch ripple is also cut to the rounded corners,
    // whose size comes from the large shape's top-start corner.
    Box(
        modifier = modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(MaterialTheme.shapes.large.topStart))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.TopStart
    ) {
        // Box stacks its children in order, so the thumbnail is drawn first and the text after it
        // is drawn on top.
        VideoThumbnails(
            Modifier.fillMaxSize(),
            video?.thumb ?: "",
            grayscale = !highlighted
        )
        // When the tile is not highlighted, the gradient goes from transparent at the top to 30%
        // black halfway down and 60% black at the bottom, which keeps the white title readable.
        // When highlighted, every stop is transparent. The 48 dp top padding keeps the title's
        // lines away from the top of the gradient.
        Text(
            text = video?.title ?: "",
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.BottomStart)
                .background(
                    Brush.verticalGradient(
                        0.0f to Color.Transparent,
                        0.5f to if (highlighted) Color.Transparent else Color.Black.copy(alpha = 0.3f),
                        1.0f to if (highlighted) Color.Transparent else Color.Black.copy(alpha = 0.6f)
                    )
                )
                .padding(
                    start = LocalSpacing.current.medium,
                    top = 48.dp,
                    end = LocalSpacing.current.medium,
                    bottom = LocalSpacing.current.medium
                ),
            color = Color.White,
            fontWeight = FontWeight.Normal,
            maxLines = 2,
            style = if (isNormalScreen.value) MaterialTheme.typography.titleLarge
            else MaterialTheme.typography.titleMedium
        )
    }
}
