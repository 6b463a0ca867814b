package com.evbedex.lasratitas.presenter.screen.offline

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.evbedex.lasratitas.R

/**
 * Private top-level vals are file-scoped, so these can reuse the names from the delete-all dialog
 * file in the same package without a clash.
 */
private val confirmButtonText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.delete_video_text),
        style = MaterialTheme.typography.labelLarge,
        fontWeight = FontWeight.Bold,
        color = MaterialTheme.colorScheme.error
    )
}

/**
 * No colour is set here, unlike the confirm text, so this falls back to the surrounding content
 * colour.
 */
private val cancelButtonText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.cancel),
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.labelLarge
    )
}

/**
 * Decorative only: the title and message carry the meaning for accessibility.
 */
private val warningIcon = @Composable {
    Icon(
        imageVector = Icons.Filled.Warning,
        contentDescription = null
    )
}

private val titleText = @Composable {
    Text(
        text = stringResource(R.string.delete_single_file),
        style = MaterialTheme.typography.titleMedium,
        fontWeight = FontWeight.ExtraBold
    )
}

private val messageText = @Composable {
    Text(
        text = stringResource(R.string.are_you_sure_you_want_to_delete_video),
        style = MaterialTheme.typography.bodyMedium,
        textAlign = TextAlign.Center
    )
}
