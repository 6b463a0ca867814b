/*
 * Renders a Material 3 button that shows the offline-download state of a detail item. The caller
 * passes a DownloadStatus and, while downloading, a progress value. The status selects both the
 * label and the leading icon, and they are laid out centred in one row. A click gives the caller
 * the status that was current when the button was last composed, so the caller decides what to do
 * next.
 */
package com.evbedex.lasratitas.presenter.component.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.DownloadForOffline
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.evbedex.lasratitas.R
import com.evbedex.lasratitas.domain.extension.DownloadStatus
import com.evbedex.lasratitas.presenter.component.progress.ItemDownloadIcon
import com.evbedex.lasratitas.presenter.ui.theme.LocalSpacing

/**
 * The default status is DOWNLOADING, and the default click handler does nothing, so callers
 * normally pass both.
 */
@Composable
fun DetailOfflineButton(
    modifier: Modifier = Modifier,
    status: DownloadStatus = DownloadStatus.DOWNLOADING,
    onClick: (DownloadStatus) -> Unit = {},
    progress: Float = 0f,
) {
    // Any status not listed falls back to the same label as NOT_DOWNLOAD, which matches the icon
    // fallback further down.
    val text =
        when (status) {
            DownloadStatus.NOT_DOWNLOAD -> stringResource(R.string.available_offline)
            DownloadStatus.DOWNLOADING -> stringResource(R.string.downloading)
            DownloadStatus.DONE -> stringResource(R.string.available_offline_done)
            DownloadStatus.LOADING -> stringResource(R.string.loading)
            else -> stringResource(R.string.available_offline)
        }
    // This one number sizes every state's icon. It is used as 24.dp for the Material icons and as
    // 24f for indicatorSize in ItemDownloadIcon.
    val iconSize = 24
    val spacing = LocalSpacing.current
    // Horizontal content padding is zero, so the inner Row can use the full button width before
    // centring its content.
    Button(
        onClick = { onClick(status) },
        modifier = modifier,
        shape = MaterialTheme.shapes.medium,
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant,
            contentColor = MaterialTheme.colorScheme.onSurfaceVariant,
        ),
        contentPadding = PaddingValues(horizontal = 0.dp, vertical = spacing.medium),
    ) {
        // fillMaxWidth combined with Arrangement.Center centres the icon and label as one group
        // inside the button.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            when (status) {
                DownloadStatus.NOT_DOWNLOAD -> {
                    Icon(
                        imageVector = Icons.Filled.DownloadForOffline,
                        contentDescription = null,
                        Modifier.size(iconSize.dp),
                        tint = MaterialTheme.colorScheme.primary,
                    )
                }

                // progress is read only in this branch. In every other status it is ignored.
                DownloadStatus.DOWNLOADING -> {
                    ItemDownloadIcon(
                        progress = progress,
                        indicatorSize = iconSize.toFloat(),
                        iconSize = 10.0f,
                    )
                }

                DownloadStatus.DONE -> {
                    Icon(
                        imageVector = Icons.Filled.Check,
                        contentDescription = null,
                        Modifier.size(iconSize.dp),
                        tint = MaterialTheme.colorScheme.primary,
                    )
                }

                // LOADING has no progress to report, so it uses the indeterminate indicator at the
                // same sizes as DOWNLOADING.
                DownloadStatus.LOADING -> {
                    ItemDownloadIcon(
                        indicatorSize = iconSize.toFloat(),
                        iconSize = 10.0f,
                        indeterminate = true,
                    )
                }

                else -> {
                    // This branch uses the same icon as NOT_DOWNLOAD, so unlisted statuses look
                    // like the not-downloaded state.
                    Icon(
                        imageVector = Icons.Filled.DownloadForOffline,
                        contentDescription = null,
                        Modifier.size(iconSize.dp),
                        tint = MaterialTheme.colorScheme.primary,
                    )
                }
            }
            // The gap between icon and label comes from the theme's small spacing, not a fixed dp
            // value.
            Spacer(Modifier.width(spacing.small))
            Text(
                text = text,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodyLarge,
            )
        }
    }
}
