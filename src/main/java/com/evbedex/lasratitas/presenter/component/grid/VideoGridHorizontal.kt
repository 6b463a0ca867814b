/*
 * Shows videos as a horizontally scrolling grid of thumbnails with two fixed rows, or four
 * shimmering placeholders while loading is true. Window width picks the grid height and, on tap,
 * which controller and route builder open the video's detail screen. Only the grid's outer corners
 * are rounded.
 */
package com.evbedex.lasratitas.presenter.component.grid

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.evbedex.lasratitas.domain.data.entity.youtube.Video
import com.evbedex.lasratitas.presenter.component.navigation.toDetailPath
import com.evbedex.lasratitas.presenter.component.navigation.toDetailRoute
import com.evbedex.lasratitas.presenter.component.video.VideoThumbnails
import com.evbedex.lasratitas.presenter.ui.theme.LocalSpacing

@Composable
fun VideoGridHorizontal(
    modifier: Modifier = Modifier,
    compactNavController: NavController? = null,
    expandedNavController: NavController? = null,
    windowSizeClass: WindowSizeClass? = null,
    loading: Boolean = false,
    videos: List<Video> = emptyList()
) {

    // Remembered scroll state keeps the scroll position across recompositions.
    val state = rememberLazyGridState()
    // Keyed on windowSizeClass, so the flag is recomputed when the size class changes. A null size
    // class counts as expanded because null is not Compact.
    val isExpanded = remember(windowSizeClass) {
        mutableStateOf(windowSizeClass?.widthSizeClass != WindowWidthSizeClass.Compact)
    }

    // Medium width gets the 280 dp height but compact navigation, since the click handler checks
    // for Expanded rather than for non-Compact.
    LazyHorizontalGrid(
        modifier = modifier.fillMaxWidth().height( if (isExpanded.value) 280.dp else 238.dp),
        state = state,
        rows = GridCells.Fixed(count = 2),
        contentPadding = PaddingValues(horizontal = LocalSpacing.current.medium),
        horizontalArrangement = Arrangement.spacedBy(space = LocalSpacing.current.extraSmall),
        verticalArrangement = Arrangement.spacedBy(space = LocalSpacing.current.extraSmall)
    ) {

        // A horizontal grid fills each column top to bottom before the next column. Index 0 is
        // therefore the top-left cell and index 1 the bottom-left. For the four placeholders,
        // indices 2 and 3 form the right column.
        if (loading.not()) {
            // Keys are list positions, not video identities.
            itemsIndexed(items = videos, key = { index, _ -> index }) { index, item ->

                VideoThumbnails(
                    modifier = Modifier
                        .clickable {
                            // Both controllers are optional; a null controller makes the tap do
                            // nothing.
                            if (windowSizeClass?.widthSizeClass == WindowWidthSizeClass.Expanded){
                                // Expanded width navigates with the path form from toDetailPath.
                                expandedNavController?.navigate(route = item.toDetailPath())
                            } else {
                                // Compact and Medium widths use the compactNavController with
                                // toDetailRoute.
                                compactNavController?.navigate(route = item.toDetailRoute())
                            }
                        }
                        .clip(
                            RoundedCornerShape(
                                topStart = if (index == 0) LocalSpacing.current.medium else 0.dp,
                                topEnd = if (index == videos.size - 2) LocalSpacing.current.medium else 0.dp,
                                bottomStart = if (index == 1) LocalSpacing.current.medium else 0.dp,
                                bottomEnd = if (index == videos.size - 1) LocalSpacing.current.medium else 0.dp
                            )
                        ),
                    imageUrl = item.thumb,
                    showShimmer = loading
                )
            }
        } else {

            // Placeholder thumbnails shown while loading
            items(count = 4, key = { it }) { index ->
                VideoThumbnails(
                    modifier = Modifier
                        .clip(
                            RoundedCornerShape(
                                topStart = if (index == 0) LocalSpacing.current.medium else 0.dp,
                                topEnd = if (index == 2) LocalSpacing.current.medium else 0.dp,
                                bottomStart = if (index == 1) LocalSpacing.current.medium else 0.dp,
                                bottomEnd = if (index == 3) LocalSpacing.current.medium else 0.dp
                            )
                        ),
                    imageUrl = "",
                    showShimmer = loading
                )
            }
        }
    }
}
