package com.evbedex.lasratitas.presenter.screen.player

import com.evbedex.lasratitas.domain.common.VideoQualityDialog
import com.evbedex.lasratitas.domain.data.entity.youtube.YoutubeAdaptiveItem
import com.evbedex.lasratitas.domain.extension.VideoQuality
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Items whose video quality is null are left out. Each upstream list yields exactly one emitted list, even
 * when that list is empty.
 */
class PlayerQualityFlowAlt(private val upstream: Flow<List<YoutubeAdaptiveItem>>) : Flow<List<VideoQualityDialog>> {
    override suspend fun collect(collector: FlowCollector<List<VideoQualityDialog>>) {
        upstream.collect { items: List<YoutubeAdaptiveItem> ->
            val filtered = items.filter { it.video.quality != null }
            // Numbering follows the filtered list, not upstream positions, so the dialog indices
            // run 0 to n-1 with no gaps.
            val dialogs = filtered.mapIndexed { index, item ->
                VideoQualityDialog(index, item.video.quality ?: VideoQuality.tiny.instance, item.video.width, item.video.height)
            }
            collector.emit(dialogs)
        }
    }
}
