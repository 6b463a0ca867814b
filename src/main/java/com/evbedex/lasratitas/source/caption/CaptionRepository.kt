/*
 * Declares a source of caption data, fetched from a given URL and delivered as a stream.
 */
package com.evbedex.lasratitas.source.caption

import com.evbedex.lasratitas.domain.data.entity.caption.CaptionData

import kotlinx.coroutines.flow.Flow

interface CaptionRepository {
    fun getCaptionData(url: String): Flow<CaptionData?>
}
