/*
 * Renders a full-width action bar for a detail screen with two equal-width buttons: a like button
 * whose icon tint and label follow `active`, and a download button handed off to
 * DetailOfflineButton. The composable keeps no state of its own. The caller supplies active,
 * status and progress and gets clicks back through onClick and onDownload, so the bar changes only
 * when the caller passes new values.
 */
package com.evbedex.lasratitas.presenter.component.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.evbedex.lasratitas.R
import com.evbedex.lasratitas.domain.extension.DownloadStatus
import com.evbedex.lasratitas.presenter.ui.theme.LocalSpacing

/**
 * Every parameter has a default, so a bare call shows an inactive like button, a NOT_DOWNLOAD
 * status and zero progress.
 */
@Composable
fun DetailButtonAction(
    modifier: Modifier = Modifier,
    active: Boolean = false,
    onClick: () -> Unit = {},
    status: DownloadStatus = DownloadStatus.NOT_DOWNLOAD,
    onDownload: (DownloadStatus) -> Unit = {},
    progress: Float = 0f
) {
    // The outer row fills the surface colour edge to edge, pads it by the theme's medium spacing
    // and leaves a small gap between the two buttons.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(color = MaterialTheme.colorScheme.surface, RectangleShape)
            .padding(LocalSpacing.current.medium),
        horizontalArrangement = Arrangement.spacedBy(LocalSpacing.current.small),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Its weight of 0.5 with fill set to true, matched by the offline button, gives each
        // button half of the row's remaining width.
        Button(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth().weight(0.5f, true),
            shape = MaterialTheme.shapes.medium,
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.surfaceVariant,
                contentColor = MaterialTheme.colorScheme.onSurfaceVariant
            ),
            contentPadding = PaddingValues(vertical = LocalSpacing.current.medium)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ){
                // The icon has a null content description, so the text label is what describes the
                // button's state; active tints it with the error colour, otherwise primary.
                Icon(
                    imageVector = Icons.Filled.Favorite,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = if (active) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary
                )

                Spacer(modifier = Modifier.width(LocalSpacing.current.small))

                // The same active flag picks between the like_fill and like_empty strings, so the
                // label and the icon tint always change together.
                Text(
                    text = if (active) stringResource(R.string.like_fill) else stringResource(R.string.like_empty),
                    fontWeight = FontWeight.Light,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
        }

        // The lambda forwards whatever status the offline button reports straight to onDownload.
        DetailOfflineButton(
            modifier = Modifier.fillMaxWidth().weight(0.5f, true),
            status = status,
            onClick = { onDownload(it) },
            progress = progress
        )
    }
}
