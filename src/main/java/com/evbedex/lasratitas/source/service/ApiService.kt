/*
 * Declares the Retrofit GET endpoints for app content. Every method sends the same two identifying
 * headers, takes any other inputs as URL query parameters, and returns the raw Response so the
 * caller sees the status code. Paths are resolved against the base URL of the Retrofit instance
 * that creates this interface.
 */
package com.evbedex.lasratitas.source.service

import com.evbedex.lasratitas.domain.data.model.response.ApiChannelDetailResponse
import com.evbedex.lasratitas.domain.data.model.response.ApiChannelResponse
import com.evbedex.lasratitas.domain.data.model.response.ApiHomeResponse
import com.evbedex.lasratitas.domain.data.model.response.ApiSearchResponse
import com.evbedex.lasratitas.domain.data.model.response.ApiStartResponse
import com.evbedex.lasratitas.domain.data.model.response.ApiSuggestResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface ApiService {
    @GET("start")
    suspend fun getStart(
        @Header("x-identifier-app") xIdentifierApp: String,
        @Header("x-origin-app") xOriginApp: String
    ): Response<ApiStartResponse?>

    /**
     * The request path comes from the annotation, home2, not from the method name.
     */
    @GET("home2")
    suspend fun getHome(
        @Header("x-identifier-app") xIdentifierApp: String,
        @Header("x-origin-app") xOriginApp: String
    ): Response<ApiHomeResponse?>

    @GET("suggestions")
    suspend fun getSuggestions(
        @Header("x-identifier-app") xIdentifierApp: String,
        @Header("x-origin-app") xOriginApp: String,
        @Query("channel_id") channel_id: String
    ): Response<ApiSuggestResponse?>

    @GET("search")
    suspend fun getSearch(
        @Header("x-identifier-app") xIdentifierApp: String,
        @Header("x-origin-app") xOriginApp: String,
        @Query("query") query: String
    ): Response<ApiSearchResponse?>

    @GET("channel")
    suspend fun getChannel(
        @Header("x-identifier-app") xIdentifierApp: String,
        @Header("x-origin-app") xOriginApp: String
    ): Response<ApiChannelResponse?>

    /**
     * Both inputs become query parameters; for channel id abc and page 2 the request is
     * channeldetail?channel_id=abc&page=2.
     */
    @GET("channeldetail")
    suspend fun getChannelDetail(
        @Header("x-identifier-app") xIdentifierApp: String,
        @Header("x-origin-app") xOriginApp: String,
        @Query("channel_id") channel_id: String,
        @Query("page") page: Int
    ): Response<ApiChannelDetailResponse?>
}
