/*
 * Shows a scrolling list of eight fixed video qualities under a sticky header, and marks the
 * selected one with bold text and an animated check icon. The selection is read from
 * VideoResolutionViewModel.quality and changes only through updateQuality when a row is tapped.
 * Taps are gated: a row whose high height is above 480 is applied only when the main view model's
 * user has isSubscription set; otherwise the subscribe dialog is requested. With no mainViewModel,
 * taps on those taller rows do nothing, and taps on the rest still update the quality.
 */
package com.evbedex.lasratitas.presenter.screen.resolution

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.evbedex.lasratitas.R
import com.evbedex.lasratitas.domain.extension.ScreenResolutionType
import com.evbedex.lasratitas.domain.extension.VideoQuality
import com.evbedex.lasratitas.presenter.component.list.VideoListHeader
import com.evbedex.lasratitas.presenter.component.video.VideoResolution
import com.evbedex.lasratitas.presenter.screen.main.MainViewModel
import com.evbedex.lasratitas.presenter.ui.theme.LocalSpacing

/**
 * The opt-in is needed because stickyHeader below is an experimental foundation API.
 */
@Composable
@OptIn(ExperimentalFoundationApi::class)
fun VideoResolutionScreen(
    onClick: () -> Unit = {},
    mainViewModel: MainViewModel? = null
) {
    // The scroll state is remembered so the list keeps its position across recompositions.
    val listState = rememberLazyListState()

    // The list is built once when the composable enters composition and is never reassigned here.
    // Ids 1 to 8 are unique, so they also serve as stable LazyColumn keys.
    val resolutionsState = remember {
        mutableStateOf(
            listOf(
                VideoResolution(
                    id = 1,
                    resolution = VideoQuality.tiny.instance,
                    name = "tiny"
                ),
                VideoResolution(
                    id = 2,
                    resolution = VideoQuality.small.instance,
                    name = "small"
                ),
                VideoResolution(
                    id = 3,
                    resolution = VideoQuality.medium.instance,
                    name = "medium"
                ),
                VideoResolution(
                    id = 4,
                    resolution = VideoQuality.large.instance,
                    name = "large"
                ),
                VideoResolution(
                    id = 5,
                    resolution = VideoQuality.hd720.instance,
                    name = "hd720",
                ),
                VideoResolution(
                    id = 6,
                    resolution = VideoQuality.hd1080.instance,
                    name = "hd1080"
                ),
                VideoResolution(
                    id = 7,
                    resolution = VideoQuality.hd1440.instance,
                    name = "hd1440",
                ),
                VideoResolution(
                    id = 8,
                    resolution = VideoQuality.hd2160.instance,
                    name = "hd2160"
                )
            )
        )
    }

    // Its quality flow drives both the bold text and the check icon. Its type string picks the
    // header title.
    val resolutionViewModel = hiltViewModel<VideoResolutionViewModel>()
    val selectedState by resolutionViewModel.quality.collectAsState()
    // This is null when no mainViewModel is passed, and then every tap follows the non-subscriber
    // rules.
    val userState = mainViewModel?.appUserFlow?.collectAsState()
    val spacing = LocalSpacing.current

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(bottom = spacing.medium),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        stickyHeader {
            // ScreenResolutionType.valueOf needs type to be exactly the name of a constant, PLAYER
            // or DOWNLOAD; any other string makes it throw.
            VideoListHeader(
                modifier = Modifier.fillMaxWidth(),
                title = when (ScreenResolutionType.valueOf(resolutionViewModel.type)) {
                    ScreenResolutionType.PLAYER -> stringResource(id = R.string.video_resolution_screen_label)
                    ScreenResolutionType.DOWNLOAD -> stringResource(id = R.string.dialog_format_selector_download)
                },
                showNavIcon = true,
                onNavClick = onClick
            )
            // The half-transparent black divider stays pinned with the header, separating it from
            // the rows scrolling beneath.
            Divider(
                color = Color.Black.copy(alpha = .5f)
            )
        }
        // This leaves a 2 dp gap between the header divider and the first row.
        item {
            Spacer(modifier = Modifier.height(2.dp))
        }
        val list = resolutionsState.value
        // Rows are keyed by id, so Compose can match them to their items if the list order
        // changes.
        itemsIndexed(
            items = list,
            key = { _, item ->
                item.id
            }
        ) { index, item ->
            val isLast = index == list.size - 1

            // The corner radii make the rows look like one card. Index 0 rounds its top corners
            // and the last index, 7 for these eight items, rounds its bottom ones; the rows
            // between stay square. Clip comes before clickable, so the touch ripple follows the
            // rounded shape inside the horizontal padding.
            ListItem(
                headlineContent = {
                    Text(
                        text = item.resolution.label,
                        fontWeight = if (selectedState == item.resolution) FontWeight.Bold else FontWeight.Normal
                    )
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = spacing.medium)
                    .clip(
                        RoundedCornerShape(
                            topStart = if (index == 0) spacing.medium else 0.dp,
                            topEnd = if (index == 0) spacing.medium else 0.dp,
                            bottomEnd = if (isLast) spacing.medium else 0.dp,
                            bottomStart = if (isLast) spacing.medium else 0.dp,
                        )
                    )
                    .clickable {
                        // This is null either when there is no mainViewModel or when the user flow
                        // currently holds no user.
                        val resource = userState?.value
                        if (resource == null) {
                            // Without a user, a quality whose high.height is 480 or less is
                            // applied at once. Anything taller only asks for the subscribe dialog.
                            if (item.resolution.high.height > 480) {
                                // Reproducir anuncio
                                mainViewModel?.setSubscribeDialogVisible(true)
                            } else {
                                // Permitir reproducción
                                resolutionViewModel.updateQuality(item)
                            }
                        } else {
                            // Here userState is known to be non-null, because resource was read
                            // from it. A subscriber can choose any quality; any other user gets
                            // the same 480 height rule as the no-user branch.
                            if (userState!!.value != null && userState.value!!.isSubscription) {
                                // Permitir reproducción
                                resolutionViewModel.updateQuality(item)
                            } else {
                                if (item.resolution.high.height > 480) {
                                    // Reproducir anuncio
                                    mainViewModel?.setSubscribeDialogVisible(true)
                                } else {
                                    // Permitir reproducción
                                    resolutionViewModel.updateQuality(item)
                                }
                            }
                        }
                    },
                trailingContent = {
                    AnimatedVisibility(
                        visible = selectedState == item.resolution,
                        enter = scaleIn() + fadeIn(),
                        exit = scaleOut() + fadeOut()
                    ) {
                        // The check appears only on the row whose resolution equals selectedState.
                        // When the selection changes, the old row's icon scales and fades out
                        // while the new one scales and fades in.
                        Icon(
                            imageVector = Icons.Outlined.Check,
                            contentDescription = stringResource(
                                id = R.string.content_desc_check_icon
                            )
                        )
                    }
                },
                colors = ListItemDefaults.colors(
                    containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(.3f)
                )
            )

            // Dividers go only between rows and are inset by extraLarge, so the rounded bottom of
            // the last row has no line under it.
            if (!isLast) {
                Divider(
                    modifier = Modifier.padding(horizontal = spacing.extraLarge)
                )
            }
        }
    }
}
