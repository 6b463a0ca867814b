/*
 * Shows downloaded videos in a scrolling list with a sticky header, five placeholder rows while
 * loading, and an empty state once loading ends with nothing downloaded. OfflineVideoViewModel
 * supplies the downloads and loading flows and does the remove, retry and remove-all work. The
 * optional MainViewModel supplies the user, and row taps only act for a subscribed user. Otherwise
 * they ask MainViewModel to show its subscribe dialog. Remembered flags open the single-delete and
 * delete-all dialogs, and each dialog's confirm or cancel clears its own flag.
 */
package com.evbedex.lasratitas.presenter.screen.offline

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.evbedex.lasratitas.R
import com.evbedex.lasratitas.domain.common.VideoPlayerParam
import com.evbedex.lasratitas.domain.data.entity.youtube.Video
import com.evbedex.lasratitas.domain.extension.DownloadStatus
import com.evbedex.lasratitas.domain.util.showToast
import com.evbedex.lasratitas.presenter.component.list.VideoListHeader
import com.evbedex.lasratitas.presenter.component.navigation.toPlayerRoute
import com.evbedex.lasratitas.presenter.component.video.VideoViewSmall
import com.evbedex.lasratitas.presenter.screen.main.MainViewModel
import com.evbedex.lasratitas.presenter.ui.theme.LocalSpacing
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.filled.Error
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.unit.dp

