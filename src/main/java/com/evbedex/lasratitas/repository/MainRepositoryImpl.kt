/*
 * Implements the data-access contract by routing each call to one of three injected sources: a
 * remote API, local storage, or a YouTube source. Most methods pass their arguments straight
 * through and return the source's result unchanged. Saving a user first asks the server for that
 * user's info and falls back to storing the caller's data. checkUserData feeds the stored user
 * back through that same path. The purchase check wraps a remote lookup in a flow that emits
 * Loading and then a Success or Error state.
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
import com.evbedex.lasratitas.source.local.LocalRepository
import com.evbedex.lasratitas.source.remote.RemoteRepository
import com.evbedex.lasratitas.source.youtube.YoutubeRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import javax.inject.Inject

class MainRepositoryImpl @Inject constructor(
    private val youtubeRepository: YoutubeRepository,
    private val remoteRepository: RemoteRepository,
    private val localRepository: LocalRepository
) : MainRepository {

    /**
     * Page is forwarded unchanged; any paging rules live in the remote source.
     */
    override suspend fun getChannelDetail(channelId: String, page: Int): Response<ApiChannelDetailResponse?> {
        return remoteRepository.getChannelDetail(
            channelId = channelId,
            page = page
        )
    }

    override suspend fun saveAppData(data: AppData) {
        localRepository.insertAppData(appData = data)
    }

    override suspend fun getSuggestions(channelId: String): Response<ApiSuggestResponse?> {
        return remoteRepository.getSuggestions(channelId = channelId)
    }

    override suspend fun search(query: String): Response<ApiSearchResponse?> {
        return remoteRepository.getSearch(query = query)
    }

    override suspend fun getYoutubeData(videoId: String): DataState<YoutubeData> {
        return youtubeRepository.getYoutubeData(videoId = videoId)
    }

    override suspend fun fetchAppConfig(): Response<ApiStartResponse?> {
        return remoteRepository.getStart()
    }

    override suspend fun getChannels(): Response<ApiChannelResponse?> {
        return remoteRepository.getChannel()
    }

    // Stores the given user as-is when the server lookup fails or returns no body.
    override suspend fun saveUserData(data: AppUser) {
        val response = remoteRepository.getUserInfo(data.name, data.email, data.photo)
        if (response == null) {
            localRepository.insertUser(user = data)
            return
        } else {
            if (response.isSuccessful) {
                response.body()?.let { body ->
                    if (body.status == "OK") {
                        // The stored user is built by detail.toAppUser, which is also handed the
                        // caller's data.
                        body.userInfoDetailResponse?.let { detail ->
                            localRepository.insertUser(user = detail.toAppUser(data))
                        }
                    }
                    // Once a body exists the method returns here, so a status other than "OK", or
                    // an OK status with no detail, stores nothing at all instead of falling back
                    // to data.
                    return
                }
                // Reached only for a successful response whose body is null.
                localRepository.insertUser(user = data)
                return
            } else {
                localRepository.insertUser(user = data)
                return
            }
        }
    }

    override suspend fun saveAdmobData(data: AppAdmob) {
        localRepository.insertAdmob(appAdmob = data)
    }

    override suspend fun getHome(): Response<ApiHomeResponse?> {
        return remoteRepository.getHome()
    }

    /**
     * Built with the flow builder, so nothing runs until the flow is collected, and each
     * collection makes a fresh remote call.
     */
    override fun checkPurchases(purchaseToken: String): Flow<DataState<Boolean>> {
        return flow {
            emit(DataState.Loading)
            val response = remoteRepository.getUserPurchase(purchaseToken)
            // With a null response the flow completes right after Loading with no Success or
            // Error, so a collector's last value is Loading.
            if (response == null) {
                return@flow
            } else {
                if (response.isSuccessful) {
                    response.body()?.let { body ->
                        if (body.status != "OK") {
                            emit(DataState.Error(Exception()))
                            return@flow
                        } else {
                            emit(DataState.Success(true))
                            return@flow
                        }
                    }
                    emit(DataState.Error(Exception()))
                    return@flow
                } else {
                    // An unsuccessful HTTP response also ends in an Error whose Exception carries
                    // no message.
                    emit(DataState.Error(Exception()))
                    return@flow
                }
            }
        }
    }

    /**
     * Re-runs the server lookup and store step for the locally stored user; with no stored user
     * nothing happens.
     */
    override suspend fun checkUserData() {
        val localData = localRepository.getCurrentUser()
        if (localData != null) {
            saveUserData(localData.toAppUser())
        }
    }
}
