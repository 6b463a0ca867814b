/*
 * Renders a two-column staggered grid of channels from ExploreViewModel, showing ten placeholder
 * tiles while loading and a reload snackbar when the error flag is set. The view model's loading,
 * error and channel flows are collected as Compose state, so any change recomposes the grid.
 * Tapping a loaded channel navigates to a "list/..." route built from that channel's fields. All
 * three parameters are nullable, so with no NavController taps do nothing, and with no
 * SnackbarHostState no error message appears.
 */
package com.evbedex.lasratitas.presenter.screen.explore

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.itemsIndexed
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.evbedex.lasratitas.R
import com.evbedex.lasratitas.domain.util.encodeUri
import com.evbedex.lasratitas.presenter.component.channel.ChannelItem
import com.evbedex.lasratitas.presenter.ui.theme.LocalSpacing

@Composable
fun ExploreScreen(
    navController: NavController? = null,
    windowSizeClass: WindowSizeClass? = null,
    snackbarHostState: SnackbarHostState? = null
) {
    // Remembered so the scroll position survives recomposition, including the switch between
    // placeholder and loaded items.
    val gridState = rememberLazyStaggeredGridState()
    // Hilt supplies the view model from the nearest ViewModelStoreOwner, so it outlives
    // recompositions of this screen.
    val viewModel = hiltViewModel<ExploreViewModel>()
    val loading by viewModel.isLoading.collectAsState()
    val error by viewModel.isError.collectAsState()
    val channelsList by viewModel.channels.collectAsState()
    val spacing = LocalSpacing.current
    val context = LocalContext.current

    // Keyed on error, the effect restarts only when the flag changes, and only a true value shows
    // the snackbar.
    LaunchedEffect(error) {
        if (error) {
            val snackBarResponse = snackbarHostState?.showSnackbar(
                message = context.resources.getString(R.string.expired_response_message),
                actionLabel = context.resources.getString(R.string.reload)
            )
            // A null host state gives a null result, which falls to the else branch, so no reload
            // happens.
            when (snackBarResponse) {
                SnackbarResult.ActionPerformed -> {
                    // Reload runs only when the user taps the action; a dismissal or timeout does
                    // nothing.
                    viewModel.fetchChannelData()
                }
                else -> {}
            }
        }
    }

    LazyVerticalStaggeredGrid(
        columns = StaggeredGridCells.Fixed(2),
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background, RectangleShape),
        state = gridState,
        contentPadding = PaddingValues(
            start = spacing.medium,
            end = spacing.medium,
            top = 85.dp,
            bottom = 100.dp
        ),
        verticalItemSpacing = spacing.medium,
        horizontalArrangement = Arrangement.spacedBy(spacing.medium)
    ) {
        // While loading, ten placeholder items with keys 0 to 9 replace the channel list.
        if (!loading) {
            // Keys are list positions, and every third position is expanded: indexes 0, 3 and 6
            // get the wide tile, while 1, 2, 4 and 5 do not. The route encodes the playlist ids,
            // title and thumbnail as path segments, but inserts id unencoded.
            itemsIndexed(
                items = channelsList,
                key = { index, _ -> index }
            ) { index, data ->
                ChannelItem(
                    expanded = (index % 3) == 0,
                    windowSizeClass = windowSizeClass,
                    loading = loading,
                    channel = data,
                    onClick = {
                        val id = data.id
                        val playListText = data.title
                        val playListId = data.ids
                        val image = data.thumb

                        navController?.navigate(
                            //Se agregan los argumentos a navegar
                            route = "list/${id}/${playListId.encodeUri()}/${playListText.encodeUri()}/${image.encodeUri()}"
                        )
                    }
                )
            }
        } else {
            // Placeholder items shown while the channels are loading
            items(
                count = 10,
                key = { it }
            ) { index ->
                ChannelItem(
                    expanded = (index % 3) == 0,
                    windowSizeClass = windowSizeClass,
                    loading = loading
                )
            }
        }
    }
}
