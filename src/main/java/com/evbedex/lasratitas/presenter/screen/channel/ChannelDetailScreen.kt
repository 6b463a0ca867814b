/*
 * Shows a channel's header and its paged video list, with native ad slots mixed into the list and
 * a banner ad inside a sticky header. State from ChannelDetailViewModel (loading, videos, channel,
 * error) and, when supplied, MainViewModel (ad states, dark theme) is collected as Compose state.
 * Scrolling near the end calls loadPage(true). When an ad slot reaches the top, or the banner
 * state changes, a loaded ad is marked viewed and a new one requested, and an expired one is
 * requested again. An API error shows a snackbar whose retry calls loadPage(false), and while
 * loading, ten placeholder rows replace the list.
 */
package com.evbedex.lasratitas.presenter.screen.channel

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.evbedex.lasratitas.R
import com.evbedex.lasratitas.domain.extension.AdStatus
import com.evbedex.lasratitas.domain.util.isExpired
import com.evbedex.lasratitas.presenter.component.admob.AdmobBannerView
import com.evbedex.lasratitas.presenter.component.admob.AdmobNativeView
import com.evbedex.lasratitas.presenter.component.channel.ChannelDetailHeader
import com.evbedex.lasratitas.presenter.component.navigation.toDetailPath
import com.evbedex.lasratitas.presenter.component.navigation.toDetailRoute
import com.evbedex.lasratitas.presenter.component.video.VideoView
import com.evbedex.lasratitas.presenter.screen.main.MainViewModel
import com.evbedex.lasratitas.presenter.ui.theme.LocalSpacing
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update

