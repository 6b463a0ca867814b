/*
 * Loads the app configuration from MainRepository and stores the admob settings and the app data
 * back through the repository. It reports the outcome as a Flow of DataState. Success carries the
 * same AppData object that was saved, and only the first data entry is used.
 */
package com.evbedex.lasratitas.domain.usecase

import com.evbedex.lasratitas.domain.data.entity.api.AppData
import com.evbedex.lasratitas.domain.extension.DataState
import com.evbedex.lasratitas.repository.MainRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import javax.inject.Inject

class ApiStartUseCase @Inject constructor(val mainRepository: MainRepository) {

    operator fun invoke(): Flow<DataState<AppData>> = flow{
        emit(DataState.Loading)
        try{
            val response = mainRepository.fetchAppConfig()
            if(response.raw().code == 200 && response.raw().isSuccessful)
            {
                response.body()?.let { body ->
                    if(body.success && body.data?.isEmpty() != true)
                        body.data?.let{ data->
                            val app = data.first().app
                            val admob = app.admob.toAppAdmob()
                            // Admob data is saved before the app data. If a later conversion or
                            // save throws, the catch emits Error and no Success follows, although
                            // the earlier saves have already run.
                            mainRepository.saveAdmobData(admob)
                            val appData = app.toAppData()
                            mainRepository.saveAppData(appData)
                            emit(DataState.Success(appData))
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
