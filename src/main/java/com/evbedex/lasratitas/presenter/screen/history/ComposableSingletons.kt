/*
 * Defines reusable composable lambdas for the history screen: an auto-delete icon and a
 * placeholder item for an empty list. As top-level values, each lambda is created once and shared
 * by every place that uses it.
 */
package com.evbedex.lasratitas.presenter.screen.history

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoDelete
import androidx.compose.material.icons.filled.Error
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.evbedex.lasratitas.R

/**
 * The null content description makes screen readers skip this icon, so its meaning must come from
 * the content around it.
 */
internal val autoDeleteIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.AutoDelete, contentDescription = null)
}

// Placeholder item shown when the history list is empty
internal val emptyHistoryItem: @Composable LazyItemScope.() -> Unit = {
    Column(modifier = Modifier
        .fillParentMaxWidth(1f)
        .background(color = MaterialTheme.colorScheme.surface, shape = RectangleShape), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        // The icon and the message use the same light gray at half alpha, so the placeholder looks
        // dimmed against the surface color. The column fills the list's full width through
        // fillParentMaxWidth.
        Icon(imageVector = Icons.Filled.Error, contentDescription = null, modifier = Modifier.size(48.dp), tint = Color.LightGray.copy(0.5f))
        Text(text = stringResource(R.string.empty_videos), color = Color.LightGray.copy(0.5f), style = MaterialTheme.typography.labelMedium)
    }
}
