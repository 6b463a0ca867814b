/*
 * Requests the home payload from MainRepository and exposes it as a Flow of DataState. The flow
 * emits Loading first, then either Success with the first data entry converted by toAppHome, or
 * Error. Any exception thrown while requesting or converting is caught and emitted as Error.
 */
package com.evbedex.lasratitas.domain.usecase

import com.evbedex.lasratitas.domain.data.entity.api.AppHome
import com.evbedex.lasratitas.domain.extension.DataState
import com.evbedex.lasratitas.repository.MainRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import javax.inject.Inject

class ApiHomeUseCase @Inject constructor(val mainRepository: MainRepository) {

    operator fun invoke(): Flow<DataState<AppHome>> = flow{
        emit(DataState.Loading)
        try{
            val response = mainRepository.getHome()
            // Both the raw HTTP code and isSuccessful must agree before the body is read; a 204,
            // for example, fails the first test and yields Error naming that code.
            if(response.raw().code == 200 && response.raw().isSuccessful)
            {
                response.body()?.let { body ->
                    if(body.success && body.data?.isEmpty() != true)
                        // Reached when success is true and data is not an empty list; an empty
                        // list makes isEmpty() true, so the test fails and Error carries
                        // body.message.
                        body.data?.let{ data->
                            val home = data.first().toAppHome()
                            emit(DataState.Success(home))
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
