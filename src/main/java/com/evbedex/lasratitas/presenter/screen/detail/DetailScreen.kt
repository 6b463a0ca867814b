/*
 * Renders the video detail screen as one lazy column: a pinned back header, the thumbnail that
 * starts playback, favorite and download actions, a subscribe prompt, and a pinned suggestions
 * header above a list or card layout of related videos. DetailViewModel supplies the video,
 * suggestions, loading, error, favorite and download flows. The optional MainViewModel supplies
 * the ad, theme, app data and app user flows, so without it the thumbnail does not navigate and
 * the action and subscribe rows stay empty. Two effects run beside the layout: one turns an error
 * into a retry snackbar, the other watches scrolling to splice a native ad slot into the
 * suggestions and to refresh the ad. Taps on suggestions go through mainNavController on an
 * Expanded width and through navController otherwise.
 */
package com.evbedex.lasratitas.presenter.screen.detail

import androidx.activity.compose.BackHandler
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Divider
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.evbedex.lasratitas.R
import com.evbedex.lasratitas.domain.common.VideoPlayerParam
import com.evbedex.lasratitas.domain.data.entity.youtube.Video
import com.evbedex.lasratitas.domain.extension.AdStatus
import com.evbedex.lasratitas.domain.extension.DownloadStatus
import com.evbedex.lasratitas.domain.extension.PlayerType
import com.evbedex.lasratitas.domain.extension.ToggleListType
import com.evbedex.lasratitas.domain.util.isExpired
import com.evbedex.lasratitas.presenter.component.admob.AdmobNativeView
import com.evbedex.lasratitas.presenter.component.detail.DetailButtonAction
import com.evbedex.lasratitas.presenter.component.detail.DetailThumbnail
import com.evbedex.lasratitas.presenter.component.list.VideoListHeader
import com.evbedex.lasratitas.presenter.component.navigation.toDetailPath
import com.evbedex.lasratitas.presenter.component.navigation.toDetailRoute
import com.evbedex.lasratitas.presenter.component.navigation.toPlayerRoute
import com.evbedex.lasratitas.presenter.component.subs.SubscribeCardSmall
import com.evbedex.lasratitas.presenter.component.video.VideoView
import com.evbedex.lasratitas.presenter.component.video.VideoViewSmall
import com.evbedex.lasratitas.presenter.screen.main.MainViewModel
import com.evbedex.lasratitas.presenter.ui.theme.getSpacing
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update
import kotlin.random.Random

