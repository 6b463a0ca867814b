/*
 * Shows a bottom sheet with a horizontal row of related videos over the player, marking the one
 * now playing and letting the user pick another or close the sheet. Every way out of the sheet
 * (outside dismissal, the close button, picking a different video) runs configureSystemUi on
 * systemUiControllerParent inside a coroutine from the remembered scope and then calls onDismiss.
 * The selection path calls onSelect first. While the sheet is shown, its content calls
 * configureSystemUi with a controller remembered inside the sheet on every composition.
 */
package com.evbedex.lasratitas.presenter.component.player.related

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.evbedex.lasratitas.R
import com.evbedex.lasratitas.domain.data.entity.youtube.Video
import com.evbedex.lasratitas.domain.util.configureSystemUi
import com.evbedex.lasratitas.presenter.ui.theme.LocalSpacing
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import kotlinx.coroutines.launch

/**
 * The caller owns visibility: the sheet is composed only while visible is true, and onDismiss is
 * how it learns to set visible false. compact picks a larger title style, a larger close icon and
 * highlighted items.
 */
@Composable
fun RelatedView(modifier: Modifier = Modifier,
                visible: Boolean,
                videoPlaying: Video,
                relatedData: List<Video>,
                onDismiss: () -> Unit,
                onSelect: (Video) -> Unit,
                compact: Boolean,
                systemUiControllerParent: SystemUiController) {

    val scope = rememberCoroutineScope()
    // skipPartiallyExpanded makes the sheet open and close between hidden and fully expanded only,
    // and the trailing lambda accepts every requested state change.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
    ) { true }
    // Keyed on relatedData and never written again, so items is simply the latest list; a new list
    // with equal contents keeps the old instance.
    val items by remember(relatedData) { mutableStateOf(relatedData) }
    // curPlaying follows videoPlaying the same way and decides which item is marked selected.
    val curPlaying by remember(videoPlaying) { mutableStateOf(videoPlaying) }
    val listState = rememberLazyListState()

    val configuration = LocalConfiguration.current
    // Read again whenever the configuration changes, such as on rotation, so item heights follow
    // the current screen width.
    val screenWidthDp by remember(configuration) { mutableStateOf(configuration.screenWidthDp) }

    if (visible) {
        // Runs when the sheet asks to close without the close button, for example after being
        // dragged down.
        ModalBottomSheet(onDismissRequest = {
            scope.launch {
                configureSystemUi(systemUiControllerParent)
                onDismiss()
            }
        },
            modifier = modifier.fillMaxWidth(),
            sheetState = sheetState,
            shape = RoundedCornerShape(corner = MaterialTheme.shapes.large.topStart),
            containerColor = Color.Black.copy(alpha = 0.3f),
            tonalElevation = 0.dp,
            scrimColor = Color.Transparent,
            dragHandle = null
        ) {
            configureSystemUi(rememberSystemUiController())
            Column {
                TopAppBar(title = {
                    Text(stringResource(R.string.related_video_title),
                        fontWeight = FontWeight.Bold,
                        style = if (compact) MaterialTheme.typography.titleLarge else MaterialTheme.typography.titleMedium)
                }, actions = {
                    IconButton(onClick = {
                        scope
                            .launch { sheetState.hide() }
                            .invokeOnCompletion {
                                // invokeOnCompletion also fires if hide() is cancelled, so
                                // onDismiss runs only when the sheet really ended hidden.
                                if (!sheetState.isVisible) {
                                    scope.launch {
                                        configureSystemUi(systemUiControllerParent)
                                        onDismiss()
                                    }
                                }
                            }
                    }) {
                        // contentDescription is null, so accessibility services get no label for
                        // this button.
                        Icon(imageVector = Icons.Filled.Close,
                            contentDescription = null,
                            modifier = Modifier.size(if (compact) LocalSpacing.current.extraLarge else LocalSpacing.current.large))
                    }
                }, colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.Transparent,
                    titleContentColor = Color.White,
                    actionIconContentColor = Color.White
                ))

                // The row keeps its own scroll state in listState, remembered by this composable.
                LazyRow(modifier = Modifier.padding(bottom = LocalSpacing.current.medium),
                    state = listState,
                    contentPadding = PaddingValues(LocalSpacing.current.medium),
                    horizontalArrangement = Arrangement.spacedBy(space = LocalSpacing.current.medium)) {
                    // Items are keyed by video id, so the LazyRow needs every id to be unique;
                    // Compose rejects duplicate keys. Each item's height is capped at
                    // screenWidthDp / 3.2, e.g. 360 dp wide gives at most 112.5 dp.
                    items(count = items.count(),
                        key = { items[it].id },
                        itemContent = { pos ->
                            val isPlaying = curPlaying.id == items[pos].id
                            RelatedItem(modifier = Modifier.heightIn(max = (screenWidthDp / 3.2).dp),
                                title = items[pos].title,
                                imageUri = items[pos].thumb,
                                selected = isPlaying,
                                onSelected = {
                                    if (curPlaying.id != items[pos].id) {
                                        // Tapping the video already playing does nothing.
                                        // Otherwise the new video is reported before the system UI
                                        // is reset and the sheet dismissed.
                                        onSelect(items[pos])
                                        scope.launch {
                                            configureSystemUi(systemUiControllerParent)
                                            onDismiss()
                                        }
                                    }
                                },
                                highlighted = compact)
                        })
                }
            }
        }
    }
}
