/*
 * Builds the home screen as one scrolling list: a slider, a popular grid and a toggleable section
 * of videos, all fed by state flows from HomeViewModel, with optional ad state from MainViewModel.
 * Each flow is collected into Compose state, so every emission recomposes the list. A scroll
 * listener watches the first visible row; once the user scrolls far enough, it writes a native-ad
 * slot into the view model's third list and asks MainViewModel to refresh the ad. Entries with
 * empty ids in that list render as the native ad instead of a video, in both list and card layout.
 */
package com.evbedex.lasratitas.presenter.screen.home

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.evbedex.lasratitas.R
import com.evbedex.lasratitas.domain.data.entity.youtube.Video
import com.evbedex.lasratitas.domain.extension.AdStatus
import com.evbedex.lasratitas.domain.extension.ToggleListType
import com.evbedex.lasratitas.domain.util.isExpired
import com.evbedex.lasratitas.presenter.component.admob.AdmobNativeView
import com.evbedex.lasratitas.presenter.component.grid.VideoGridHorizontal
import com.evbedex.lasratitas.presenter.component.list.VideoListHeader
import com.evbedex.lasratitas.presenter.component.navigation.toDetailPath
import com.evbedex.lasratitas.presenter.component.navigation.toDetailRoute
import com.evbedex.lasratitas.presenter.component.slider.HomeSlider
import com.evbedex.lasratitas.presenter.component.video.VideoView
import com.evbedex.lasratitas.presenter.component.video.VideoViewSmall
import com.evbedex.lasratitas.presenter.screen.main.MainViewModel
import com.evbedex.lasratitas.presenter.ui.theme.LocalSpacing
import com.google.android.gms.ads.AdSize
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlin.random.Random

/**
 * Every parameter is optional. With a null NavController, SnackbarHostState or MainViewModel, the
 * matching navigation, error prompt or ad work is skipped through safe calls.
 */
