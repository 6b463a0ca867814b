/*
 * Stores two shared composable lambdas that each show a localized button label as Text in a
 * RowScope. Because they live in an object, every caller reuses the same instance.
 */
package com.evbedex.lasratitas.presenter.component.purchase

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.evbedex.lasratitas.R

internal object ComposableSingletons {
    val moreRecentButtonText: (@Composable RowScope.() -> Unit) = @Composable {
        Text(stringResource(R.string.btn_more_recent))
    }
    val cancelButtonText: (@Composable RowScope.() -> Unit) = @Composable {
        Text(stringResource(R.string.btn_cancel))
    }
}
