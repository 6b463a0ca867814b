package com.evbedex.lasratitas.repository

import com.evbedex.lasratitas.domain.data.entity.youtube.YoutubeData
import com.evbedex.lasratitas.domain.data.model.response.ApiChannelDetailResponse
import com.evbedex.lasratitas.domain.data.model.response.ApiChannelResponse
import com.evbedex.lasratitas.domain.data.model.response.ApiHomeResponse
import com.evbedex.lasratitas.domain.data.model.response.ApiSearchResponse
import com.evbedex.lasratitas.domain.data.model.response.ApiStartResponse
import com.evbedex.lasratitas.domain.data.model.response.ApiSuggestResponse
import retrofit2.Response
import com.evbedex.lasratitas.domain.data.entity.api.AppAdmob
import com.evbedex.lasratitas.domain.data.entity.api.AppData
import com.evbedex.lasratitas.domain.data.entity.api.AppUser
import com.evbedex.lasratitas.domain.extension.DataState
import kotlinx.coroutines.flow.Flow

interface MainRepository {
    suspend fun searchVideos(channelId: String, index: Int): Response<ApiChannelDetailResponse?>
    suspend fun saveAppData(data: AppData)
    suspend fun fetchVideoStats(id: String): Response<ApiSuggestResponse?>
    suspend fun fetchChannel(channelId: String): Response<ApiSearchResponse?>
    suspend fun fetchPlaylist(playlistId: String): DataState<YoutubeData>
    suspend fun fetchAppConfig(): Response<ApiStartResponse?>
    suspend fun fetchSettings(): Response<ApiChannelResponse?>
    suspend fun saveUserData(data: AppUser)
    suspend fun checkUserData()
    suspend fun saveAdmobData(data: AppAdmob)
    /**
     * Not suspending: it returns a cold flow, so each collection sends its own request, with
     * Loading first.
     */
    fun checkPurchases(userId: String): Flow<DataState<Boolean>>
    suspend fun fetchNotices(): Response<ApiHomeResponse?>
}
