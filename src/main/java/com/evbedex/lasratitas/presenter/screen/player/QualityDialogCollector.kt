package com.evbedex.lasratitas.presenter.screen.player

import com.evbedex.lasratitas.domain.common.VideoQualityDialog
import com.evbedex.lasratitas.domain.data.entity.youtube.YoutubeItem
import com.evbedex.lasratitas.domain.extension.VideoQuality
import kotlinx.coroutines.flow.FlowCollector

internal class QualityDialogCollector(
    private val collector: FlowCollector<List<VideoQualityDialog>>
) : FlowCollector<List<YoutubeItem>> {

    override suspend fun emit(value: List<YoutubeItem>) {
        // Items with a null quality are dropped before indexing, so the index is the position
        // among kept items. For example, [null, 720, 360] gives indexes 0 and 1.
        val dialogs = value.filter {
            it.quality != null
        }.mapIndexed { iteratorIndex, youtubeItem ->
            VideoQualityDialog(
                index = iteratorIndex,
                videoQuality = youtubeItem.quality ?: VideoQuality.tiny.instance,
                width = youtubeItem.width,
                height = youtubeItem.height
            )
        }
        // An empty or fully filtered input still emits an empty list.
        collector.emit(dialogs)
    }
}
