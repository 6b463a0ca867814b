/*
 * Shows the videos from FavoriteViewModel's favorites flow as a scrolling list, or a centred icon
 * and message when that list is empty. Each new value from the flow recomposes the screen, and
 * emptiness alone picks which of the two layouts is drawn. A tap on a list item navigates with one
 * of two optional NavControllers, chosen by the window width class, so callers pass whichever
 * controller matches their layout. Any controller left null makes taps on that path do nothing.
 */
package com.evbedex.lasratitas.presenter.screen.favorite

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.evbedex.lasratitas.R
import com.evbedex.lasratitas.presenter.component.navigation.toDetailPath
import com.evbedex.lasratitas.presenter.component.navigation.toDetailRoute
import com.evbedex.lasratitas.presenter.component.video.VideoViewSmall

@Composable
fun FavoriteScreen(
    compactController: NavController? = null,
    windowSizeClass: WindowSizeClass? = null,
    expandedController: NavController? = null
) {
    // Remembered before the branch, so the scroll position survives while the empty layout is
    // shown and the list later returns.
    val lazyColumnState = rememberLazyListState()
    // hiltViewModel takes the instance from the nearest ViewModelStoreOwner, so the same view
    // model outlives recompositions of this screen.
    val customViewModel: FavoriteViewModel = hiltViewModel()
    // collectAsState turns the flow into state read here, so each emission recomposes the screen
    // and re-evaluates the isEmpty check below.
    val videos by customViewModel.favorites.collectAsState()

    if (videos.isEmpty()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    color = MaterialTheme.colorScheme.background,
                    shape = RectangleShape
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon is decorative (null contentDescription); the text below carries the
            // empty-list message for accessibility.
            Icon(
                imageVector = Icons.Default.Error,
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = Color.Gray.copy(alpha = 0.5f)
            )
            Text(
                text = stringResource(R.string.favorite_empty_message),
                color = Color.Gray.copy(alpha = 0.5f),
                style = MaterialTheme.typography.bodyLarge
            )
        }
    } else {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    color = MaterialTheme.colorScheme.background,
                    shape = RectangleShape
                ),
            state = lazyColumnState,
            contentPadding = PaddingValues(top = 85.dp, bottom = 96.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Keying by id keeps each row's state tied to its video when favorites are added or
            // removed; ids must be unique, since LazyColumn rejects duplicate keys.
            items(
                videos,
                key = { it.id }
            ) { video ->
                VideoViewSmall(
                    onClick = {
                        // Expanded width opens the detail pane, anything else navigates to the detail screen
                        if (windowSizeClass?.widthSizeClass != WindowWidthSizeClass.Expanded) {
                            // A null windowSizeClass also lands here, because null never equals
                            // Expanded.
                            compactController?.navigate(video.toDetailRoute())
                        } else {
                            expandedController?.navigate(video.toDetailPath())
                        }
                    },
                    windowSizeClass = windowSizeClass,
                    video = video
                )
            }
        }
    }
}
