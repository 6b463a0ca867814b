/*
 * Renders the header of a video detail screen: a 16:9 thumbnail with a watch-progress bar and a
 * centred play chip layered over it, then the title and a divider. All state comes in as
 * parameters, and only the chip's onClick reports back to the caller. The caller's loading flag,
 * download status and window size decide what the chip and title show. Every value read from the
 * video falls back to a default when the video or that field is null.
 */
package com.evbedex.lasratitas.presenter.component.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayCircleFilled
import androidx.compose.material3.AssistChip
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.evbedex.lasratitas.R
import com.evbedex.lasratitas.domain.data.entity.youtube.Video
import com.evbedex.lasratitas.domain.extension.DownloadStatus
import com.evbedex.lasratitas.domain.util.buildImageRequest
import com.evbedex.lasratitas.presenter.component.progress.VideoItemProgress
import com.evbedex.lasratitas.presenter.ui.theme.LocalSpacing

/**
 * Each parameter has a default, so it can be called with no arguments; it then shows a disabled
 * chip with a spinner and the online label.
 */
@Composable
fun DetailThumbnail(
    modifier: Modifier = Modifier,
    status: DownloadStatus? = DownloadStatus.NOT_DOWNLOAD,
    onClick: () -> Unit = {},
    windowSizeClass: WindowSizeClass? = null,
    loading: Boolean = true,
    video: Video? = null,
) {
    val context = LocalContext.current
    val spacing = LocalSpacing.current
    // The key is windowSizeClass, so the flag is recomputed only when the size class changes. A
    // null class yields null != Compact, which is true, so a missing size class gets the larger
    // title style.
    val notCompact by remember(windowSizeClass) {
        mutableStateOf(windowSizeClass?.widthSizeClass != WindowWidthSizeClass.Compact)
    }

    // spacedBy puts the same medium gap between the image box, the title and the divider. The
    // surface background is drawn before the padding, so it also fills the padded edges.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface, RectangleShape)
            .padding(horizontal = spacing.medium),
        verticalArrangement = Arrangement.spacedBy(spacing.medium),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The box's children stack in order: the image first, then the progress bar over its
        // bottom edge, then the chip centred on top. Clipping the box keeps the overlays inside
        // the same rounded corners as the image.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(MaterialTheme.shapes.large.topStart)),
            contentAlignment = Alignment.Center,
        ) {
            // The 16:9 ratio fixes the thumbnail's height from its width, so the layout keeps its
            // size while the image loads. The placeholder drawable shows during loading and on
            // failure.
            AsyncImage(
                model = context.buildImageRequest(video?.thumb.orEmpty()),
                contentDescription = null,
                modifier = Modifier
                    .aspectRatio(16f / 9f)
                    .clip(RoundedCornerShape(MaterialTheme.shapes.large.topStart)),
                placeholder = painterResource(id = R.drawable.ic_placeholder),
                error = painterResource(id = R.drawable.ic_placeholder),
            )
            // A missing video or percent draws as 0f, an empty bar.
            VideoItemProgress(
                modifier = Modifier.align(Alignment.BottomStart),
                progress = video?.recentPercent ?: 0f,
            )

            // The chip is clickable only when loading is false. While loading, the spinner
            // replaces the play icon and taps are ignored.
            AssistChip(
                onClick = onClick,
                label = {
                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(spacing.small)) {
                        if (loading) CircularProgressIndicator(
                            modifier = Modifier.padding(spacing.small).size(38.dp),
                            color = MaterialTheme.colorScheme.primary.copy(alpha = 0.3f),
                        )
                        else Icon(
                            imageVector = Icons.Filled.PlayCircleFilled,
                            contentDescription = null,
                            modifier = Modifier.padding(spacing.small).size(38.dp),
                            tint = MaterialTheme.colorScheme.primary,
                        )
                        // Only DownloadStatus.DONE picks the offline label. A null status or any
                        // other value shows the online label.
                        Text(
                            text = stringResource(id = if (status == DownloadStatus.DONE) R.string.watch_offline_action else R.string.watch_online_action),
                            color = MaterialTheme.colorScheme.primary,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                },
                enabled = loading.not(),
                shape = MaterialTheme.shapes.medium,
            )
        }
        // With a Compact width the title uses titleMedium, and with any other width or a null size
        // class it uses titleLarge.
        Text(
            text = video?.title.orEmpty(),
            textAlign = TextAlign.Center,
            style = if (notCompact) MaterialTheme.typography.titleLarge
            else MaterialTheme.typography.titleMedium,
        )

        // The divider uses a fixed black at 30% alpha instead of a theme colour.
        HorizontalDivider(
            color = Color.Black.copy(0.3f),
        )
    }
}
