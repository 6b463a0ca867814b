package com.evbedex.lasratitas.domain.usecase

import com.evbedex.lasratitas.domain.data.entity.youtube.Video
import com.evbedex.lasratitas.domain.extension.DataState
import com.evbedex.lasratitas.repository.MainRepository
import kotlinx.coroutines.flow.flow
import javax.inject.Inject

class ApiSuggestionUseCase @Inject constructor(private val mainRepository: MainRepository) {

    fun suggest(query: String) = flow<DataState<List<Video>>> {
        emit(DataState.Loading)

        try {

            val networkCommonResponse = mainRepository.fetchVideoStats(query)

            val rawResponse = networkCommonResponse.raw()
            if (rawResponse.code != 200 || !rawResponse.isSuccessful) {
                emit(DataState.Error(Exception("Invalid response data : ${rawResponse.code}")))
                return@flow
            }

            val data = networkCommonResponse.body()

            data ?: return@flow

            // A successful response with an empty item list is reported as an error too
            if (!data.isSuccess || data.dataItems?.isEmpty() == true) {
                emit(DataState.Error(Exception(data.messageText)))
                return@flow
            }

            if (data.dataItems.isNullOrEmpty()) return@flow

            data.dataItems?.takeIf { it.isNotEmpty() }?.let { dataItems ->
                dataItems.first().let { item ->

                    item.suggestItems?.let { suggestionItems ->

                        emit(DataState.Success(suggestionItems.map { it.toVideo() }))
                    }

                }
            }

        } catch (e: Exception) {
            emit(DataState.Error(e))
        }
    }
}
