/*
 * Shows the viewing history as a lazy list under a sticky header, with both driven by a
 * Hilt-provided view model. The histories are collected as Compose state, so when the view model
 * clears or changes them the list recomposes. The header's delete button asks the view model to
 * clear the history. Tapping a row opens that video's detail screen through one of two navigation
 * controllers, chosen by the window width class.
 */
package com.evbedex.lasratitas.presenter.screen.history

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoDelete
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.evbedex.lasratitas.R
import com.evbedex.lasratitas.presenter.component.list.VideoListEmpty
import com.evbedex.lasratitas.presenter.component.list.VideoListHeader
import com.evbedex.lasratitas.presenter.component.navigation.toDetailPath
import com.evbedex.lasratitas.presenter.component.navigation.toDetailRoute
import com.evbedex.lasratitas.presenter.component.video.VideoViewSmall
import com.evbedex.lasratitas.presenter.ui.theme.LocalSpacing

/**
 * All parameters are optional. If the controller for the chosen branch is null, the safe call
 * makes a tap do nothing.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun HistoryScreen(
    navControllerMobile: NavController? = null,
    navControllerBack: () -> Unit = {},
    windowSizeClass: WindowSizeClass? = null,
    navControllerTablet: NavController? = null
) {

    val historyViewModel: HistoryViewModel = hiltViewModel()

    // Lambdas below read listHistory as it was at the latest recomposition.
    val listHistory by historyViewModel.histories.collectAsState()

    // The scroll position is remembered so that it survives recomposition.
    val listState = rememberLazyListState()

    LazyColumn(
        modifier = Modifier,
        state = listState,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // stickyHeader is the reason for the ExperimentalFoundationApi opt-in, and it keeps the
        // title and delete button pinned while rows scroll.
        stickyHeader {
            VideoListHeader(
                title = stringResource(id = R.string.view_history_label),
                showNavIcon = true,
                onNavClick = navControllerBack,
                showContent = true,
                content = {
                    IconButton(
                        onClick = {
                            if (listHistory.isNotEmpty()) {
                                // The isNotEmpty guard means tapping the button on an empty
                                // history never calls cleanHistory.
                                historyViewModel.cleanHistory()
                            }
                        }
                    ) {
                        Icon(
                            imageVector = Icons.Default.AutoDelete,
                            contentDescription = ""
                        )
                    }
                }
            )
            Divider(
                modifier = Modifier.padding(bottom = LocalSpacing.current.small),
                color = Color.Black.copy(alpha = 0.5f)
            )
        }

        // An empty history shows a single placeholder item instead of rows.
        if (listHistory.isEmpty()) item { VideoListEmpty() }
        else {
            // Rows are keyed by video id, so ids must be unique within the list, and rows keep
            // their identity when entries are removed.
            items(count = listHistory.size, key = { listHistory[it].id }) {
                val video = listHistory[it]
                VideoViewSmall(
                    windowSizeClass = windowSizeClass, compact = false, video = video,
                    onClick = {
                        when (windowSizeClass?.widthSizeClass) {
                            // With an Expanded width, navigation goes to the tablet controller
                            // using the detail path. Compact, Medium, or a null windowSizeClass
                            // fall through to the mobile controller using the detail route.
                            WindowWidthSizeClass.Expanded -> navControllerTablet?.navigate(
                                video.toDetailPath()
                            )
                            else -> navControllerMobile?.navigate(route = video.toDetailRoute())
                        }
                    }
                )
            }
        }
    }
}
