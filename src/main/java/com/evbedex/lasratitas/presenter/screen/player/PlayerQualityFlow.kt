package com.evbedex.lasratitas.presenter.screen.player

import com.evbedex.lasratitas.domain.common.VideoQualityDialog
import com.evbedex.lasratitas.domain.data.entity.youtube.YoutubeAdaptiveItem
import com.evbedex.lasratitas.domain.extension.VideoQuality
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Items whose video quality is null are dropped before numbering. An empty upstream list is still emitted,
 * as an empty list.
 */
class PlayerQualityFlow(private val upstream: Flow<List<YoutubeAdaptiveItem>>) : Flow<List<VideoQualityDialog>> {
    override suspend fun collect(collector: FlowCollector<List<VideoQualityDialog>>) {
        upstream.collect { items: List<YoutubeAdaptiveItem> ->
            val filtered = items.filter { it.video.quality != null }
            // The index counts positions in the filtered list, so the dialogs are numbered 0 to
            // n-1 with no gaps.
            val dialogs = filtered.mapIndexed { index, item ->
                VideoQualityDialog(index, item.video.quality ?: VideoQuality.tiny.instance, item.video.width, item.video.height)
            }
            collector.emit(dialogs)
        }
    }
}
