/*
 * Defines the network calls the app makes: six content calls for start data, home, suggestions,
 * search, channels and paged channel detail, plus two member calls for user info and purchases.
 * Each returns a Retrofit Response, so callers check the HTTP status and a body that may be null.
 */
package com.evbedex.lasratitas.source.remote

import com.evbedex.lasratitas.domain.data.model.response.ApiChannelDetailResponse
import com.evbedex.lasratitas.domain.data.model.response.ApiChannelResponse
import com.evbedex.lasratitas.domain.data.model.response.ApiHomeResponse
import com.evbedex.lasratitas.domain.data.model.response.ApiSearchResponse
import com.evbedex.lasratitas.domain.data.model.response.ApiStartResponse
import com.evbedex.lasratitas.domain.data.model.response.ApiSuggestResponse
import com.evbedex.lasratitas.domain.data.model.response.UserInfoResponse
import com.evbedex.lasratitas.domain.data.model.response.UserPurchaseResponse
import retrofit2.Response

interface RemoteRepository {

    suspend fun getStart(): Response<ApiStartResponse?>
    suspend fun getHome(): Response<ApiHomeResponse?>
    suspend fun getSuggestions(channelId: String): Response<ApiSuggestResponse?>
    suspend fun getSearch(query: String): Response<ApiSearchResponse?>
    suspend fun getChannel(): Response<ApiChannelResponse?>
    suspend fun getChannelDetail(channelId: String, page: Int): Response<ApiChannelDetailResponse?>

    /**
     * The outer Response is nullable too; the implementation returns null when the request throws
     * instead of completing.
     */
    suspend fun getUserInfo(
        name: String,
        email: String,
        photo: String
    ): Response<UserInfoResponse?>?

    suspend fun getUserPurchase(purchaseToken: String): Response<UserPurchaseResponse?>?

}
