/*
 * Runs a search through MainRepository for a query string and reports the outcome as a Flow of
 * DataState: Loading, then Success with a list of Video, or Error. Only the result list of the
 * first data entry is read, and each item is converted with toVideo.
 */
package com.evbedex.lasratitas.domain.usecase

import com.evbedex.lasratitas.domain.data.entity.youtube.Video
import com.evbedex.lasratitas.domain.extension.DataState
import com.evbedex.lasratitas.repository.MainRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import javax.inject.Inject

class ApiSearchUseCase @Inject constructor(val mainRepository: MainRepository) {

    operator fun invoke(query: String): Flow<DataState<List<Video>>> = flow{
        emit(DataState.Loading)
        // The empty-query check runs before any request, so "" yields Loading then Error without
        // calling the repository.
        if(query.isEmpty()){
            emit(DataState.Error(Exception("Invalid params data")))
            return@flow
        }
        try{
            val response = mainRepository.search(query)
            if(response.raw().code == 200 && response.raw().isSuccessful)
            {
                response.body()?.let { body ->
                    if(body.success && body.data?.isEmpty() != true) {
                        val items = body.data?.first()?.result
                        items?.let{
                            // An empty result list still counts as Success, giving an empty Video
                            // list rather than Error.
                            if(items.isEmpty())
                                emit(DataState.Success(emptyList<Video>()))
                            else
                                emit(DataState.Success(items.map { it.toVideo() }))
                        }
                    }
                    else
                        emit(DataState.Error(Exception(body.message)))
                }
            }else
                emit(DataState.Error(Exception("Invalid response data : ${response.raw().code}")))
        }catch(e: Exception){
            emit(DataState.Error(e))
        }
    }
}
