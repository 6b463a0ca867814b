/*
 * Emits Loading, then one DataState for a channel's page of videos from the repository. Invalid
 * arguments, non-200 codes, unsuccessful bodies and thrown exceptions become Error.
 */
package com.evbedex.lasratitas.domain.usecase

import com.evbedex.lasratitas.domain.extension.DataState
import com.evbedex.lasratitas.repository.MainRepository
import kotlinx.coroutines.flow.flow
import javax.inject.Inject

/**
 * Use case for retrieving the videos of a channel page from the remote api
 */
class ApiChannelDetailUseCase @Inject constructor(
    private val mainRepository: MainRepository
) {

    operator fun invoke(
        page: Int, channelId: String
    ) = flow {
        emit(DataState.Loading)

        // Page 0 passes; page -1 or an empty id stops here with an Error before any request is
        // sent.
        if (channelId.isEmpty() || page < 0) {
            emit(DataState.Error(Exception("Invalid params data")))
            return@flow
        }

        try {
            val response = mainRepository.getChannelDetail(channelId, page)
            // isSuccessful accepts any 2xx, so the code check narrows it to 200; a 204 reports
            // "Invalid response data : 204".
            if (response.code() == 200 && response.isSuccessful) {
                // A null body emits nothing, leaving Loading as the last state.
                response.body()?.apply {

                    // Null data passes this check, but the let below is then skipped, so nothing
                    // more is emitted.
                    if (success && (data == null || data?.isNotEmpty() == true)) {
                        data?.let {
                            // Every entry is mapped but only the last page's videos are used; data
                            // was checked non-empty above, so last() finds an element.
                            val videos = it.map { dataResultEntity ->
                                dataResultEntity.toAppPage()
                            }.last().data
                            if (videos.isNotEmpty()) {
                                emit(DataState.Success(videos))
                            } else emit(DataState.Success(listOf()))
                        }
                    } else emit(DataState.Error(Exception(message)))
                }
            } else emit(DataState.Error(Exception("Invalid response data : ${response.code()}")))
        } catch (e: Exception) {
            emit(DataState.Error(e))
        }
    }
}
