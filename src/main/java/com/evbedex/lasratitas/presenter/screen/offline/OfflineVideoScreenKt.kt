package com.evbedex.lasratitas.presenter.screen.offline

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Error
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.evbedex.lasratitas.R

val deleteIcon = @Composable {
    Icon(
        imageVector = Icons.Filled.Delete,
        contentDescription = null
    )
}

/**
 * The LazyItemScope receiver is needed for fillParentMaxSize, which sizes this item to the list's
 * viewport. That centres the message on screen rather than within its own height.
 */
val emptyStateContent: @Composable LazyItemScope.() -> Unit = {
    Column(
        modifier = Modifier
            .fillParentMaxSize()
            .background(MaterialTheme.colorScheme.surface),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Null description because the text below already states the empty state.
        Icon(
            imageVector = Icons.Default.Error,
            contentDescription = null,
            modifier = Modifier.size(48.dp),
            tint = Color.Black.copy(0.5f)
        )

        // copy(0.5f) sets alpha to one half, matching the icon tint so both read as muted.
        Text(
            text = stringResource(R.string.no_downloaded_videos),
            style = MaterialTheme.typography.labelMedium,
            color = Color.Black.copy(0.5f)
        )
    }
}
