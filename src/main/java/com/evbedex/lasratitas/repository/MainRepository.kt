/*
 * Declares the single data-access contract for channels, search, suggestions, the home feed, app
 * config, YouTube video data, user and ad settings, and purchase checks. Remote lookups hand back
 * the Retrofit Response with a nullable body, so callers must check both success and body
 * themselves. YouTube data and purchase checks come wrapped in DataState instead.
 */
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
    suspend fun getChannelDetail(channelId: String, page: Int): Response<ApiChannelDetailResponse?>
    suspend fun saveAppData(data: AppData)
    suspend fun getSuggestions(channelId: String): Response<ApiSuggestResponse?>
    suspend fun search(query: String): Response<ApiSearchResponse?>
    suspend fun getYoutubeData(videoId: String): DataState<YoutubeData>
    suspend fun fetchAppConfig(): Response<ApiStartResponse?>
    suspend fun getChannels(): Response<ApiChannelResponse?>
    suspend fun saveUserData(data: AppUser)
    suspend fun checkUserData()
    suspend fun saveAdmobData(data: AppAdmob)
    /**
     * The only non-suspending member: it returns a Flow of DataState, so the result arrives as a
     * stream of states rather than as one value.
     */
    fun checkPurchases(purchaseToken: String): Flow<DataState<Boolean>>
    suspend fun getHome(): Response<ApiHomeResponse?>
}
