/*
 * Implements RemoteRepository by forwarding each call to one of two Retrofit services injected
 * through the constructor. Content calls go to ApiService with two fixed identifying header values
 * placed before the caller's arguments, and their exceptions reach the caller. Member calls wrap
 * their arguments in request objects, send them to MemberApiService with a fixed package header,
 * and turn any thrown exception into a logged null result.
 */
package com.evbedex.lasratitas.source.remote

import android.util.Log
import com.evbedex.lasratitas.domain.data.model.request.UserInfoRequest
import com.evbedex.lasratitas.domain.data.model.request.UserPurchaseRequest
import com.evbedex.lasratitas.domain.data.model.response.ApiChannelDetailResponse
import com.evbedex.lasratitas.domain.data.model.response.ApiChannelResponse
import com.evbedex.lasratitas.domain.data.model.response.ApiHomeResponse
import com.evbedex.lasratitas.domain.data.model.response.ApiSearchResponse
import com.evbedex.lasratitas.domain.data.model.response.ApiStartResponse
import com.evbedex.lasratitas.domain.data.model.response.ApiSuggestResponse
import com.evbedex.lasratitas.domain.data.model.response.UserInfoResponse
import com.evbedex.lasratitas.domain.data.model.response.UserPurchaseResponse
import com.evbedex.lasratitas.source.service.ApiService
import com.evbedex.lasratitas.source.service.MemberApiService
import retrofit2.Response
import javax.inject.Inject

class RemoteRepositoryImpl @Inject constructor(
    private val apiService: ApiService,
    private val memberApiService: MemberApiService
) : RemoteRepository {

    /**
     * Sent as the x-identifier-app header on every ApiService call, while the next constant is
     * sent as x-origin-app.
     */
    private val API_TOKEN = "YOUR_API_TOKEN"
    private val ORIGIN_APP = "com.evbedex.lasratitas205"
    /**
     * Sent as the X-Package-Name header on both member calls.
     */
    private val MEMBER_TOKEN = "com.evbedex.lasratitas"

    /**
     * A non-2xx status still arrives as a Response, while network or conversion failures throw
     * from here up to the caller.
     */
    override suspend fun getStart(): Response<ApiStartResponse?> = apiService.getStart(API_TOKEN, ORIGIN_APP)

    override suspend fun getHome(): Response<ApiHomeResponse?> = apiService.getHome(API_TOKEN, ORIGIN_APP)

    override suspend fun getSuggestions(channelId: String): Response<ApiSuggestResponse?> =
        apiService.getSuggestions(API_TOKEN, ORIGIN_APP, channelId)

    override suspend fun getSearch(query: String): Response<ApiSearchResponse?> =
        apiService.getSearch(API_TOKEN, ORIGIN_APP, query)

    override suspend fun getChannel(): Response<ApiChannelResponse?> =
        apiService.getChannel(API_TOKEN, ORIGIN_APP)

    override suspend fun getChannelDetail(channelId: String, page: Int): Response<ApiChannelDetailResponse?> =
        apiService.getChannelDetail(API_TOKEN, ORIGIN_APP, channelId, page)

    override suspend fun getUserInfo(
        name: String,
        email: String,
        photo: String
    ): Response<UserInfoResponse?>? {
        // Because HTTP error statuses come back as a Response, null here means the call itself
        // threw, for example on a network failure; the exception's message is logged at debug
        // level under this class's name and then dropped.
        return try {
            memberApiService.postUserInfo(
                MEMBER_TOKEN,
                UserInfoRequest(
                    name = name,
                    email = email,
                    photo = photo
                )
            )
        } catch (e: Exception) {
            Log.d(RemoteRepositoryImpl::class.java.name, "getUserInfo: ${e.message}")
            null
        }
    }

    /**
     * Handles failure the same way as getUserInfo: the token is wrapped in a UserPurchaseRequest,
     * and any exception becomes a logged null.
     */
    override suspend fun getUserPurchase(purchaseToken: String): Response<UserPurchaseResponse?>? {
        return try {
            memberApiService.postPurchase(
                MEMBER_TOKEN,
                UserPurchaseRequest(token = purchaseToken)
            )
        } catch (e: Exception) {
            Log.d(RemoteRepositoryImpl::class.java.name, "getUserPurchase: ${e.message}")
            null
        }
    }
}
