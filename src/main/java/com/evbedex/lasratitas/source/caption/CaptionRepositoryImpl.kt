/*
 * Fetches captions through CaptionService and maps the body to CaptionData. It emits null on any
 * status other than 200 or on failure, and each collection sends a new request.
 */
package com.evbedex.lasratitas.source.caption

import com.evbedex.lasratitas.domain.data.entity.caption.CaptionData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import javax.inject.Inject

class CaptionRepositoryImpl @Inject constructor(
    private val captionService: CaptionService
): CaptionRepository {
    override fun getCaptionData(url: String): Flow<CaptionData?> = flow {
        val response = captionService.fetchCaption(url)
        // Only 200 counts here, so other 2xx codes such as 204 also emit null.
        when (response.raw().code) {
            200 -> {
                if (response.isSuccessful) {
                    // A 200 response with an empty body skips this block, so the flow completes
                    // without emitting anything.
                    response.body()?.apply {
                        val captionData = this.toCaptionData()
                        emit(captionData)
                    }
                } else {
                    emit(null)
                }
            }
            else -> {
                emit(null)
            }
        }
    }.catch { e ->
        // Network and parsing failures reach collectors as null; a collector's own failure
        // passes through.
        if (e is Exception) emit(null) else throw e
    }
}
