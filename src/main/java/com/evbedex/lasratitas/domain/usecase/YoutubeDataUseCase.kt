/*
 * Emits Loading and then one more state for a YouTube data id: an Error for an empty id, otherwise
 * whatever DataState the repository returns, so the repository alone decides success or failure.
 */
package com.evbedex.lasratitas.domain.usecase

import com.evbedex.lasratitas.domain.data.entity.youtube.YoutubeData
import com.evbedex.lasratitas.domain.extension.DataState
import com.evbedex.lasratitas.repository.MainRepository
import kotlinx.coroutines.flow.flow
import javax.inject.Inject

class YoutubeDataUseCase @Inject constructor(private val mainRepository: MainRepository) {

    fun fetch(id: String) = flow<DataState<YoutubeData>> {
        emit(DataState.Loading)

        when {
            id.isEmpty() -> emit(DataState.Error(Exception("Invalid params data")))
            else -> emit(mainRepository.getYoutubeData(id))
        }
    }

}