@Composable
fun HomeScreen(
    controller: NavController? = null,
    windowSizeClass: WindowSizeClass? = null,
    snackbarHostState: SnackbarHostState? = null,
    detailNavController: NavController? = null,
    mainViewModel: MainViewModel? = null
) {
    // Obtained through Hilt, so the same instance is kept across recompositions of this screen.
    val viewModel: HomeViewModel = hiltViewModel()

    val loading: Boolean by viewModel.loading.collectAsState()
    val error: Boolean by viewModel.error.collectAsState()
    val firstVideos: List<Video> by viewModel.firstVideos.collectAsState()
    val secondVideos: List<Video> by viewModel.secondVideos.collectAsState()
    // The third list is the one the scroll listener rewrites, so it can hold an ad-slot entry as
    // well as real videos.
    val allVideos: List<Video> by viewModel.thirdVideos.collectAsState()
    // rememberSaveable keeps the chosen layout across configuration changes; it starts as CARD.
    var listType by rememberSaveable { mutableStateOf(ToggleListType.CARD) }

    val context = LocalContext.current
    val configuration = LocalConfiguration.current

    // Both are null when no MainViewModel is passed, which means no ad rows are drawn and the ad
    // theme falls back to light.
    val nativeAdState = mainViewModel?.nativeAdStateFlow?.collectAsState()
    val darkTheme = mainViewModel?.darkThemeFlow?.collectAsState()

    // Keyed on Unit, so the adaptive banner size is computed once per entry into composition from
    // the screen width in dp and handed to MainViewModel.
    LaunchedEffect(Unit) {
        val widthDp = configuration.screenWidthDp.toFloat()
        mainViewModel?.bannerAdSize?.value =
            AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, widthDp.toInt())
    }

    // Restarts whenever error changes. When it turns true, an indefinite snackbar is shown and
    // this coroutine suspends until the snackbar is dismissed or its action is tapped. A restart
    // cancels that wait.
    LaunchedEffect(error) {
        if (error) {
            val result = snackbarHostState?.showSnackbar(
                message = context.resources.getString(R.string.error_network),
                actionLabel = context.resources.getString(R.string.string_retry),
                duration = SnackbarDuration.Indefinite
            )
            // Only the retry action triggers a new fetch. A dismissal, or a null result when no
            // host state was given, does nothing.
            if (result == SnackbarResult.ActionPerformed) {
                viewModel.fetchHomeData()
            }
        }
    }

    val listState = rememberLazyListState()
    // snapshotFlow emits the first visible index each time it changes, and distinctUntilChanged
    // drops repeats, so the checks below run once per scroll step rather than on every frame.
    LaunchedEffect(listState) {
        snapshotFlow { listState.firstVisibleItemIndex }.distinctUntilChanged().collect { index ->
            if (index > 0 && allVideos.isNotEmpty()) {
                // Past the fourth row the ad slot is added; the check below keeps it to a single
                // slot however often this runs.
                if (index > 3) {
                    // Only add a placeholder (empty id) for the native ad once
                    val hasNoAdPlaceholder = viewModel.thirdVideos.value.none { it.ids.isEmpty() }
                    if (hasNoAdPlaceholder) {
                        // The write goes through the mutable flow with compareAndSet, which
                        // retries on a fresh snapshot if the list was replaced in between, so a
                        // concurrent update from the view model is not overwritten.
                        val videoList = viewModel.mutableThirdVideos
                        var videoListMutable = videoList.value
                        // Insert the placeholder in the middle of the list
                        while (!videoList.compareAndSet(videoListMutable, videoListMutable.flatMapIndexed  { pos, videoDB ->
                            val newId = (System.currentTimeMillis() + Random.nextInt()).toInt()
                            // The slot is a Video whose string fields are all empty; its id mixes
                            // the clock with a random int, truncated to Int.
                            val video = Video(newId, "", "", "", "")
                            // The slot goes before the element at index size/2: with 10 videos it
                            // lands at index 5 and the list grows to 11. An empty list produces no
                            // slot.
                            if (pos == videoListMutable.size/2) {
                                listOf(video, videoDB)
                            } else {
                                listOf(videoDB)
                            }
                        })) {
                            videoListMutable = videoList.value
                        }
                    }
                }
                // Positions here count the four fixed rows above the videos. For example, with 11
                // entries the refresh runs when row 7 (11/2 + 2) becomes the first visible one.
                if (index == allVideos.size/2 + 2) {
                    // An ad that isExpired reports as expired is replaced. A loaded one reaching
                    // this point counts as shown, so it is marked viewed and the next one is
                    // requested. Any other status just waits.
                    nativeAdState?.value?.let { state ->
                        if (isExpired(state.expire)){
                            mainViewModel?.requestNativeAd()
                        } else {
                            when (state.status){
                                AdStatus.LOADED -> {
                                    mainViewModel?.markNativeAdViewed()
                                    mainViewModel?.requestNativeAd()
                                }
                                else -> {}
                            }
                        }
                    }
                }
            }
        }
    }

    // Item order matters to the scroll listener: the slider, popular header, popular grid and
    // studies header take indexes 0 to 3, and videos start at 4.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(top = 85.dp, bottom = 100.dp),
        verticalArrangement = Arrangement.spacedBy(LocalSpacing.current.small),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        item {
            HomeSlider(
                navController = controller,
                tabNavController = detailNavController,
                windowSizeClass = windowSizeClass,
                loading = loading,
                videos = firstVideos
            )
        }
        item {
            VideoListHeader(
                title = stringResource(id = R.string.string_popular_section),
                showShimmer = loading
            )
        }
        item {
            VideoGridHorizontal(
                compactNavController = controller,
                expandedNavController = detailNavController,
                windowSizeClass = windowSizeClass,
                loading = loading,
                videos = secondVideos
            )
        }
        // Only this header shows the toggle; picking a type updates listType, which every video
        // row and placeholder reads.
        item {
            VideoListHeader(
                title = stringResource(id = R.string.string_studies_section),
                showToggle = true,
                type = listType,
                onToggle = { type ->
                    listType = type
                },
                showShimmer = loading
            )
        }
        // While loading, five placeholder rows stand in for the videos.
        if (!loading) {
            // Keys are positions, so inserting the ad slot shifts the key of every row after it.
            items(
                count = allVideos.size,
                key = { index -> index },
                contentType = { null }
            ) { index ->
                val video = allVideos[index]
                // Crossfade animates the switch between list and card layout over 100 ms.
                Crossfade(targetState = listType, animationSpec = tween(100)) {
                    when (it) {
                        ToggleListType.LIST -> {
                            // An entry with empty ids is the ad slot. On an expanded width, a
                            // tapped video opens through the detail pane controller; otherwise the
                            // main controller navigates to the full detail route.
                            if (video.ids.isNotEmpty()) {
                                VideoView(
                                    onClick = {
                                        if (windowSizeClass?.widthSizeClass != WindowWidthSizeClass.Expanded)
                                            controller?.navigate(video.toDetailRoute())
                                        else
                                            detailNavController?.navigate(video.toDetailPath())
                                    },
                                    windowSizeClass = windowSizeClass,
                                    showPlaceholder = loading,
                                    video = video
                                )
                            } else {
                                // The slot stays blank until MainViewModel holds a native ad; the
                                // list layout uses the large ad view.
                                nativeAdState?.value?.nativeAd?.let {
                                    AdmobNativeView(
                                        nativeAd = it,
                                        isDarkTheme = darkTheme?.value ?: false,
                                        isLarge = true,
                                    )
                                }
                            }
                        }

                        ToggleListType.CARD -> {
                            if (video.ids.isNotEmpty()) {
                                VideoViewSmall(
                                    onClick = {
                                        if (windowSizeClass?.widthSizeClass != WindowWidthSizeClass.Expanded)
                                            controller?.navigate(video.toDetailRoute())
                                        else
                                            detailNavController?.navigate(video.toDetailPath())
                                    },
                                    windowSizeClass = windowSizeClass,
                                    showPlaceholder = loading,
                                    video = video
                                )
                            } else {
                                // Card layout shows the compact ad view for the same slot.
                                nativeAdState?.value?.nativeAd?.let {
                                    AdmobNativeView(
                                        nativeAd = it,
                                        isDarkTheme = darkTheme?.value ?: false,
                                        isLarge = false,
                                    )
                                }
                            }
                        }

                        else -> {}
                    }
                }
            }
        } else {
            items(
                count = 5,
                key = { it },
            ) {
                // Placeholders follow the same toggle, so the skeleton matches the layout the
                // loaded videos will use.
                Crossfade(targetState = listType, animationSpec = tween(100)) {
                    when (it) {
                        ToggleListType.LIST -> {
                            VideoView(
                                windowSizeClass = windowSizeClass,
                                showPlaceholder = loading
                            )
                        }

                        ToggleListType.CARD -> {
                            VideoViewSmall(
                                windowSizeClass = windowSizeClass,
                                showPlaceholder = loading
                            )
                        }

                        else -> {}
                    }
                }
            }
        }
    }
}
