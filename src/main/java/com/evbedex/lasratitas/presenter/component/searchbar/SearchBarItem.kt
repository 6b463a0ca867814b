/*
 * Shows video search results as a vertically scrolling list in which tapping a video opens its
 * detail screen. The tap picks both controller and destination from the window width class: only
 * an expanded width uses the expanded controller with the detail path, while any other width,
 * including a null class, uses the compact controller with the detail route.
 */
package com.evbedex.lasratitas.presenter.component.searchbar

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Divider
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import com.evbedex.lasratitas.domain.data.entity.youtube.Video
import com.evbedex.lasratitas.presenter.component.navigation.toDetailPath
import com.evbedex.lasratitas.presenter.component.navigation.toDetailRoute
import com.evbedex.lasratitas.presenter.component.video.VideoViewSearch
import com.evbedex.lasratitas.presenter.ui.theme.LocalSpacing

@Composable
fun SearchBarItem(
    modifier: Modifier = Modifier,
    compactNavController: NavController? = null,
    expandedNavController: NavController? = null,
    videos: List<Video> = emptyList(),
    windowSizeClass: WindowSizeClass? = null,
) {
    val scrollState = rememberLazyListState()

    LazyColumn(modifier = modifier.fillMaxSize(),
        state = scrollState,
        contentPadding = PaddingValues(vertical = LocalSpacing.current.medium)) {
        // Keys are list positions, so any item state stays with a position rather than following a
        // video when the list changes.
        itemsIndexed(videos, key = { index, _ -> index }) { index, video ->
            VideoViewSearch(
                onClick = {
                    if (windowSizeClass?.widthSizeClass != WindowWidthSizeClass.Expanded) {
                        // A null controller makes the tap do nothing.
                        compactNavController?.navigate(video.toDetailRoute())
                    } else {
                        expandedNavController?.navigate(video.toDetailPath())
                    }
                },
                video = video
            )
            // Dividers go only between items: with three videos, they follow indices 0 and 1 but
            // not 2.
            if (videos.isNotEmpty() && index < videos.size.minus(1)) {
                Divider()
            }
        }
    }
}
