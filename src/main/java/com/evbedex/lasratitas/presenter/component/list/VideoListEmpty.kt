package com.evbedex.lasratitas.presenter.component.list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.evbedex.lasratitas.presenter.screen.history.emptyHistoryItem

/**
 * The item a video list shows when it has nothing to list.
 */
@Composable
fun LazyItemScope.VideoListEmpty() = emptyHistoryItem()
