/*
 * Supplies a suspend collector for lists of download statuses that has an empty body and so emits
 * nothing.
 */
package com.evbedex.lasratitas.source.download

import com.evbedex.lasratitas.domain.data.entity.download.V2DownloadedStatus
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun emptyV2Collector(collector: FlowCollector<List<V2DownloadedStatus>>) {}