/**
 * Every parameter defaults to null or a no-op, so the screen can render without navigation,
 * snackbar or ads; each use below goes through a safe call and skips its step when that dependency
 * is absent.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ChannelDetailScreen(
    compactNavController: NavController? = null,
    onBack: () -> Unit = {},
    windowSizeClass: WindowSizeClass? = null,
    snackbarHostState: SnackbarHostState? = null,
    expendedNavController: NavController? = null,
    mainViewModel: MainViewModel? = null
) {
    val context = LocalContext.current
    val channelDetailViewModel = hiltViewModel<ChannelDetailViewModel>()
    val showPlaceholders by channelDetailViewModel.isLoading.collectAsState()
    val videoInfoList by channelDetailViewModel.videos.collectAsState()
    val channel by channelDetailViewModel.channel.collectAsState()
    val isLoading by channelDetailViewModel.isLoading.collectAsState()
    val showSnackbar by channelDetailViewModel.isError.collectAsState()
    // These stay null when no MainViewModel is passed, which turns off both ad paths and makes
    // native ads fall back to a light theme.
    val bannerAdViewState = mainViewModel?.bannerAdStateFlow?.collectAsState()
    val nativeAdViewState = mainViewModel?.nativeAdStateFlow?.collectAsState()
    val darkTheme = mainViewModel?.darkThemeFlow?.collectAsState()
    val listState = rememberLazyListState()
    // True once the last visible item is within two items of the end of the list
    val reachedBottom: Boolean by remember {
        // derivedStateOf recomputes when isLoading or the list layout changes but notifies readers
        // only when the Boolean flips. Example: with 22 items in total, counting the header, a
        // last visible index of 20 gives true because 20 >= 20. While loading it stays false,
        // which blocks a second page request until the current one finishes.
        derivedStateOf {
            if (!isLoading) {
                val lastVisibleItem = listState.layoutInfo.visibleItemsInfo.lastOrNull()
                if ((lastVisibleItem?.index ?: 20) >= listState.layoutInfo.totalItemsCount -2) {
                    true
                } else false
            } else {
                false
            }
        }
    }
    
    // The effect restarts on every change of the flag, and only the change to true loads the next
    // page.
    LaunchedEffect(key1 = reachedBottom) {
        if (reachedBottom) {
            channelDetailViewModel.loadPage(true)
        }
    }

    LaunchedEffect(key1 = listState) {
        // snapshotFlow turns the first visible index into a flow, and distinctUntilChanged drops
        // repeats so each arrival at an index is handled once; keyed on listState, this collector
        // lives as long as the screen.
        snapshotFlow { listState.firstVisibleItemIndex }
            .distinctUntilChanged()
            .collect { firstVisibleItemIndex ->
                if (firstVisibleItemIndex > 0) {
                    // Entries without an id are slots for native ads
                    if (videoInfoList.isNotEmpty()) {
                        // The sticky header is item 0, so item i shows video i - 1.
                        if (videoInfoList[firstVisibleItemIndex - 1].ids.isEmpty()) {
                            // An expired native ad is requested again, while a loaded one is
                            // marked viewed and a fresh one requested right away so the next ad
                            // slot can show a new ad; any other status is left alone.
                            if (nativeAdViewState != null) {
                                val nativeAdState = nativeAdViewState.value
                                if (nativeAdState != null) {
                                    if (nativeAdState.expire.isExpired()) {
                                        mainViewModel?.requestNativeAd()
                                    } else if (nativeAdState.status == AdStatus.LOADED) {
                                        mainViewModel?.markNativeAdViewed()
                                        mainViewModel?.requestNativeAd()
                                    }
                                }
                            }
                        }
                    }
                }
            }
    }

    // Restarts whenever the error flag changes; showSnackbar suspends until the snackbar is
    // dismissed or its action is tapped.
    LaunchedEffect(key1 = showSnackbar) {
        if (showSnackbar) {
            val result = snackbarHostState?.showSnackbar(
                message = context.resources.getString(R.string.error_on_api),
                actionLabel = context.resources.getString(R.string.retry),
            )
            // Only the retry action reloads, through loadPage(false); a dismissal, or a null
            // result when no host state was given, does nothing.
            when(result) {
                SnackbarResult.ActionPerformed -> {
                    channelDetailViewModel.loadPage(false)
                }

                SnackbarResult.Dismissed -> {}
                null -> {}
            }
        }
    }

    // Keyed on the banner state value, so every new state restarts this effect, including the
    // VIEWED copy written below; on that rerun a VIEWED state triggers another request only if it
    // has expired.
    LaunchedEffect(key1 = bannerAdViewState?.value) {
        val bannerAd = bannerAdViewState?.value
        if (bannerAd != null) {
            if (bannerAd.expire.isExpired()) {
                mainViewModel?.requestBannerAd()
            } else if (bannerAd.status == AdStatus.LOADED) {
                // The copy changes only the status and keeps the ad view and expiry; a null state
                // stays null.
                mainViewModel?.bannerAdState?.update { it?.copy(status = AdStatus.VIEWED) }
                mainViewModel?.requestBannerAd()
            }
        }
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(bottom = LocalSpacing.current.medium),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The header, banner and divider stay pinned at the top and count as list item 0, which
        // the index offset in the scroll collector relies on.
        stickyHeader {
            ChannelDetailHeader(
                Modifier,
                onBack,
                channel
            )
            AdmobBannerView(view = bannerAdViewState?.value?.adView)
            HorizontalDivider(
                color = Color.Black.copy(alpha = 0.5f)
            )
        }
        if (!showPlaceholders) {
            // Items are keyed by list position, not by video; an entry with an empty ids list
            // renders the current native ad, or nothing when no ad is loaded.
            itemsIndexed(videoInfoList, key = { index, _ -> index }) { _, video ->
                if (video.ids.isNotEmpty()) {
                    VideoView(
                        onClick = {
                            if (windowSizeClass?.widthSizeClass != WindowWidthSizeClass.Expanded) {
                                val route =
                                    video.toDetailRoute()
                                compactNavController?.navigate(route)
                            } else {
                                val path =
                                    video.toDetailPath()
                                expendedNavController?.navigate(path)
                            }
                        },
                        windowSizeClass = windowSizeClass,
                        showPlaceholder = showPlaceholders,
                        video = video
                    )
                } else {
                    nativeAdViewState?.value?.nativeAd?.let { ad ->
                        AdmobNativeView(Modifier, ad, darkTheme?.value ?: false, true)
                    }
                }
            }
        } else {
            // Placeholder rows get no video, only the size class and the placeholder flag.
            items(count = 10, key = { index -> index }) {
                VideoView(
                    windowSizeClass = windowSizeClass,
                    showPlaceholder = showPlaceholders
                )
            }
        }
    }
}
