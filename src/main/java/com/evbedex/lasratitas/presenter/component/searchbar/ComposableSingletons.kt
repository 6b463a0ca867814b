/*
 * Supplies two shared composable lambdas for a search field. The placeholder is a localized label
 * in light weight, using onSurfaceVariant at half opacity so it reads as a hint. The other is a
 * close icon. Each lambda is created once in the object and reused by every caller.
 */
package com.evbedex.lasratitas.presenter.component.searchbar

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.evbedex.lasratitas.R

internal object ComposableSingletons {
    val placeholderText: (@Composable () -> Unit) = @Composable {
        Text(
            text = stringResource(R.string.search),
            color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.5f),
            fontWeight = FontWeight.Light,
            style = MaterialTheme.typography.bodyLarge
        )
    }
    val closeIcon: (@Composable () -> Unit) = @Composable {
        // A null contentDescription means accessibility services announce nothing for this icon.
        Icon(
            Icons.Default.Close,
            contentDescription = null
        )
    }
}
