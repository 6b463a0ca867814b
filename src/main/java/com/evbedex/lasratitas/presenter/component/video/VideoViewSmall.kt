/*
 * A Compose list row that shows a video thumbnail beside its title, splitting the width evenly
 * between the two halves. The thumbnail shimmers while the placeholder flag is set, turns
 * grayscale unless the download status is DONE, and carries a progress bar fed from the video's
 * recentPercent. In compact mode a second line under the title shows a status icon, a status label
 * and a delete button. The caller owns all state and receives taps through onClick for the row and
 * onAction for the delete button.
 */
package com.evbedex.lasratitas.presenter.component.video

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Error
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow

import com.evbedex.lasratitas.R
import com.evbedex.lasratitas.domain.data.entity.youtube.Video
import com.evbedex.lasratitas.domain.extension.DownloadStatus
import com.evbedex.lasratitas.presenter.component.progress.ItemDownloadIcon
import com.evbedex.lasratitas.presenter.component.progress.VideoItemProgress
import com.evbedex.lasratitas.presenter.component.shimmer.shimmerLoading
import com.evbedex.lasratitas.presenter.ui.theme.LocalSpacing

/**
 * With every default the row renders an empty title and a DONE status. The progress parameter
 * feeds only the download icon in compact mode and is separate from the video's own recentPercent
 * bar.
 */
@Composable
fun VideoViewSmall(
    modifier: Modifier = Modifier,
    compact: Boolean = false,
    progress: Float = 0f,
    onClick: () -> Unit = { },
    windowSizeClass: WindowSizeClass? = null,
    showPlaceholder: Boolean = false,
    video: Video? = null,
    downloadStatus: DownloadStatus = DownloadStatus.DONE,
    onAction: () -> Unit = {}
) {

    // A null windowSizeClass gives a null widthSizeClass, which is not Compact, so the larger
    // title style is used. Keying remember on windowSizeClass recomputes the flag whenever the
    // size class changes.
    val isNotCompactWidth by remember(windowSizeClass) {
        mutableStateOf(windowSizeClass?.widthSizeClass != WindowWidthSizeClass.Compact)
    }

    // Both values are keyed on their parameter, so each new argument recreates the state and these
    // always mirror the latest input.
    val progressValue by remember(progress) { mutableStateOf(progress) }
    val downloadStatusValue by remember(downloadStatus) { mutableStateOf(downloadStatus) }

    // clickable is applied before padding, so the padded margin of the row also responds to
    // onClick.
    Row(
        modifier = modifier
            .clickable(
                onClick = onClick
            )
            .fillMaxWidth()
            .background(
                color = MaterialTheme.colorScheme.surface,
                shape = RectangleShape
            )
            .padding(
                horizontal = LocalSpacing.current.medium,
                vertical = LocalSpacing.current.small
            ),
        horizontalArrangement = Arrangement.spacedBy(
            space = LocalSpacing.current.small
        ),
        verticalAlignment = Alignment.Top
    ) {
        // Each half has weight 0.5, so thumbnail and text take equal shares of the width left
        // after the small spacing. The clip takes only the topStart corner size of the small shape
        // and applies it to all four corners.
        Box(
            modifier = Modifier
                .weight(
                    weight = 0.5f,
                    fill = true
                )
                .clip(
                    shape = RoundedCornerShape(
                        corner = MaterialTheme.shapes.small.topStart
                    )
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // A missing video yields an empty image URL. Grayscale applies to every status except
            // DONE, including FAILED.
            VideoThumbnails(
                imageUrl = video?.thumb ?: "",
                showShimmer = showPlaceholder,
                grayscale = downloadStatusValue != DownloadStatus.DONE,
            )
            // The bar is pinned to the thumbnail's bottom-left corner and shows 0 when there is no
            // video.
            VideoItemProgress(
                modifier = Modifier.align(Alignment.BottomStart),
                progress = video?.recentPercent ?: 0f
            )

        }
        Column(
            modifier = Modifier
                .weight(
                    weight = 0.5f,
                    fill = true
                )
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // While the placeholder is shown, fixed dummy text gives the shimmer a realistic
            // width. The title gets 2 lines in compact mode and 3 otherwise, ellipsized past that.
            Text(
                text = if (showPlaceholder) "Lorem Ipsum Dolor Amet" else (video?.title ?: ""),
                modifier = Modifier.shimmerLoading(
                    visible = showPlaceholder,
                    shape = MaterialTheme.shapes.small
                ),
                style = if (isNotCompactWidth) {
                    MaterialTheme.typography.titleMedium
                } else {
                    MaterialTheme.typography.bodySmall
                },
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = if (compact) 2 else 3
            )
            // The status line appears only in compact mode; otherwise the text half holds just the
            // title.
            if (compact) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = LocalSpacing.current.extraSmall,
                            top = LocalSpacing.current.small
                        ),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(
                            space = LocalSpacing.current.small
                        ),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // DONE shows a primary-tinted check and FAILED an error-tinted icon. Any
                        // other status falls through to the progress icon.
                        when (downloadStatusValue) {
                            DownloadStatus.DONE -> {
                                Icon(
                                    imageVector = Icons.Filled.Check,
                                    contentDescription = null,
                                    tint = MaterialTheme.colorScheme.primary
                                )
                            }

                            DownloadStatus.FAILED -> {
                                Icon(
                                    imageVector = Icons.Filled.Error,
                                    contentDescription = null,
                                    tint = MaterialTheme.colorScheme.error
                                )
                            }

                            else -> {
                                // The icon is determinate only while DOWNLOADING. Every other
                                // remaining status spins indeterminately and ignores
                                // progressValue.
                                ItemDownloadIcon(
                                    progress = progressValue,
                                    indeterminate = downloadStatusValue != DownloadStatus.DOWNLOADING
                                )
                            }
                        }
                        // FAILED shows a plain dash. Any status other than DONE, FAILED or
                        // DOWNLOADING is labelled with the paused string.
                        Text(
                            text = when (downloadStatusValue) {
                                DownloadStatus.DONE -> stringResource(id = R.string.done)
                                DownloadStatus.FAILED -> "-"
                                DownloadStatus.DOWNLOADING -> stringResource(id = R.string.downloading)
                                else -> stringResource(id = R.string.paused)
                            },
                            fontWeight = FontWeight.Medium,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                    // SpaceBetween pushes this button to the far end of the status line. A tap on
                    // it is handled by the button's own onAction rather than the row's onClick.
                    IconButton(
                        onClick = onAction,
                    ) {
                        Icon(
                            Icons.Default.Delete,
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.primary
                        )
                    }
                }
            }
        }
    }

}
