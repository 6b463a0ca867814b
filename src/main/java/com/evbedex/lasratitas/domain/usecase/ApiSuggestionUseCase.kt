/*
 * Turns the repository's suggestion response for a channel into a flow of DataState. It emits
 * Loading first. It then emits Success with the first data item's suggestions mapped to videos, or
 * Error for a non-200 response, an unsuccessful body, an empty data list or a thrown exception.
 */
package com.evbedex.lasratitas.domain.usecase

import com.evbedex.lasratitas.domain.data.entity.youtube.Video
import com.evbedex.lasratitas.domain.extension.DataState
import com.evbedex.lasratitas.repository.MainRepository
import kotlinx.coroutines.flow.flow
import javax.inject.Inject

class ApiSuggestionUseCase @Inject constructor(private val mainRepository: MainRepository) {

    fun suggest(channelId: String) = flow<DataState<List<Video>>> {
        emit(DataState.Loading)

        try {

            val response = mainRepository.getSuggestions(channelId)

            val rawResponse = response.raw()
            if (rawResponse.code != 200 || !rawResponse.isSuccessful) {
                emit(DataState.Error(Exception("Invalid response data : ${rawResponse.code}")))
                return@flow
            }

            val body = response.body()

            // A null body ends the flow after Loading alone, with no Error emitted.
            body ?: return@flow

            // A successful response with an empty item list is reported as an error too
            if (!body.success || body.data?.isEmpty() == true) {
                emit(DataState.Error(Exception(body.message)))
                return@flow
            }

            if (body.data.isNullOrEmpty()) return@flow

            // Only the first data item is used, and if its suggest list is null nothing follows
            // Loading.
            body.data?.takeIf { it.isNotEmpty() }?.let { dataItems ->
                dataItems.first().let { item ->

                    item.suggest?.let { suggestionItems ->

                        emit(DataState.Success(suggestionItems.map { it.toVideo() }))
                    }

                }
            }

        } catch (e: Exception) {
            emit(DataState.Error(e))
        }
    }
}
