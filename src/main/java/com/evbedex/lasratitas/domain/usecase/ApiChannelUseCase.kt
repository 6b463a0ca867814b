/*
 * Emits Loading, then either Success with the channels of the response's last data entry,
 * converted to app channels, or Error for non-200 codes, unsuccessful bodies and exceptions.
 */
package com.evbedex.lasratitas.domain.usecase

import com.evbedex.lasratitas.domain.extension.DataState
import com.evbedex.lasratitas.repository.MainRepository
import kotlinx.coroutines.flow.flow
import javax.inject.Inject

/**
 * Use case for retrieving channels data from the remote api
 */
class ApiChannelUseCase @Inject constructor(
    private val mainRepository: MainRepository
) {

    operator fun invoke() = flow {
        emit(DataState.Loading)
        try {
            val response = mainRepository.getChannels()
            // Only code 200 passes, though isSuccessful alone would accept any 2xx.
            if (response.code() == 200 && response.isSuccessful) {
                response.body()?.apply {

                    // Null data passes this check yet emits nothing, as do a null body and a last
                    // entry whose channels are null.
                    if (success && (data == null || data?.isNotEmpty() == true)) {
                        data?.let {
                            // Earlier entries are ignored; an empty channel list still yields
                            // Success with an empty list.
                            val listChannels = it.last().channels?.map { channel ->
                                channel.toAppChannel()
                            }
                            listChannels?.let { videos -> emit(DataState.Success(videos)) }
                        }
                    } else emit(DataState.Error(Exception(message)))
                }
            } else emit(DataState.Error(Exception("Invalid response data : ${response.code()}")))
        } catch (e: Exception) {
            emit(DataState.Error(e))
        }
    }
}
