/*
 * Adapts a flow of YoutubeItem lists into a flow of quality dialog entries. Each collect wraps the
 * downstream collector in a QualityDialogCollector, so every upstream list is mapped as it is
 * emitted.
 */
package com.evbedex.lasratitas.presenter.screen.player

import com.evbedex.lasratitas.domain.common.VideoQualityDialog
import com.evbedex.lasratitas.domain.data.entity.youtube.YoutubeItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class QualityDialogFlow(
    private val upstream: Flow<List<YoutubeItem>>
) : Flow<List<VideoQualityDialog>> {

    override suspend fun collect(collector: FlowCollector<List<VideoQualityDialog>>) {
        upstream.collect(QualityDialogCollector(collector))
    }
}
