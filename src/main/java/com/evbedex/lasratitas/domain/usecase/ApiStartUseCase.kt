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
                response.body()?.let { videoResult ->
                    if(videoResult.isSuccess && videoResult.dataItems?.isEmpty() != true)
                        // Null dataItems passes the check above and emits nothing after Loading;
                        // only the first item is read.
                        videoResult.dataItems?.let{ data->
                            val app = data.first().appItem
                            // Both configs are saved before Success is emitted. If either save
                            // throws, the catch emits Error, and the admob data may already be
                            // saved.
                            val admob = app.admobItem.toAppAdmob()
                            mainRepository.saveAdmobData(admob)
                            val cfg = app.toAppData()
                            mainRepository.saveAppData(cfg)
                            emit(DataState.Success(cfg))
                        }
                    else
                        emit(DataState.Error(Exception(videoResult.messageText)))
                }
            }else
                emit(DataState.Error(Exception("Invalid response data : ${response.raw().code}")))
        }catch(e: Exception){
            emit(DataState.Error(e))
        }
    }
}