/**
 * Every parameter has a default. A null controller, snackbar host or main view model makes the
 * matching navigation, error message or gated feature do nothing rather than fail, and a null size
 * class is treated as a non-Expanded width.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun DetailScreen(
    onBack: () -> Unit = {},
    navController: NavController? = null,
    windowSizeClass: WindowSizeClass? = null,
    snackbarHostState: SnackbarHostState? = null,
    mainNavController: NavController? = null,
    mainViewModel: MainViewModel? = null
) {
    val context = LocalContext.current
    // hiltViewModel returns the view model of the nearest ViewModelStoreOwner, so the screen
    // reuses one DetailViewModel for as long as that owner lives.
    val viewModel: DetailViewModel = hiltViewModel()
    val isLoading by viewModel.isLoading.collectAsState()
    val isError by viewModel.isError.collectAsState()
    val video by viewModel.video.collectAsState()
    val suggestions by viewModel.suggestions.collectAsState()
    val isFavorite by viewModel.isFavorite.collectAsState()
    val downloadStatus by viewModel.downloadStatus.collectAsState()
    val downloadProgress by viewModel.downloadProgress.collectAsState()
    // The same list state drives the LazyColumn and feeds the scroll effect below, so the effect
    // sees the real first visible row.
    val scrollState = rememberLazyListState()

    // This is held with remember rather than rememberSaveable, so the layout goes back to LIST
    // after a configuration change. Both the suggestions header and every row read it.
    var toggleListType by remember { mutableStateOf(ToggleListType.LIST) }

    // These four are null when mainViewModel is null, and every later read uses a safe call. A
    // missing main view model therefore reads as no ad, light theme, no app data and no app user.
    val nativeAdState = mainViewModel?.nativeAdStateFlow?.collectAsState()
    val darkTheme = mainViewModel?.darkThemeFlow?.collectAsState()
    val appData = mainViewModel?.appDataFlow?.collectAsState()
    val appUser = mainViewModel?.appUserFlow?.collectAsState()

    // The effect restarts each time isError changes but shows a message only when it becomes true.
    // showSnackbar suspends until the snackbar is dismissed or its action is pressed.
    LaunchedEffect(key1 = isError) {
        if (isError) {
            snackbarHostState?.let {
                val result = it.showSnackbar(
                    message = context.resources.getString(R.string.error_connection),
                    actionLabel = context.resources.getString(R.string.retry)
                )

                when (result) {
                    SnackbarResult.ActionPerformed -> {
                        // Retry only refetches the suggestions; nothing else in this screen is
                        // reloaded here.
                        viewModel.fetchSuggestData()
                    }
                    // A plain dismissal leaves the error state as it is, so no new message appears
                    // until isError goes false and then true again.
                    SnackbarResult.Dismissed -> {

                    }
                }
            }
        }
    }

    // Keyed on the list state, so one collector lives for the whole screen. distinctUntilChanged
    // means the block runs once per change of the first visible index, not once per scroll frame.
    LaunchedEffect(key1 = scrollState) {
        snapshotFlow { scrollState.firstVisibleItemIndex }.distinctUntilChanged().collect {
            // Scrolling back to the top row, or having no suggestions, skips both the ad insertion
            // and the ad refresh.
            if (it > 0 && suggestions.isNotEmpty()) {

                // The all() check also acts as a once-only guard. After the placeholder is added,
                // one item has empty ids and the check fails. Only a fresh list from the view
                // model with only real items can trigger another insertion.
                if (it > 3 && viewModel.suggestions.value.all { it.ids.isNotEmpty() }) {
                    // Insert an empty placeholder in the middle of the list; it is shown as a native ad slot
                    viewModel.suggestionsState.update { list ->
                        val adVideo = Video(
                            id = (System.currentTimeMillis() + Random.nextInt()).toInt(),
                            "",
                            "",
                            "",
                            ""
                        )
                        // The slot goes before the item at index size / 2. For 6 suggestions it
                        // lands at index 3, giving 7 items with the slot fourth; for 1 suggestion
                        // it goes before the only item.
                        list.foldIndexed(emptyList<Video>()) { index, acc, item ->
                            if (index == list.size / 2) acc + adVideo + item else acc + item
                        }
                    }
                }

                // The refresh fires when the top visible row reaches the middle plus two. With 7
                // suggestions (ad slot included) that is index 3 + 2 = 5. Because this is an exact
                // match, fast scrolling that skips that index does not trigger it.
                if (it == (suggestions.size / 2 + 2)) {
                    when (val adState = nativeAdState?.value) {
                        null -> {

                        }
                        else -> {
                            // An expired ad is simply re-requested. A loaded, unexpired ad is
                            // first marked as viewed and then replaced by a new request. Any other
                            // status, or no ad state at all, leaves the ad alone.
                            if (isExpired(adState.expire)) {
                                mainViewModel?.requestNativeAd()
                            } else if (adState.status == AdStatus.LOADED) {
                                mainViewModel?.markNativeAdViewed()
                                mainViewModel?.requestNativeAd()
                            }
                        }
                    }
                }
            }
        }
    }

    // On an Expanded width this screen sits beside other content, so the system back gesture is
    // not taken over there. Any other width, or a null size class, enables the handler.
    val navigateEnabled = windowSizeClass?.widthSizeClass == WindowWidthSizeClass.Expanded
    // While enabled, system back calls onBack, the same callback as the header's navigation icon.
    BackHandler(enabled = !navigateEnabled, onBack = onBack)

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = scrollState
    ) {

        // The first pinned header holds the back icon. The divider below it is drawn in
        // translucent gray with medium bottom spacing.
        stickyHeader {
            VideoListHeader(
                showNavIcon = true,
                onNavClick = onBack
            )
            Divider(
                modifier = Modifier
                    .padding(bottom = getSpacing().medium),
                color = Color.Gray.copy(alpha = 0.5f)
            )
        }

        item {
            // The thumbnail shows NOT_DOWNLOAD unless an app user exists and isSubscription is not
            // false. A null isSubscription falls into else and shows the real status.
            val status = when(appUser?.value) {
                null -> {
                    DownloadStatus.NOT_DOWNLOAD
                }
                else -> {
                    when(appUser?.value?.isSubscription) {
                        false -> DownloadStatus.NOT_DOWNLOAD
                        else -> downloadStatus
                    }
                }
            }
            // The thumbnail gets the loading flag and the current video directly. Its tap does
            // nothing until app data has arrived.
            DetailThumbnail(
                status = status,
                onClick = {
                    if (appData?.value != null) {
                        // Local playback needs isSubscription == true exactly, which is stricter
                        // than the status shown above. Local playback passes an empty queue;
                        // streaming passes the suggestions.
                        val localDownload = downloadStatus == DownloadStatus.DONE &&
                                appUser?.value?.isSubscription == true

                        // The player route is built from VideoPlayerParam. A null navController
                        // makes the tap a no-op.
                        navController?.navigate(
                            route = VideoPlayerParam(
                                video = video,
                                isOffline = localDownload,
                                videos = when(localDownload) {
                                    true -> listOf()
                                    false -> suggestions
                                }
                            ).toPlayerRoute()
                        )
                    }
                },
                windowSizeClass = windowSizeClass,
                loading = isLoading,
                video = video,
            )
        }

        // The action row appears only when app data exists and its player type is exo. For other
        // player types, or no app data, the item is still added but draws nothing.
        item {
            when {
                appData?.value != null -> {
                    when(appData.value!!.playerType) {
                        PlayerType.exo -> {
                            // The favorite button is a toggle based on the current isFavorite
                            // value: it deletes the favorite when set and adds it when not.
                            DetailButtonAction(
                                active = isFavorite,
                                onClick = {
                                    if (isFavorite) {
                                        viewModel.deleteFavorite()
                                    } else {
                                        viewModel.setFavorite()
                                    }
                                },
                                onDownload = {
                                    when(appUser?.value) {
                                        // With no app user, or an unsubscribed one, the download
                                        // button only opens the subscribe dialog. requestDownload
                                        // is reached only for subscribers.
                                        null -> mainViewModel?.setSubscribeDialogVisible(true)
                                        else -> when(appUser?.value?.isSubscription) {
                                            false -> mainViewModel?.setSubscribeDialogVisible(true)
                                            else -> {
                                                // The status here is the one DetailButtonAction
                                                // passes back. NOT_DOWNLOAD and FAILED start a new
                                                // download. Any other status, such as a finished or
                                                // running download, opens the offline_video route
                                                // instead.
                                                when(it) {
                                                    DownloadStatus.NOT_DOWNLOAD,
                                                    DownloadStatus.FAILED -> viewModel.requestDownload()
                                                    else -> {
                                                        navController?.navigate("offline_video")
                                                    }
                                                }
                                            }
                                        }
                                    }
                                },
                                status = downloadStatus,
                                progress = downloadProgress.toFloat()
                            )
                        }
                        else -> {

                        }
                    }
                }
            }
        }

        // The subscribe card shows for exo accounts with no app user or with isSubscription ==
        // false. A subscribed user or a null isSubscription shows nothing.
        item {
            // The null-user branch and the isSubscription == false branch draw the same card with
            // the same click action.
            when {
                appData?.value != null -> {
                    when(appData.value!!.playerType) {
                        PlayerType.exo -> {
                            when(appUser?.value) {
                                null -> {
                                    SubscribeCardSmall(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(horizontal = getSpacing().medium),
                                        onClick = {
                                            mainViewModel?.setSubscribeDialogVisible(true)
                                        }
                                    )
                                }
                                else -> {
                                    when(appUser?.value?.isSubscription) {
                                        false -> {
                                            SubscribeCardSmall(
                                                modifier = Modifier
                                                    .fillMaxWidth()
                                                    .padding(horizontal = getSpacing().medium),
                                                onClick = {
                                                    mainViewModel?.setSubscribeDialogVisible(true)
                                                }
                                            )
                                        }
                                        else -> {

                                        }
                                    }
                                }
                            }
                        }
                        else -> {

                        }
                    }
                }
            }
        }

        // When the list scrolls past the top rows, this header takes over the pinned slot from the
        // back header. The toggle updates the shared layout state that every row reads.
        stickyHeader {
            VideoListHeader(
                modifier = Modifier
                    .fillMaxWidth(),
                title = stringResource(id = R.string.suggestion),
                showToggle = true,
                type = toggleListType,
                onToggle = {
                    toggleListType = it
                }
            )
        }

        // While loading, five placeholder rows replace the suggestions entirely, in whichever
        // layout is selected.
        when(isLoading) {
            true -> {
                items(count = 5) {
                    // Switching between list and card layouts fades each row over 100 ms, and the
                    // loading rows use the same timing as the real ones.
                    Crossfade(
                        targetState = toggleListType,
                        animationSpec = tween(durationMillis = 100),
                        label = "animate_fade_list_loading"
                    ) {
                        when(it) {
                            ToggleListType.LIST -> {
                                VideoView(
                                    windowSizeClass = windowSizeClass,
                                    showPlaceholder = isLoading
                                )
                            }
                            ToggleListType.CARD -> {
                                VideoViewSmall(
                                    windowSizeClass = windowSizeClass,
                                    showPlaceholder = isLoading
                                )
                            }
                        }
                    }
                }
            }
            false -> {
                // Rows are keyed by position, so inserting the ad slot in the middle gives every
                // later suggestion a new key.
                itemsIndexed(
                    items = suggestions,
                    key = { index, _ -> index }
                ) { _, data ->
                    Crossfade(
                        targetState = toggleListType,
                        animationSpec = tween(durationMillis = 100),
                        label = "animate_fade_list"
                    ) {
                        when(it) {
                            ToggleListType.LIST -> {
                                // Any suggestion with empty ids is drawn as an ad slot; the scroll
                                // effect inserts such entries.
                                when(data.ids.isNotEmpty()) {
                                    true -> {
                                        VideoView(
                                            onClick = {
                                                when (windowSizeClass?.widthSizeClass) {
                                                    WindowWidthSizeClass.Expanded -> {
                                                        mainNavController?.navigate(data.toDetailPath())
                                                    }
                                                    else -> {
                                                        navController?.navigate(data.toDetailRoute())
                                                    }
                                                }
                                            },
                                            windowSizeClass = windowSizeClass,
                                            showPlaceholder = isLoading,
                                            video = data
                                        )
                                    }
                                    false -> {
                                        // The slot draws only when an ad state exists and holds a
                                        // loaded nativeAd; otherwise the row is empty. The lambda
                                        // parameter hides the outer data here.
                                        nativeAdState?.value?.let { data ->
                                            data.nativeAd?.let {
                                                // List layout uses the large ad view, and the theme
                                                // falls back to light when there is no main view
                                                // model.
                                                AdmobNativeView(
                                                    nativeAd = it,
                                                    isDarkTheme = darkTheme?.value ?: false,
                                                    isLarge = true
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                            ToggleListType.CARD -> {
                                when(data.ids.isNotEmpty()) {
                                    true -> {
                                        VideoViewSmall(
                                            onClick = {
                                                when (windowSizeClass?.widthSizeClass) {
                                                    WindowWidthSizeClass.Expanded -> {
                                                        mainNavController?.navigate(data.toDetailPath())
                                                    }
                                                    else -> {
                                                        navController?.navigate(data.toDetailRoute())
                                                    }
                                                }
                                            },
                                            windowSizeClass = windowSizeClass,
                                            showPlaceholder = isLoading,
                                            video = data
                                        )
                                    }
                                    false -> {
                                        nativeAdState?.value?.let { data ->
                                            data.nativeAd?.let {
                                                // Card layout uses the small ad view, with the same
                                                // theme fallback as in list layout.
                                                AdmobNativeView(
                                                    nativeAd = it,
                                                    isDarkTheme = darkTheme?.value ?: false,
                                                    isLarge = false
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
