/*
 * Shows videos as a horizontally paged carousel with themed spacing and padding, and opens the
 * tapped video's detail screen. While loading, it renders three empty slider cards in place of the
 * list. On Expanded-width windows, navigation goes through the tab controller with a route;
 * otherwise it goes through the main controller with a path.
 */
package com.evbedex.lasratitas.presenter.component.slider

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import com.evbedex.lasratitas.domain.data.entity.youtube.Video
import com.evbedex.lasratitas.presenter.component.navigation.toDetailPath
import com.evbedex.lasratitas.presenter.component.navigation.toDetailRoute
import com.evbedex.lasratitas.presenter.component.video.VideoViewSlider
import com.evbedex.lasratitas.presenter.ui.theme.LocalSpacing
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState

@OptIn(ExperimentalPagerApi::class)
@Composable
fun HomeSlider(
  modifier: Modifier = Modifier,
  navController: NavController? = null,
  tabNavController: NavController? = null,
  windowSizeClass: WindowSizeClass? = null,
  loading: Boolean = false,
  videos: List<Video> = emptyList()
) {
  val pagerState = rememberPagerState()
  val spacing = LocalSpacing.current

  // Three placeholder pages while loading, each given a null video; otherwise one page per video,
  // so an empty list shows no pages.
  HorizontalPager(
    count = if (loading) 3 else videos.size,
    modifier = modifier.fillMaxWidth(),
    state = pagerState,
    itemSpacing = spacing.small,
    contentPadding = PaddingValues(horizontal = spacing.medium),
    verticalAlignment = Alignment.CenterVertically
  ) { page ->
    VideoViewSlider(
      video = if (loading) null else videos[page],
      onClick = {
        if (videos.isNotEmpty()) {
          // Clicks do nothing when the list is empty. A null window size class is never Expanded,
          // so it takes the path branch, and a null controller makes the click do nothing.
          if (windowSizeClass?.widthSizeClass == WindowWidthSizeClass.Expanded){
            tabNavController?.navigate(route = videos[page].toDetailRoute())
          } else {
            navController?.navigate(videos[page].toDetailPath())
          }
        }
      },
      windowSizeClass = windowSizeClass
    )
  }
}
