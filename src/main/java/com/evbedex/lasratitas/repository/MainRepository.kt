package com.evbedex.lasratitas.repository

import com.evbedex.lasratitas.domain.data.entity.api.AppAdmob
import com.evbedex.lasratitas.domain.data.entity.api.AppData
import com.evbedex.lasratitas.domain.data.entity.api.AppUser
import com.evbedex.lasratitas.domain.extension.DataState
import kotlinx.coroutines.flow.Flow

interface MainRepository {
    /**
     * Results are typed Any, so callers must cast to what the backing source returns.
     */
    suspend fun searchVideos(channelId: String, index: Int): Any
    suspend fun saveAppData(data: AppData)
    suspend fun fetchVideoStats(id: String): Any
    suspend fun fetchChannel(channelId: String): Any
    suspend fun fetchPlaylist(playlistId: String): Any
    suspend fun fetchAppConfig(): Any
    suspend fun fetchSettings(): Any
    suspend fun saveUserData(data: AppUser)
    suspend fun checkUserData()
    suspend fun saveAdmobData(data: AppAdmob)
    /**
     * Not suspending: it returns a cold flow, so each collection sends its own request, with
     * Loading first.
     */
    fun checkPurchases(userId: String): Flow<DataState<Boolean>>
    suspend fun fetchNotices(): Any
}