/**
 * The OptIn is needed for stickyHeader. All parameters have defaults. When mainViewModel is null,
 * appUserState is null, so every row tap falls into the non-subscriber branch, and its safe call
 * does nothing.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun OfflineVideoScreen(
    controller: NavController? = null,
    onBack: () -> Unit = {},
    windowSizeClass: WindowSizeClass? = null,
    mainViewModel: MainViewModel? = null
) {
    val context = LocalContext.current
    val scrollState = rememberLazyListState()
    val viewModel = hiltViewModel<OfflineVideoViewModel>()
    // collectAsState subscribes to the view model flows and recomposes the list whenever downloads
    // or loading emits.
    val downloads by viewModel.downloads.collectAsState()
    val loading by viewModel.loading.collectAsState()
    // This stays null when no MainViewModel is passed, and row handlers treat a null user the same
    // as a non-subscriber.
    val appUserState = mainViewModel?.appUserFlow?.collectAsState()
    // These flags use remember rather than rememberSaveable, so an open dialog or a chosen video
    // is lost if the activity is recreated.
    var showDeleteDialog by remember { mutableStateOf(false) }
    // This holds the video chosen from a row's action until the single-delete dialog confirms or
    // cancels.
    var selectedVideo by remember { mutableStateOf<Video?>(null) }
    var showDeleteAllDialog by remember { mutableStateOf(false) }

    LazyColumn(
        modifier = Modifier,
        state = scrollState,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        stickyHeader {
            VideoListHeader(
                title = stringResource(id = R.string.txt_offline_videos),
                content = {
                    IconButton(
                        onClick = {
                            if (downloads.isNotEmpty()) {
                                // The delete-all dialog only opens when there is at least one
                                // download to remove.
                                showDeleteAllDialog = true
                            }
                        },
                        content = deleteIcon
                    )
                },
                showNavIcon = true,
                onNavClick = onBack,
                showContent = true
            )
            Divider(
                modifier = Modifier.padding(bottom = LocalSpacing.current.small),
                color = Color.Black.copy(alpha = 0.5f)
            )
        }

        // There are three outcomes. If the list is empty and not loading, the empty state shows.
        // If loading, placeholders show even when older downloads exist. Otherwise the real rows
        // show.
        if (downloads.isEmpty() && !loading) {
            item(content = emptyStateContent)
        } else {
            if (loading) {
                // Five fixed placeholder rows, keyed 0 to 4, stand in for content while loading is
                // true.
                items(count = 5, key = { it }, itemContent = {
                    VideoViewSmall(showPlaceholder = true, windowSizeClass = windowSizeClass)
                })
            } else {
                val offlineVideos = downloads
                // Rows are keyed by video id, and LazyColumn keys must be unique, so each download
                // must have a distinct video id. A null progress is shown as 0.
                items(offlineVideos.size,
                    key = { offlineVideos[it].downloadData.video.id },
                    itemContent = { index ->
                        val downloaderVideo = offlineVideos[index]
                        val progress = downloaderVideo.progress ?: 0f
                        val video = downloaderVideo.downloadData.video
                        val status = downloaderVideo.downloadStatus

                        VideoViewSmall(
                            progress = progress,
                            video = video,
                            compact = true,
                            showPlaceholder = false,
                            windowSizeClass = windowSizeClass,
                            downloadStatus = status,
                            onAction = {
                                val appUser = appUserState?.value

                                if (appUser == null || !appUser.isSubscription) {
                                    // A missing user or one without a subscription gets the
                                    // subscribe prompt instead of the delete dialog.
                                    mainViewModel?.setSubscribeDialogVisible(true)
                                } else {
                                    // The target is stored before the flag is raised, so the
                                    // dialog's confirm can read it.
                                    selectedVideo = video
                                    showDeleteDialog = true
                                }
                            },
                            onClick = {
                                val appUser = appUserState?.value

                                if (appUser == null || !appUser.isSubscription) {
                                    mainViewModel?.setSubscribeDialogVisible(true)
                                } else {
                                    // The status comes from the row's snapshot at the time of the
                                    // tap. Statuses other than DONE and FAILED make the tap do
                                    // nothing.
                                    when (downloaderVideo.downloadStatus) {
                                        DownloadStatus.DONE -> {
                                            val videoPlayerParam =
                                                VideoPlayerParam(video, true, emptyList())
                                            // The player route is built from a VideoPlayerParam
                                            // wrapping this video. A null controller skips
                                            // navigation.
                                            controller?.navigate(videoPlayerParam.toPlayerRoute())
                                        }

                                        DownloadStatus.FAILED -> {
                                            // delete video to try again
                                            // remove selected video with status failed
                                            viewModel.removeDownload(video)
                                            // The retry is passed the same download object
                                            // captured for this row, after its entry has been
                                            // removed.
                                            viewModel.retryDownload(downloaderVideo)
                                        }

                                        else -> {

                                        }
                                    }
                                }
                            }
                        )
                    })
            }
        }
    }

    // The dialogs are composed after the LazyColumn, so they appear over the list while their flag
    // is true.
    if (showDeleteDialog) {
        DialogDeleteOfflineVideo(
            onConfirm = {
                selectedVideo?.also {
                    // Confirm does not reset selectedVideo. Only cancel clears it, and the next
                    // row action overwrites it.
                    viewModel.removeDownload(it)
                }
                showToast(context, context.getString(R.string.dialog_offline_video_delete_success))
                showDeleteDialog = false
            }, onCancel = {
                selectedVideo = null
                showDeleteDialog = false
            })
    }

    // Confirming asks the view model to remove every download, then shows a toast and hides the
    // dialog.
    if (showDeleteAllDialog) {
        DialogDeleteAllOfflineVideo(
            onConfirm = {
                viewModel.removeAllDownload()
                showToast(context, context.getString(R.string.settings_delete_offline_videos_alert))
                showDeleteAllDialog = false
            }, onCancel = {
                showDeleteAllDialog = false
            })
    }
}

/**
 * This is shared as the IconButton content in the header. A null contentDescription gives the
 * button no spoken label.
 */
val deleteIcon = @Composable {
    Icon(
        imageVector = Icons.Filled.Delete,
        contentDescription = null
    )
}

/**
 * This is declared on LazyItemScope so fillParentMaxSize can size the column to the list's
 * viewport, centring the message on screen.
 */
val emptyStateContent: @Composable LazyItemScope.() -> Unit = {
    Column(
        modifier = Modifier
            .fillParentMaxSize()
            .background(MaterialTheme.colorScheme.surface),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 0.5 alpha black matches the header divider's tint.
        Icon(
            imageVector = Icons.Default.Error,
            contentDescription = null,
            modifier = Modifier.size(48.dp),
            tint = Color.Black.copy(0.5f)
        )

        // This text comes from a string resource, so it follows the device locale.
        Text(
            text = stringResource(R.string.no_downloaded_videos),
            style = MaterialTheme.typography.labelMedium,
            color = Color.Black.copy(0.5f)
        )
    }
}
